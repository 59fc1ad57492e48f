/*
 * Holds an ad HTML string fetched for a Leadbolt adapter and, when run (posted to a handler),
 * hands it to that adapter's static loader.
 */
package com.zentetec.adp.adapters;

final class LeadboltLoadRunnable implements Runnable {
	private LeadboltAdapter adapter;
	private String html;

	public LeadboltLoadRunnable(LeadboltAdapter adapter, String html) {
		super();
		this.adapter = adapter;
		this.html = html;
	}
	@Override
	public final void run() {
		LeadboltAdapter.loadAdHtml(adapter, html);
	}
}
