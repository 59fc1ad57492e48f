package com.zentetec.adp.adapters;

final class AdapterUrlTask implements Runnable {

	private FXrXaXcXtXaXlAdapter adapter;
	private String url;
	
	public AdapterUrlTask(FXrXaXcXtXaXlAdapter adapter, String url) {
		super();
		this.adapter = adapter;
		this.url = url;
	}

	@Override
	public void run() {
		adapter.showHtmlAd(url);
	}
}
