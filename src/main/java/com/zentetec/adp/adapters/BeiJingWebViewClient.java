/*
 * Web view client for the ad page. It intercepts every link navigation and counts a click for ad
 * types other than 3. For type 3 it defers the success report until the page has finished loading.
 */
package com.zentetec.adp.adapters;

import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BeiJingWebViewClient extends WebViewClient {

	private BeiJingMobileApiAdapter adapter;

	private BeiJingWebViewClient(BeiJingMobileApiAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	// lets other classes of the package create this client
	BeiJingWebViewClient(BeiJingMobileApiAdapter adapter, byte b) {
		this(adapter);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true means the web view never follows the link itself; a click is counted only
		// when an ad is present and its type is not 3.
		if (adapter.ad != null
				&& adapter.ad.getAd_type() != 3) {
			adapter.handleClick();
		}
		return true;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Only type 3 ads report from here; if the handler is null, no result is sent from this
		// path.
		if (adapter.ad != null
				&& adapter.ad.getAd_type() == 3) {
			Handler handler = adapter.configInterface.getHandler();
			if (handler == null) {
				return;
			}
			handler.post(new DisplayCountTask(adapter));
		}
	}

}
