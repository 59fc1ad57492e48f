package com.zentetec.interstitial;

import com.zentetec.controller.audience.AudienceSender;

/**
 * Sends the audience report once the interstitial's config has arrived.
 */
final class CoreStartTask implements Runnable {
    private MoneyInterstitial interstitial;

    CoreStartTask(MoneyInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public final void run() {
        new AudienceSender(interstitial).sendAudience();
    }
}
