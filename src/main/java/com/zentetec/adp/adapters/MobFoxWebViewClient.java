/*
 * Watches the WebView that shows a MobFox banner and reports success once a page finishes. Clicks
 * ignore the URL the WebView asks for and use the click URL from the adapter's parsed adResponse.
 * A click type ending in "inapp" opens MoneyWebView with the adapter registered in
 * MoneySendClickSingleton, falling back to an external ACTION_VIEW intent. Any other click type
 * goes straight to the external intent and reports a click.
 */
package com.zentetec.adp.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentetec.adview.MoneyWebView;
import com.zentetec.controller.MoneySendClickSingleton;
import com.zentetec.util.L;

final class MobFoxWebViewClient extends WebViewClient {
	private MobFoxBannerApiAdapter adapter;

	private MobFoxWebViewClient(MobFoxBannerApiAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	/**
	 * The byte argument is ignored; it only delegates to the private constructor.
	 */
	MobFoxWebViewClient(MobFoxBannerApiAdapter adapter, byte unused) {
		this(adapter);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		adapter.finishRequest(true, adapter.webView);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Clicks need both an activity and a parsed response, and the click URL must be non-empty.
		if (null!=adapter.activity&&null!=adapter.adResponse) {
			final Activity activity = adapter.activity;
			if (activity != null && adapter.adResponse != null
					&& !TextUtils.isEmpty(adapter.adResponse.getClickurl())) {
				// getClicktype must be non-null here, since endsWith is called on it directly.
				if (adapter.adResponse.getClicktype().endsWith("inapp")) {
					MoneySendClickSingleton singleton = MoneySendClickSingleton.getInstance();
			        // Each client's toString is its key, so repeated clicks overwrite the same map
			        // entry.
			        String sendClickSingletonKey = toString();
			        try {
			        	Intent intent = new Intent(activity, MoneyWebView.class);
			            Bundle bundle = new Bundle();
			            bundle.putString("link", adapter.adResponse.getClickurl());
			            singleton.getAdapters().put(sendClickSingletonKey, adapter);
				        bundle.putString("sendClickSingleton", sendClickSingletonKey);
			            intent.putExtras(bundle);
			        	activity.startActivity(intent);
					} catch (Exception e) {
						// The stale registration is dropped before the external fallback, which
						// reports a click only if the activity starts.
						singleton.getAdapters().remove(sendClickSingletonKey);
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(adapter.adResponse.getClickurl()));
						try {
							activity.startActivity(intent);
							adapter.reportClick();
						} catch (Exception e2) {
							L.e("AdsMOGO SDK", "mobfox open click url err:" + e2);
						}
					}
				} else {
					// Non-inapp clicks open the click URL in an external viewer and always report
					// a click after it starts.
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
				    intent.setData(Uri.parse(adapter.adResponse.getClickurl()));
				    activity.startActivity(intent);
					adapter.reportClick();
				}
			}
		}
        // Returning true keeps the banner WebView from navigating in every case.
        return true;
	}

}
