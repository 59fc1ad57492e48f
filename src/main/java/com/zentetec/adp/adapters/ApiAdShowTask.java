package com.zentetec.adp.adapters;

/**
 * Builds and loads the api ad's view on the config handler's thread, once showApiAd has worked out
 * its size.
 */
final class ApiAdShowTask implements Runnable {
	private MoneyS2sAdapter adapter;

	ApiAdShowTask(MoneyS2sAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		MoneyS2sAdapter.loadAdView(this.adapter);
	}
}
