/*
 * Shows native dialogs for two requests from pages in the ad web view: geolocation permission
 * prompts and JavaScript alerts. Both dialogs are built on the AdWebView's context and cannot be
 * cancelled, so the page's pending callback or result is settled only by a button press.
 */
package com.zentetec.ycm.android.ads.views;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class AdWebChromeClient extends WebChromeClient {
	private AdWebView webView = null;
	AdWebChromeClient(AdWebView view){
		webView = view;
	}
	@Override
	public final void onGeolocationPermissionsShowPrompt(final String origin,
			final GeolocationPermissions.Callback callback) {
		super.onGeolocationPermissionsShowPrompt(origin, callback);
		AlertDialog.Builder builder = new AlertDialog.Builder(webView.context).setTitle(origin).setMessage(
				"请求获取您的位置信息").setPositiveButton("允许", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The third argument false tells WebView not to keep the grant, so the
						// prompt can appear again on a later request.
						callback.invoke(origin, true, false);
					}
				}).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, false, false);
					}
				});
		builder.setCancelable(false);
		builder.create();
		builder.show();
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(webView.context).setTitle(message).setPositiveButton(
				"确定", new JsAlertClickListener(this,result));
		builder.setCancelable(false);
		builder.create();
		builder.show();
		// Returning true tells WebView the alert is handled here, and the page waits until
		// JsAlertClickListener confirms the result.
		return true;
	}

}
