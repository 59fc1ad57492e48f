package com.zentetec.adp.adapters;

import com.zentetec.adapter.MoneyAdapter;

/**
 * 开启插页广告显示任务
 *
 */
final class ShowAdTask implements Runnable {

    private MoneyAdapter adapter;
    private ItlParamHolderChain core;

    /**
     * Instantiates a new show ad task.
     *
     * @param core the core
     * @param adapter the adapter
     */
    ShowAdTask(ItlParamHolderChain core, MoneyAdapter adapter) {
        this.core = core;
        this.adapter = adapter;

    }

    @Override
    public void run() {
        // Ad type 128 takes the interstitial path; every other type is started as a video. This
        // runs on the interstitial's handler.
        if (core.interstitial.getMoneyConfigCenter().getAdType() == 128) {
            adapter.showInterstitialAd();
        } else {
            adapter.startVideo();
        }
    }
}
