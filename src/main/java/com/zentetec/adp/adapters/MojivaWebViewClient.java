/*
 * Watches the WebView that shows a Mojiva ad and reports success with the adapter's web view once
 * a page finishes. Each link is opened in the in-app MoneyWebView, with the adapter registered in
 * MoneySendClickSingleton under this client's toString key. On failure, it unregisters the
 * adapter, opens an external ACTION_VIEW intent and reports a click.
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

final class MojivaWebViewClient extends WebViewClient{
private MojivaAdapter adapter;
	private MojivaWebViewClient(MojivaAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	/**
	 * The byte argument is ignored; it only delegates to the private constructor.
	 */
	MojivaWebViewClient(MojivaAdapter adapter, byte unused) {
		this(adapter);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// This fires on every finished page load, so it can report success more than once.
		adapter.notifyResult(true, adapter.webView);
	}
	 
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (null!=adapter.activity) {
			final Activity activity = adapter.activity;
			if (activity != null) {
				if (!TextUtils.isEmpty(url)) {
					MoneySendClickSingleton singleton = MoneySendClickSingleton
							.getInstance();
					// One key per client instance, so later clicks overwrite the earlier entry.
					String sendClickSingletonKey = toString();
					try {
						Intent intent = new Intent(activity,
								MoneyWebView.class);
						Bundle bundle = new Bundle();
						bundle.putString("link", url);
						singleton.getAdapters().put(sendClickSingletonKey,
								adapter);
						bundle.putString("sendClickSingleton",
								sendClickSingletonKey);
						intent.putExtras(bundle);
						activity.startActivity(intent);
					} catch (Exception e) {
						// The map entry is removed before the external viewer starts. A click is
						// reported only on this path and only if that activity starts.
						try {
							singleton.getAdapters().remove(
									sendClickSingletonKey);
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url));
							activity.startActivity(intent);
							adapter.reportClick();
						} catch (Exception e2) {
							L.e("Money SDK",
									"mojiva open err:" + e);
						}
					}
				}
			}
		}
		// The WebView never follows links itself, so every link goes through the handling above.
		return true;
	}
}
