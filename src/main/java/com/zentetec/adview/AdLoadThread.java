package com.zentetec.adview;

import android.app.Activity;
import android.text.TextUtils;

import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.natives.util.CountryCodeUtil;
import com.zentetec.natives.util.MoneyScreenCalc;
import com.zentetec.util.AdRequester;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;
import com.zentetec.util.MoneyRequestDomain;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the server for the ads this layout may show later (MoneyRequestDomain.offlineCache_Url) and
 * stores their images in the offline cache that the premium ad reads (AdRequester).
 */
public final class AdLoadThread implements Runnable {

	private String appId;
	private Activity activity;
	private int width;
	private int height;
	private int mogoLayout;

	AdLoadThread(MoneyLayout layout, String appId, Activity activity, int width, int height, int mogoLayout) {
		this.appId = appId;
		this.activity = activity;
		this.width = width;
		this.height = height;
		this.mogoLayout = mogoLayout;
	}

	@Override
	public final void run() {
		// 10 is the custom-size layout (ad type 16); every other layout is a banner (ad type 2).
		load(activity, appId, mogoLayout == 10 ? 16 : 2, width, height, mogoLayout);
	}

	/** Also the interstitial's preload (MoneyInterstitial's InterstitialRequestTask). */
	public static void load(Activity activity, String appId, int adType, int width, int height, int adTypeReq) {
		try {
			String url = MoneyRequestDomain.firstCfgDomain + MoneyRequestDomain.getSecondDomain()
					+ MoneyRequestDomain.getThirdDomain() + String.format(MoneyRequestDomain.offlineCache_Url,
					appId, adType, CountryCodeUtil.getCountryCode(activity), GetUserInfo.getNetworkType(activity),
					MoneyScreenCalc.getDensity(activity), 338, GetUserInfo.getDeviceID(activity), width, height,
					adTypeReq, GetUserInfo.getUtdid(activity));
			String content = new MoneyNetWorkHelper(5000).getContentByGetType(url);
			if (TextUtils.isEmpty(content)) {
				return;
			}
			// The list holds ads with the house-ad keys: id (the creative id) and img.
			JSONArray ads = new JSONArray(content);
			for (int i = 0; i < ads.length(); i++) {
				JSONObject ad = ads.getJSONObject(i);
				AdRequester.downloadImage(activity, adType, appId, ad.getString("img"), ad.optString("id"));
			}
		} catch (Exception e) {
			L.w("Money SDK", "offline ad load err: " + e);
		}
	}
}
