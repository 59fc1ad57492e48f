package com.zentetec.controller.listener;

import android.view.ViewGroup;

import com.zentetec.adapter.MoneyBannerCustomEventPlatformAdapter;
import com.zentetec.adapter.MoneyCustomEventPlatformEnum;

/**
 * 广告商回调函数
 * 
 */
public interface MoneyListener
{
	
	public void onInitFinish();
	

	/**
	 * close button be clicked
	 * 
	 * @return if the execution was handled
	 */
	public boolean onCloseAd();

	/**
	 * The ad was clicked
	 */
	public void onClickAd(String url);

	/**
	 * The user actually clicked a ad on the view
	 */
	public void onRealClickAd();

	/**
	 * Success to get ad data
	 */
	public void onReceiveAd(ViewGroup viewGroup, String adStyle);

	/**
	 * Failed to get ad data
	 */
	public void onFailedReceiveAd();

	/**
	 * Get Ad Type
	 */
	public void onRequestAd(String adType);
	
	public Class<? extends MoneyBannerCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(MoneyCustomEventPlatformEnum customEventPlatformEnum);
	
	public void onCloseMogoDialog();

}
