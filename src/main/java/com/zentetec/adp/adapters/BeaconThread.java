package com.zentetec.adp.adapters;

/**
 * Calls the first count beacon URLs of an ad, one after the other.
 */
final class BeaconThread extends Thread {
	private int count;
	private String[] urls;

	BeaconThread(AXdXwXoApiAdapter adapter, int count, String[] urls) {
		this.count = count;
		this.urls = urls;
	}

	@Override
	public void run() {
		for (int i = 0; i < count; i++) {
			AXdXwXoApiAdapter.loadUrl(urls[i]);
		}
	}
}
