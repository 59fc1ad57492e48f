package com.zentetec.interstitial;

import com.zentetec.adapter.MoneyAdapter;

/**
 * Posted to the interstitial's handler: shows a loaded adapter, as a video for ad type 8.
 */
final class AdShowTask implements Runnable {
    private MoneyInterstitialCore core;
    private MoneyAdapter adapter;

    AdShowTask(MoneyInterstitialCore core, MoneyAdapter adapter) {
        this.core = core;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        if (core.interstitial.getMoneyConfigCenter().getAdType() == 8) {
            adapter.startVideo();
        } else {
            adapter.showInterstitialAd();
        }
    }
}
