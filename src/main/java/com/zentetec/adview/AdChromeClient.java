package com.zentetec.adview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the full-screen ad page: loading state of the bottom bar, and the custom view
 * (full-screen video) that the page asks to show.
 */
final class AdChromeClient extends WebChromeClient {

	private MoneyWebView webView;

	AdChromeClient(MoneyWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress < 100 && !webView.refreshing) {
			webView.startRefreshAnimation();
		} else if (newProgress == 100) {
			webView.updateAdNavButtons();
		}
	}

	@Override
	public final void onShowCustomView(View view, CustomViewCallback callback) {
		if (webView.customView != null) {
			callback.onCustomViewHidden();
			return;
		}
		webView.customView = view;
		webView.customViewCallback = callback;
		webView.customViewContainer.addView(view);
		webView.customViewContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onHideCustomView() {
		if (webView.customView == null) {
			return;
		}
		webView.customView.setVisibility(View.GONE);
		webView.customViewContainer.removeView(webView.customView);
		webView.customView = null;
		webView.customViewContainer.setVisibility(View.GONE);
		webView.customViewCallback.onCustomViewHidden();
	}
}
