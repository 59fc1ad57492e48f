package com.zentetec.adp.adapters;

/**
 * Lets the interstitial adapter's loadHtml run on the thread of the handler it is posted to.
 */
final class LmMobLoadRunnable implements Runnable {
	private LXmXMXoXbInterstitialAPIAdapter adapter;
	private String html;

	public LmMobLoadRunnable(LXmXMXoXbInterstitialAPIAdapter adapter, String html) {
		this.adapter = adapter;
		this.html = html;
	}

	@Override
	public final void run() {
		LXmXMXoXbInterstitialAPIAdapter.loadAdHtml(this.adapter, this.html);
	}

}
