package com.zentetec.adp.adapters;

/**
 * Posted to the config handler by showS2sApiAd: builds the ad view on the main thread.
 */
final class ItlDelayedRunnable implements Runnable {
	private MoneyItlAdapter adapter;

	ItlDelayedRunnable(MoneyItlAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.prepareAdView();
	}
}
