/*
 * Handles events from the WebView of an AnMob API adapter. A finished page reports a successful
 * result to the adapter. Each navigation is taken over instead: it counts the click URLs and opens
 * the link in the in-app MoneyWebView screen, or in an external viewer if that launch throws.
 */
package com.zentetec.adp.adapters;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentetec.adview.MoneyWebView;
import com.zentetec.controller.MoneySendClickSingleton;
import com.zentetec.util.L;

final class AnMobWebClient extends WebViewClient {

	private AnMobAPIAdapter adapter;

	AnMobWebClient(AnMobAPIAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		adapter.notifyResult(true, webView);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Acts only with a live activity and a non-empty URL. Otherwise nothing opens, yet true is
		// still returned, so the WebView never loads the link itself.
		if (adapter.activity != null && !TextUtils.isEmpty(url)) {
			if (adapter.adResponse != null) {
				adapter.sendCountUrls(adapter.adResponse.clickUrl);
			}

			MoneySendClickSingleton.getInstance();
			String adapterName = this.toString();
			try {
				Intent intent = new Intent(adapter.activity,
						MoneyWebView.class);
				Bundle bundle = new Bundle();
				bundle.putString("link", url);
				// The adapter is stored in the shared map under this client's toString() key, and
				// only that key goes into the extras, so the opened screen can look the adapter
				// up. The entry is removed again if the launch fails.
				MoneySendClickSingleton.getAdapters().put(adapterName, adapter);
				bundle.putString("sendClickSingleton", adapterName);
				intent.putExtras(bundle);
				adapter.activity.startActivity(intent);
			} catch (Exception e) {
				try {
					MoneySendClickSingleton.getAdapters().remove(adapterName);
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					adapter.activity.startActivity(intent);
					adapter.reportClick();
				} catch (Exception e1) {
					L.e(
							"BannerKit", "AdSame open err:" + e);
				}
			}
		}
		return true;
	}
}
