/*
 * Timer task for an interstitial left open too long: when it fires it cancels the adapter's close
 * timer, then reports the interstitial as closed.
 */
package com.zentetec.adapter;

import com.zentetec.util.L;

import java.util.TimerTask;

final class CloseTimeoutTask extends TimerTask{
	private MoneyInterstitialCustomEventPlatformAdapter adapter;

    CloseTimeoutTask(MoneyInterstitialCustomEventPlatformAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        L.d("AdsMOGO SDK", "MoneyInterstitialCustomEventPlatform colseedTimeOut");
        adapter.shutdownCloseTimer();
        adapter.sendInterstitialCloseed(false);
    }
}
