package com.zentetec.adp.adapters;

import com.zentetec.model.obj.Ration;

/**
 * Requests the ad of the ration's publisher id off the UI thread.
 */
final class AdRequestTask implements Runnable {
	private AXdXwXoApiAdapter adapter;
	private Ration ration;

	AdRequestTask(AXdXwXoApiAdapter adapter, Ration ration) {
		this.adapter = adapter;
		this.ration = ration;
	}

	@Override
	public void run() {
		AXdXwXoApiAdapter.requestAd(adapter, ration.key);
	}
}
