package com.zentetec.interstitial;

/**
 * Show event of an interstitial adapter, set on it with setMoneyInterstitialShowListener.
 */
public interface MoneyInterstitialShowListener {
    void onInterstitialShowed();
}
