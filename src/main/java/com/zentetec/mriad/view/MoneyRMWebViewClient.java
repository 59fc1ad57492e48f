package com.zentetec.mriad.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentetec.util.L;

/**
 * Starts the page's bridge once the page has loaded, reports a page that fails, and opens the
 * links the page follows outside the ad.
 */
final class MoneyRMWebViewClient extends WebViewClient {
	private MoneyRMWebView view;

	MoneyRMWebViewClient(MoneyRMWebView view) {
		this.view = view;
	}

	@Override
	public final void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		L.d("Money SDK", "RMWebView onPageFinished:" + url);
		view.defaultWidth = (int) (view.getWidth() / view.density);
		view.defaultHeight = (int) (view.getHeight() / view.density);
		view.utilityController.init(view.density, view.placementType, view.interstitial);
		view.onRmAndAdRead(true);
	}

	@Override
	public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		L.e("Money SDK", "RMWebView onReceivedError:" + description);
		if (view.listener != null) {
			view.listener.onAdFailure();
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		if (view.listener != null) {
			view.listener.handleRequest(url);
		}
		view.open(url, false, true, true);
		return true;
	}
}
