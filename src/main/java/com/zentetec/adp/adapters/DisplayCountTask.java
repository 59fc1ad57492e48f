/*
 * Posted once a type 3 ad page finishes loading: starts a thread for the ad's display-count URLs
 * when there are any, then reports success with the adapter's web view.
 */
package com.zentetec.adp.adapters;

final class DisplayCountTask implements Runnable {

	private BeiJingMobileApiAdapter adapter;

	DisplayCountTask(BeiJingMobileApiAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		// A non-null ad must return a non-null list here, or size() throws.
		if (adapter.ad != null && adapter.ad.getDisplay_count().size() > 0) {
			new UrlLoadThread(adapter, adapter.ad.getDisplay_count()).start();
		}
		adapter.notifyResult(true, adapter.webView);
	}
}
