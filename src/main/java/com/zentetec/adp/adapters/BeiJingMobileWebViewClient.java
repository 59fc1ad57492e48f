/*
 * Routes web view events for the ad: a finished page reports success only for ad_type 3, a link on
 * any other type counts as a click, and returning true keeps every navigation out of the web view.
 */
package com.zentetec.adp.adapters;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final	class BeiJingMobileWebViewClient extends WebViewClient {
	private BeiJingMobileInterstitialApiAdapter adapter;
	BeiJingMobileWebViewClient(BeiJingMobileInterstitialApiAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public final void onPageFinished(WebView paramWebView, String paramString) {
		super.onPageFinished(paramWebView, paramString);
		if(adapter.adData != null && adapter.adData.getAd_type() == 3){
			adapter.sendInterstitialRequestResult(true);
		}
	}
	@Override
	public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
		if(adapter.adData != null &&adapter.adData.getAd_type() != 3){
			adapter.handleClick();
		}
		return true;
	}
}
