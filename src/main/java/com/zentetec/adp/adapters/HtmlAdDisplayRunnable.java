package com.zentetec.adp.adapters;

final class HtmlAdDisplayRunnable implements Runnable {

	private FXrXaXcXtXaXlAdapter adapter;
	private String url;
	
	public HtmlAdDisplayRunnable(FXrXaXcXtXaXlAdapter adapter, String url) {
		super();
		this.adapter = adapter;
		this.url = url;
	}

	@Override
	public void run() {
		adapter.showHtmlAd(url);
	}
}
