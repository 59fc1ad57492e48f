/*
 * Reports impression and click events for one parsed native ad back to its adapter, and on click
 * can start ActService to follow an app-install offer. The isSendShow and isSendClick flags are
 * inherited. Each handler sends only while its flag is set and clears it afterwards, so repeated
 * calls are just logged. The install follow-up needs a package name, option 2, at least one of the
 * install or redirect URLs, and the GET_TASKS permission.
 */
package com.zentetec.natives.adapters.api;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zentetec.natives.adapters.MoneyNativeAdapterCountListeneParent;
import com.zentetec.natives.adapters.MoneyNativeAdapterListener;
import com.zentetec.natives.service.ActService;
import com.zentetec.natives.statistics.AdsCount;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;

final class MoneyNativeS2sAdListener extends MoneyNativeAdapterCountListeneParent implements MoneyNativeAdapterListener {

	private MoneyNativeS2sAdapter adapter;
	private AdsCount adsCount;
	private String packageName;
	private String redirectUrl;
	private String installUrl;
	private int option;

	public MoneyNativeS2sAdListener(MoneyNativeS2sAdapter adapter, AdsCount adsCount) {
		this.adapter = adapter;
		this.adsCount = adsCount;
	}
	
	/**
	 * parseAds passes the creative's latype as the option argument, so the click check below
	 * compares latype with 2.
	 */
	public MoneyNativeS2sAdListener(MoneyNativeS2sAdapter adapter, AdsCount adsCount, int opiton, String packageName, String installUrl, String redirectUrl) {
		this.adapter = adapter;
		this.adsCount = adsCount;
		this.packageName = packageName;
		this.installUrl = installUrl;
		this.redirectUrl = redirectUrl;
		this.option = opiton;
	}

	@Override
	public final void onAttachAdView(ViewGroup adView) {
		if (isSendShow) {
			adapter.sendOnAttachAdView(adsCount);
			// Clearing the flag stops a second attach of the same ad from being counted again.
			isSendShow = false;
		}else {
			L.d("MoneyNative", "Do not send OnAttachAdView");
		}
	}

	@Override
	public final void onClickAd() {
		if (isSendClick) {
			adapter.sendonClickAd(adsCount);
			isSendClick = false;
		}else {
			L.d("MoneyNative", "Do not send onClickAd");
		}
		
		// The two-argument constructor leaves packageName null and option 0, so those listeners
		// never start the service.
		if (!TextUtils.isEmpty(packageName) && option == 2) {
			if (TextUtils.isEmpty(installUrl) && TextUtils.isEmpty(redirectUrl)) {
				L.w("MoneyNative", adapter.getRation().name + " cpa iurl and rurl is null");
			} else {
				if (GetUserInfo.isPermission(adapter.activity, "android.permission.GET_TASKS")) {
					Intent intent = new Intent(adapter.activity, ActService.class);
					intent.putExtra("rurl", redirectUrl);
					intent.putExtra("iurl", installUrl);
					intent.putExtra("pkg", packageName);
					// The start time goes with the URLs and package name so the service can relate
					// later events to this click.
					intent.putExtra("package_time", System.currentTimeMillis());
					adapter.activity.startService(intent);
				} else {
					L.w("MoneyNative", "Not add android.permission.GET_TASKS");
				}
			}
		}
	}
}
