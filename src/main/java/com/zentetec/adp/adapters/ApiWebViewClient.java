package com.zentetec.adp.adapters;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The type-66 banner's page: once loaded the ad has succeeded, and a link tapped in it is the ad's
 * click.
 */
final class ApiWebViewClient extends WebViewClient {
	private APIAdapter adapter;

	ApiWebViewClient(APIAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		APIAdapter.dispatchResult(adapter, true, adapter.webView);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		APIAdapter.openClickLink(adapter, view.getContext(), url);
		return true;
	}
}
