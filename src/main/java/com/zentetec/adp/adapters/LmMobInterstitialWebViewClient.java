package com.zentetec.adp.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentetec.adview.MoneyWebView;
import com.zentetec.controller.MoneySendClickSingleton;
import com.zentetec.util.L;

import java.lang.ref.WeakReference;

final class LmMobInterstitialWebViewClient extends WebViewClient {
	private LXmXMXoXbInterstitialAPIAdapter adapter;

	private LmMobInterstitialWebViewClient(LXmXMXoXbInterstitialAPIAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	LmMobInterstitialWebViewClient(LXmXMXoXbInterstitialAPIAdapter adapter, byte unused) {
		this(adapter);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		if (adapter.configCenter.getAdType() == 128) {
			LXmXMXoXbInterstitialAPIAdapter.sendSuccess(adapter);
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		final WeakReference<Activity> contextRef = adapter.configInterface.getActivityReference();
		if (contextRef != null) {
			final Activity ctx = contextRef.get();
			if (ctx != null) {
				final Activity activity = ctx;
				if (activity != null) {

					MoneySendClickSingleton singleton = MoneySendClickSingleton
							.getInstance();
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
						singleton.getAdapters().remove(sendClickSingletonKey);
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						try {
							activity.startActivity(intent);
							adapter.countClick();
						} catch (Exception e2) {
							L.w("Kestrel SDK", "LmMob open click url err:" + e2);
						}
					}
				}
			}
		}
        return true;
	}

}
