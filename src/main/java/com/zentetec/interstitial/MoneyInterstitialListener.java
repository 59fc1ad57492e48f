package com.zentetec.interstitial;

import android.view.View;

/**
 * The host app's callbacks for a MoneyInterstitial; MoneyInterstitialCore calls them.
 */
public interface MoneyInterstitialListener {
    /**
     * The config has arrived and the core exists.
     */
    void onInitFinish();

    void onShowInterstitialScreen(String adName);

    /**
     * True keeps the stale ad for a later show; false drops it and requests a new one.
     */
    boolean onInterstitialStaleDated(String adName);

    /**
     * Fires on every click.
     */
    void onInterstitialRealClickAd(String adName);

    /**
     * Fires on the first click of each ad.
     */
    void onInterstitialClickAd(String adName);

    /**
     * True means the host handles the close button and the ad stays; false lets the SDK close it.
     */
    boolean onInterstitialClickCloseButton();

    void onInterstitialCloseAd(boolean isAutomatic);

    View onInterstitialGetView();

    void onVideoReward(String adName, double amount);
}
