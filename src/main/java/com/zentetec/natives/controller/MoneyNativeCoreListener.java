/*
 * Callbacks through which an adapter reports request results, shows and clicks to
 * MoneyNativeAdController, which records statistics and drives rotation from the request results.
 */
package com.zentetec.natives.controller;

import com.zentetec.natives.MoneyNativeAdInfo;
import com.zentetec.natives.statistics.AdsCount;

import java.util.List;

public interface MoneyNativeCoreListener {
	public void onRequestSuccess(List<MoneyNativeAdInfo> adInfos, AdsCount adsCount);

	public void onRequestFailure(AdsCount adsCount);

	public void onShowSuccess(AdsCount adsCount);

	public void onShowFailure(AdsCount adsCount);

	public void onClickAd(AdsCount adsCount);
}
