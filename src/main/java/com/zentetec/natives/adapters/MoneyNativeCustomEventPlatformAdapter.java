/*
 * Base for custom event platform adapters. handle stamps the adn into the statistics, resolves the
 * activity, arms the timeout, makes a fresh infos list and hands off to startRequestNativeAd. The
 * subclass then adds each ad with addNativeAdInfo and ends with notifyAdsmogoAdRequestAdSuccess or
 * notifyAdsmogoAdRequestAdFail, or the timer ends the request through requestTimeOut. All three
 * endings go through sendResult, so at most the first one is reported.
 */
package com.zentetec.natives.adapters;

import android.app.Activity;

import com.zentetec.natives.MoneyNativeAdInfo;
import com.zentetec.model.obj.Ration;
import com.zentetec.natives.statistics.AdsCount;
import com.zentetec.util.L;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * @brief
   该类是自定义广告联盟的基类，需要继承该类，并实现方法{@code startRequestNativeAd(int adn)}
 */
public abstract class MoneyNativeCustomEventPlatformAdapter extends
		MoneyNativeAdapter {

	public MoneyNativeCustomEventPlatformAdapter(Ration ration,
			Activity activity) {
		super(ration, activity);
		L.d("ExampleAds SDK", "MoneyNativeCustomEventPlatform start,name:"
				+ ration.name);
	}

	public void finish() {

	}

	public void handle(int adn) {
		
		// ads must already exist here, so initAdsCount has to run before handle.
		this.ads.setAdn(adn);
		this.activity = this.weakReference.get();
		// Returns before the timer starts, so a collected activity ends the request with no result
		// and no timeout.
		if (this.activity == null) {
			L.e("ExampleAds SDK", "activity is null!");
			return;
		}
		startTimer();
		// A new list is made per request; addNativeAdInfo appends to it, so it only works after
		// handle has reached this point.
		infos = new ArrayList<MoneyNativeAdInfo>();
		startRequestNativeAd(adn);
	}
	
	public abstract void startRequestNativeAd(int adn);

	/**
	 * 获取自定义广告联盟第一个广告联盟的相应参数
	 * @return
	 */
	public String getAPPID_1() {
		L.d("ExampleAds SDK", "MoneyNativeCustomEventPlatform getAPPID_1");
		return getKeyValue("APPID-1");
	}
	
	/**
	 * 获取自定义广告联盟第二个广告联盟的相应参数
	 * @return
	 */
	public String getAPPID_2() {
		L.d("ExampleAds SDK", "MoneyNativeCustomEventPlatform getAPPID_2");
		return getKeyValue("APPID-2");
	}

	/**
	 * 根据key获取广告联盟后台设置的相应的广告联盟相应的参数
	 * @param key
	 * @return
	 */
	private String getKeyValue(String key) {
		L.d("ExampleAds SDK", "MoneyNativeCustomEventPlatform getAPPID");
		JSONObject jsonObject;
		String appid = "";
		try {
			// Example: a ration key of {"APPID-1":"abc"} gives "abc" for APPID-1; a missing key or
			// non-JSON text is caught and yields the empty string.
			jsonObject = new JSONObject(getRation().key);
			appid = jsonObject.getString(key);
		} catch (Exception e) {
			L.e("ExampleAds SDK", "MoneyNativeCustomEventPlatform getAPPID error:"
					+ e.getMessage());
		}
		return appid;
	}

	protected String getAdsPlatformName() {
		String adsPlatformName = "";
		if (null != this.getRation()) {
			adsPlatformName = this.getRation().name;
		}
		L.d("ExampleAds SDK", "MoneyNativeCustomEventPlatform getAdsPlatformName:" + adsPlatformName);
		return adsPlatformName;
	}
	
	/**
	 * 在自定义广告联盟请求成功后，统计成功个数，并且回调成功
	 */
	protected void notifyAdsmogoAdRequestAdSuccess() {
		L.d("ExampleAds SDK",
				"MoneyBannerCustomEventPlatform notifyAdsmogoAdRequestAdSuccess");
		try {
			if (infos != null) {
				// adr records how many ads the subclass added, for example 2 after two
				// addNativeAdInfo calls.
				ads.setAdr(infos.size());
			}
			sendResult(true, ads);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 在自定义广告联盟请求失败后，成功个数记为0，并且回调失败
	 */
	protected void notifyAdsmogoAdRequestAdFail() {

		L.d("ExampleAds SDK",
				"MoneyBannerCustomEventPlatform notifyAdsmogoAdRequestAdFail");
		try {
			ads.setAdr(0);
			sendResult(false, ads);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	public void addNativeAdInfo(HashMap<String,Object> contents ,final MoneyNativeAdapterListener adsMogoNativeAdapterListener) {
		try {
			adsMogoNativeAdInfo = new MoneyNativeAdInfo();
			AdsCount adsCount = new AdsCount();
			adsCount.setAppid(getAppID());
			adsCount.setNid(getRation().nid);
			adsCount.setType(getRation().type);
			// Each ad gets its own AdsCount, separate from the request-level ads, with the ration
			// type used for both type and nwid.
			adsCount.setNwid(getRation().type);
			adsCount.setAdsize("80");
			adsCount.setAdid("");
			adsMogoNativeAdInfo.setContent(contents);
			adsMogoNativeAdInfo.setMoneyNativeAdapterListener(new CountingAdListener(this, adsCount, adsMogoNativeAdapterListener));
			infos.add(adsMogoNativeAdInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 请求广告超时处理
	 */
	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("ExampleAds SDK", "ad : " + getAdsPlatformName() + " time out");
		ads.setAdr(0);
		sendResult(false, ads);
	}
}
