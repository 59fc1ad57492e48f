package com.zentetec.interstitial;

import com.zentetec.model.obj.Ration;

/**
 * Posted to the interstitial's handler: builds and requests the adapter of one ration.
 */
final class RationTask implements Runnable {
    private MoneyInterstitialCore core;
    private Ration ration;

    RationTask(MoneyInterstitialCore core, Ration ration) {
        this.core = core;
        this.ration = ration;
    }

    @Override
    public final void run() {
        MoneyInterstitialCore.buildAndRequestAdapter(core, ration);
    }
}
