package com.zentetec.interstitial;

import com.zentetec.util.L;

import java.util.TimerTask;

/**
 * Asks the core for its next ration when the rotation timer fires.
 */
final class RotateTimerTask extends TimerTask {
    private MoneyInterstitialCore core;
    private int waitType;

    RotateTimerTask(MoneyInterstitialCore core, int waitType) {
        this.core = core;
        this.waitType = waitType;
    }

    @Override
    public final void run() {
        try {
            MoneyInterstitialCore.requestNextRation(core, waitType);
        } catch (Exception e) {
            L.e("Money SDK", "interstitial Core RotateTimerTask err:" + e);
        }
    }
}
