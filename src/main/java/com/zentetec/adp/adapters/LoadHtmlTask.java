/*
 * Runnable that has LXmXMXoXbAPIAdapter.loadAdHtml load a prepared HTML snippet into the given
 * adapter, for posting to a Handler.
 */
package com.zentetec.adp.adapters;

final class LoadHtmlTask implements Runnable {
	private LXmXMXoXbAPIAdapter adapter;
	private String html;

	public LoadHtmlTask(LXmXMXoXbAPIAdapter adapter, String html) {
		this.adapter = adapter;
		this.html = html;
	}

	@Override
	public final void run() {
		LXmXMXoXbAPIAdapter.loadAdHtml(this.adapter, this.html);
	}

}
