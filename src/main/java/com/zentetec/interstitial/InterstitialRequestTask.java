package com.zentetec.interstitial;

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
 * Asks the server for the interstitial ads (ad type 128, count type 6) that may be shown later, at
 * screen size, and stores their images in the offline cache (AdRequester), as the banner's
 * AdLoadThread does.
 */
final class InterstitialRequestTask implements Runnable {
    private MoneyInterstitial interstitial;
    private String appId;
    private Activity activity;

    InterstitialRequestTask(MoneyInterstitial interstitial, String appId, Activity activity) {
        this.interstitial = interstitial;
        this.appId = appId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            int[] wh = MoneyScreenCalc.getWidthAndHeight(activity);
            String url = MoneyRequestDomain.firstCfgDomain + MoneyRequestDomain.getSecondDomain()
                    + MoneyRequestDomain.getThirdDomain() + String.format(MoneyRequestDomain.offlineCache_Url,
                    appId, 128, CountryCodeUtil.getCountryCode(activity), GetUserInfo.getNetworkType(activity),
                    MoneyScreenCalc.getDensity(activity), 338, GetUserInfo.getDeviceID(activity), wh[0], wh[1],
                    11, GetUserInfo.getUtdid(activity));
            String content = new MoneyNetWorkHelper(5000).getContentByGetType(url);
            if (TextUtils.isEmpty(content)) {
                return;
            }
            JSONArray ads = new JSONArray(content);
            for (int i = 0; i < ads.length(); i++) {
                JSONObject ad = ads.getJSONObject(i);
                AdRequester.downloadImage(activity, 128, appId, ad.getString("img"), ad.optString("id"));
            }
        } catch (Exception e) {
            L.w("Money SDK", "interstitial offline ad load err: " + e);
        }
    }
}
