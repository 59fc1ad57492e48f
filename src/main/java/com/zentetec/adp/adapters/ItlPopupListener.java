package com.zentetec.adp.adapters;

import android.content.DialogInterface;

import com.zentetec.interstitial.InterstitialListener;

/**
 * Events of the half-screen popup ad: showing it is the impression, the left (confirm) button
 * opens the ad's link, and either button closes the ad.
 */
final class ItlPopupListener implements InterstitialListener {
	private MoneyItlAdapter adapter;

	ItlPopupListener(MoneyItlAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		adapter.sendInterstitialShowSucceed();
	}

	@Override
	public void onLeftClick() {
		adapter.handleAdClick(adapter.adData.getClk());
		adapter.sendInterstitialCloseed(false);
	}

	@Override
	public void onRightClick() {
		adapter.sendInterstitialCloseed(false);
	}
}
