package com.zentetec.interstitial;

import android.app.Activity;

import com.zentetec.adview.AdLoadThread;
import com.zentetec.natives.util.MoneyScreenCalc;

/**
 * Asks the server for the interstitial ads (ad type 128, count type 6) that may be shown later, at
 * screen size, and stores their images in the offline cache (AdRequester), as the banner's
 * AdLoadThread does.
 */
final class InterstitialRequestTask implements Runnable {
    private String appId;
    private Activity activity;

    InterstitialRequestTask(MoneyInterstitial interstitial, String appId, Activity activity) {
        this.appId = appId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int[] wh = MoneyScreenCalc.getWidthAndHeight(activity);
        AdLoadThread.load(activity, appId, 128, wh[0], wh[1], 6);
    }
}
