/*
 * Holds a Mojiva HTML reply and, when run (posted to a handler), passes it to the adapter's static
 * loadHtml.
 */
package com.zentetec.adp.adapters;

final class MojivaLoadRunnable implements Runnable {
	private MojivaAdapter adapter;
	private String html;

	public MojivaLoadRunnable(MojivaAdapter adapter, String html) {
		super();
		this.adapter = adapter;
		this.html = html;
	}

	@Override
	public final void run() {
		MojivaAdapter.loadHtml(adapter, html);
	}
}
