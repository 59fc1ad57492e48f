package com.zentetec.adp.adapters;

import com.zentetec.util.L;

/**
 * Loads the ad image of an html ad before the ad counts as loaded: success goes through the
 * adapter's message handler, a failed load of a named image is a failed request.
 */
final class ItlImageLoadTask implements Runnable {
	private MoneyItlAdapter adapter;
	private String imageUrl;

	ItlImageLoadTask(MoneyItlAdapter adapter, String imageUrl) {
		this.adapter = adapter;
		this.imageUrl = imageUrl;
	}

	@Override
	public void run() {
		// An html ad without a real_ad image has nothing to wait for.
		if (imageUrl != null && MoneyItlAdapter.loadImageBytes(imageUrl) == null) {
			L.e("AdSDK", "s2s ad image load failed:" + imageUrl);
			adapter.sendInterstitialRequestResult(false);
			return;
		}
		adapter.messageHandler.sendEmptyMessage(1);
	}
}
