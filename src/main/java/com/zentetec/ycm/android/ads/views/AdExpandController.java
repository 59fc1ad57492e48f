package com.zentetec.ycm.android.ads.views;

/**
 * Opens an MRAID expand: loads the expanded page (the given url, else the ad's own page) into a
 * new web view whose commands go to the ad's handler; ExpandLoadedListener shows it when loaded.
 */
final class AdExpandController implements Runnable {
	final AdMessageHandler ad;
	private final String url;

	AdExpandController(AdMessageHandler ad, String url) {
		this.ad = ad;
		this.url = url;
	}

	@Override
	public void run() {
		AdWebView expanded = new AdWebView(ad.view.context, ad);
		expanded.setIssupportMraid(true);
		expanded.expandWidth = String.valueOf(ad.options.width);
		expanded.expandHeight = String.valueOf(ad.options.height);
		expanded.expandUseCustomClose = String.valueOf(ad.options.customClose);
		expanded.otherWebLoadedListener = new ExpandLoadedListener(this);
		ad.view.expandedAdView = expanded;
		expanded.loadUrl(url != null && url.length() > 0 ? url : ad.view.getUrl());
	}
}
