package com.zentetec.adp.adapters;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentetec.adapter.AdapterFactory;
import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.natives.util.MoneyScreenCalc;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;

/**
 * Asks the ad server for one banner. If the reply parses, the ad image is loaded in a WebView on
 * the UI thread, and the image's onload reports the ad as received.
 */
final class AdsameRequestTask implements Runnable {
	private AdsameApiAdapter adapter;
	private String cid;

	AdsameRequestTask(AdsameApiAdapter adapter, String publishId, String cid) {
		this.adapter = adapter;
		this.cid = cid;
	}

	// Ad space, banner size, device id, screen size, network, carrier, maker and model
	final String buildUrl() {
		int[] screen = MoneyScreenCalc.getWidthAndHeight(adapter.activity);
		return String.format(adapter.adUrlFormat, AdsameApiAdapter.urlEncode(cid), 320, 50,
				AdsameApiAdapter.urlEncode(GetUserInfo.getDeviceID(adapter.activity)), screen[0], screen[1],
				AdsameApiAdapter.getNetworkType(adapter, adapter.activity),
				AdsameApiAdapter.getCarrierType(adapter, adapter.activity),
				AdsameApiAdapter.urlEncode(Build.MANUFACTURER), AdsameApiAdapter.urlEncode(Build.MODEL));
	}

	@Override
	public final void run() {
		String url = buildUrl();
		L.d("Money SDK", "AdSame API url:" + url);
		Handler handler = adapter.configInterface.getHandler();
		if (handler == null
				|| !adapter.parseAdJson(new MoneyNetWorkHelper(AdsameApiAdapter.TIMEOUT_TIME).getContentByGetType(url))) {
			adapter.notifyRequestResult(false, null);
			return;
		}
		final String html = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' />"
				+ "<style type='text/css'>*{padding:0px;margin:0px;}</style>"
				+ String.format("<a href='%s'><img onerror=\"window.javaScriptInterface.imageOnError();\" "
						+ "onload=\"window.javaScriptInterface.imageOnload();\" width='320' height='50' src='%s'></img></a>",
						TextUtils.htmlEncode(adapter.clickUrl), TextUtils.htmlEncode(adapter.imageUrl));
		handler.post(new Runnable() {
			@Override
			public void run() {
				adapter.webView = new WebView(adapter.activity);
				adapter.webView.getSettings().setJavaScriptEnabled(true);
				adapter.webView.setHorizontalScrollBarEnabled(false);
				adapter.webView.setVerticalScrollBarEnabled(false);
				adapter.webView.addJavascriptInterface(new AdsameApiAdapter$MyJavaScriptInterface(adapter), "javaScriptInterface");
				adapter.webView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String link) {
						adapter.reportClick();
						AdapterFactory.openLink(adapter.activity, null, link);
						return true;
					}
				});
				adapter.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
			}
		});
	}
}
