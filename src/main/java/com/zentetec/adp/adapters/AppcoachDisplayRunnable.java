/*
 * Builds and fills the WebView of an Appcoach interstitial adapter. It creates the view with a
 * client that reports load and click events, enables JavaScript and wraps the ad's image and click
 * URLs in a small HTML page. If the ad data is missing, the request ends with a failed result
 * instead of loading anything.
 */
package com.zentetec.adp.adapters;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zentetec.model.obj.Appcoach;
import com.zentetec.util.L;

import java.lang.reflect.Method;

final class AppcoachDisplayRunnable implements Runnable {

	private AppcoachSInterstitalAdapter adapter;
	private Appcoach appcoach;

	public AppcoachDisplayRunnable(AppcoachSInterstitalAdapter adapter,
			Appcoach appcoach) {
		this.adapter = adapter;
		this.appcoach = appcoach;
	}

	@Override
	public final void run() {

		adapter.webView = new WebView(adapter.activity);
		adapter.webView.setWebViewClient(new AppcoachWebClient(adapter));

		WebSettings webSettings = adapter.webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		adapter.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		// On API 11 and later, setLayerType is looked up by reflection to force software
		// rendering. Any reflection failure is ignored, and the view keeps its default layer type.
		if (Build.VERSION.SDK_INT >= 11) {
			try {

				Method method = adapter.webView.getClass().getMethod(
						"setLayerType",
						new Class[] { int.class, android.graphics.Paint.class });

				int id = View.class.getField("LAYER_TYPE_SOFTWARE").getInt(
						View.class);
				method.invoke(adapter.webView, id, null);

			} catch (Exception e) {

			}
			adapter.webView.setBackgroundColor(Color.TRANSPARENT);
		} else {
			adapter.webView.setBackgroundColor(0);
		}

		// The ad is dropped if it is null or either URL is empty, because both are needed for the
		// link and the image.
		if (appcoach == null || TextUtils.isEmpty(appcoach.getImgeUrl())
				|| TextUtils.isEmpty(appcoach.getClickUrl())) {
			L.e("BannerKit", "DisplayAdRunnable appcoach is null");
			adapter.sendInterstitialRequestResult(false);
			return;
		}

		// Both URLs are HTML-escaped before going into the href and src attributes, so quotes or
		// ampersands in them cannot break the markup. The image is stretched to fill the view.
		String url = TextUtils.htmlEncode(appcoach.getImgeUrl());
		String link = TextUtils.htmlEncode(appcoach.getClickUrl());
		String html = "<meta http-equiv='Content-Type' content='text/html; " +
			"charset=UTF-8' />" +
			"<style type='text/css'>" +
			"*{padding:0px;margin:0px;}" +
			" a:link{text-decoration:none;}</style>" +
			"<a href=\""
			+ link
			+ "\" target=\"_top\" "
			+ "style=\"text-decoration:none;\"><img border=\"0\" src=\""
			+ url
			+ "\" width=\"100%\" height=\"100%\" /></a>";
		
		// With a null base URL, the string loads as a standalone document. When it finishes,
		// AppcoachWebClient reports success.
		adapter.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8",
				null);

	}

}
