package com.zentetec.adp.adapters;

/**
 * Posted when the ad image has loaded: the ad counts as received.
 */
final class AdsameReadyTask implements Runnable {
	private AdsameApiAdapter adapter;

	AdsameReadyTask(AdsameApiAdapter adapter, byte unused) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		adapter.notifyRequestResult(true, adapter.webView);
	}
}
