/*
 * Holds a MobFox HTML snippet and, when run (posted to a handler), passes it to the adapter's
 * static loadHtml.
 */
package com.zentetec.adp.adapters;

final class MobFoxLoadRunnable implements Runnable {
	private MobFoxBannerApiAdapter adapter;
	private String html;

	public MobFoxLoadRunnable(MobFoxBannerApiAdapter adapter, String html) {
		super();
		this.adapter = adapter;
		this.html = html;
	}

	@Override
	public final void run() {
		MobFoxBannerApiAdapter.loadHtml(adapter, html);
	}
}
