/*
 * Reacts to the Appcoach interstitial WebView. A finished load reports the interstitial request as
 * successful. Each navigation opens its target in MoneyWebView, or in an external viewer if that
 * launch throws, and the click is counted only after a launch succeeds.
 */
package com.zentetec.adp.adapters;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentetec.adview.MoneyWebView;
import com.zentetec.util.L;

final class AppcoachWebClient extends WebViewClient {

	private AppcoachSInterstitalAdapter adapter;

	AppcoachWebClient(AppcoachSInterstitalAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onPageFinished(WebView webView, String url) {
		adapter.sendInterstitialRequestResult(true);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {

		try {
			Intent intent = new Intent(adapter.activity, MoneyWebView.class);
			Bundle bundle = new Bundle();
			bundle.putString("link", url);
			intent.putExtras(bundle);
			adapter.activity.startActivity(intent);
			adapter.sendInterstitialClickCount();
		} catch (Exception e) {
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				adapter.activity.startActivity(intent);
				adapter.sendInterstitialClickCount();
			} catch (Exception e1) {
				L.e("BannerKit",
						"Appcoach open err:" + e);
			}
		}
		// Returning true keeps the WebView itself from ever following the link.
		return true;
	}
}
