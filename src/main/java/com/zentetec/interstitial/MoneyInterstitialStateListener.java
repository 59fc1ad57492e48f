package com.zentetec.interstitial;

/**
 * Told each time the core sets its wait flag: true while a show waits for an ad to load.
 */
public interface MoneyInterstitialStateListener {
    void onInterstitialStateChange(boolean isWait);
}
