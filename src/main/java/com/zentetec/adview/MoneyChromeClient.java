package com.zentetec.adview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the landing page's WebView: the refresh button shows its loading animation
 * while a page loads, and the navigation buttons are updated once it has loaded.
 */
final class MoneyChromeClient extends WebChromeClient {

	private MoneyWebView webView;

	MoneyChromeClient(MoneyWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress < 100 && !webView.refreshing) {
			webView.startRefreshAnimation();
		} else if (newProgress == 100) {
			webView.updateNavButtons();
		}
	}
}
