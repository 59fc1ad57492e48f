package com.zentetec.controller.listener;

import android.view.ViewGroup;

public interface MoneyCoreListener
{
	public void requestAdSuccess(ViewGroup viewGroup, int adSrc);

	public void requestAdSuccess(ViewGroup viewGroup, int adSrc, int vWidth, int vHeight);

	public void playEnd();
	
	public void ErrorPlayEnd();

	public void requestAdFail(ViewGroup viewGroup);
}
