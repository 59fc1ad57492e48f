package com.zentetec.adp.adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the parsed ad's image in a WebView on the UI thread: a loaded page is the ad's success and
 * calls its show beacons, a tap on it is the ad's click.
 */
final class AXdXwXoShowTask implements Runnable {
	private AXdXwXoApiAdapter adapter;

	AXdXwXoShowTask(AXdXwXoApiAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		if (adapter.activity == null) {
			return;
		}
		adapter.webView = new WebView(adapter.activity);
		adapter.webView.setBackgroundColor(Color.alpha(0));
		adapter.webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				adapter.notifyResult(true, adapter.webView);
				String[] showurls = adapter.adData.getShowbeaconurl();
				new BeaconThread(adapter, showurls.length, showurls).start();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				AXdXwXoApiAdapter.handleClick(adapter);
				return true;
			}
		});
		adapter.webView.loadDataWithBaseURL(null, "<style type='text/css'>*{padding:0px;margin:0px;}</style>"
				+ String.format("<a href='%1$s'><img width='100%%' height='100%%' src='%1$s'></img></a>",
						TextUtils.htmlEncode(String.valueOf(adapter.adData.getAdurl()))), "text/html", "UTF-8", null);
	}
}
