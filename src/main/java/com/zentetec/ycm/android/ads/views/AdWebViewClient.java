/*
 * Drives the ad web view's page lifecycle and link handling. When a page finishes loading on an
 * MRAID view, it pushes placement type, device features, screen size, position and state through
 * mraidInterface, then fires the ready and viewable events. The isLoaded flag makes the load
 * listeners fire once per view. Links with mailto, sms or tel schemes become Android intents
 * started from the view's context, and any other link is loaded again in the same WebView.
 */
package com.zentetec.ycm.android.ads.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.MailTo;
import android.net.Uri;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentetec.ycm.android.ads.util.EnumUtil;
import com.zentetec.ycm.android.ads.util.LogUtil;

import java.net.URLDecoder;

final class AdWebViewClient extends WebViewClient {
	private AdWebView webView = null;
	AdWebViewClient(AdWebView view){
		this.webView = view;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		if(webView.supportMraid){
			webView.mraidInterface.setPlacementType(webView.adPlacementType);
			webView.mraidInterface.setDeviceFeatures();
			// Inline video needs the host activity's window to be hardware accelerated; a context
			// that is not an Activity has no window to change, so only a log line is written.
			if(webView.mraidInterface.getDeviceFeatures().isSupported(EnumUtil.FEATURES.inlineVideo)) {
				if(webView.context instanceof Activity) {
					Window win = ((Activity)webView.context).getWindow();
					win.setFlags(
							WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
							WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
				}else {
					LogUtil.addLog("onPageFinished Video support enabled, but context is not an activity, so cannot adjust web view window properties for hardware acceleration");
				}
			}
			// The top of the visible display frame is the space above the app window, such as the
			// status bar; it stays 0 when the context is not an Activity.
			Rect rect = new Rect();
			if(webView.context instanceof Activity) {
				Window win = ((Activity)webView.context).getWindow();
				win.getDecorView().getWindowVisibleDisplayFrame(rect);
			}
			int width = webView.metrics.widthPixels;
			// Example: heightPixels 1920 and rect.top 72 give a usable height of 1848.
			int height = webView.metrics.heightPixels - rect.top;
			// Custom expand properties are used only when all three are set; Integer.valueOf
			// throws NumberFormatException on a non-numeric width or height, and nothing here
			// catches it.
			if(webView.expandWidth != null && webView.expandHeight !=null && webView.expandUseCustomClose !=null) {
				webView.mraidInterface.setDefaultExpandProperties(Integer.valueOf(webView.expandWidth), Integer.valueOf(webView.expandHeight), webView.expandUseCustomClose);
			}else {
				webView.mraidInterface.setDefaultExpandProperties(width, height, "false");//useCustomClose硬编码成false
			}
			webView.mraidInterface.setScreenSize(width, height);
			webView.mraidInterface.setMaxSize(width, height);
			
			int webViewWidth = webView.getWidth();
			int webViewHeight = webView.getHeight();
			int[] locationArray = new int[]{0,0};
			webView.getLocationOnScreen(locationArray);
			int webViewX = locationArray[0];
            int webViewY = locationArray[1];
            webView.mraidInterface.setDefaultPosition(webViewX, webViewY, webViewWidth, webViewHeight);
            webView.mraidInterface.setCurrentPosition(webViewX, webViewY, webViewWidth, webViewHeight);
            // A view with otherWebLoadedListener set starts in the expanded state, and any other
            // view starts in the default state.
            if(webView.otherWebLoadedListener == null) {
            	webView.mraidInterface.setState(EnumUtil.STATES.DEFAULT);
            }else {
            	webView.mraidInterface.setState(EnumUtil.STATES.expanded);
            }
            webView.mraidInterface.fireReadyEvent();
            webView.mraidInterface.setViewable(true);
            webView.mraidInterface.fireViewableChangeEvent(true);
		}
		// onPageFinished can run more than once for a view; isLoaded limits the load listeners to
		// a single call.
		if(!webView.isLoaded){
			if(webView.mAdWebLoadedListener != null){
				webView.mAdWebLoadedListener.onWebViewLoadFinished();
			}
			if(webView.otherWebLoadedListener != null){
				webView.otherWebLoadedListener.onWebViewLoadFinished();
			}
			webView.isLoaded = true;
		}
		LogUtil.addLog("Banner webview onPageFinish");
	}
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		LogUtil.addLog("onPageStarted issupportMraid = " + webView.supportMraid);
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		String originalUrl = url;
		try{
			url = URLDecoder.decode(url, "UTF-8");
			Uri uri = Uri.parse(url );
			if(uri.getScheme().equalsIgnoreCase("mailto")) {
				MailTo mailTo = MailTo.parse(url);
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
				intent.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
				intent.putExtra(Intent.EXTRA_CC, mailTo.getCc());
				intent.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
				webView.context.startActivity(intent);
			}else if(uri.getScheme().equalsIgnoreCase("sms")) {
				try{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setType("vnd.android-dir/mms-sms");
					String phone = "";
					int index = url.indexOf("?");
					if(index>0) {
						// For sms:12345?body=hi, the phone is "12345", the text between "sms:" and
						// "?", and the body is "hi", the text after the first "=".
						phone = url.substring("sms:".length(), url.indexOf("?"));
					}else {
						phone = url.substring("sms:".length());
					}
					String temp = "";
					index = url.indexOf("=");
					if(index>0) {
						temp = url.substring(url.indexOf("=")+1);
					}
					intent.putExtra("address", phone);
					intent.putExtra("sms_body", temp);
					webView.context.startActivity(intent);
				}catch(Exception e){
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					webView.context.startActivity(intent);
				}
			}else if(uri.getScheme().equalsIgnoreCase("tel")) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				webView.context.startActivity(intent);
			}else {
				view.loadUrl(originalUrl);
			}
		}catch(Exception e){
			view.loadUrl(originalUrl);
		}
		// Always true, so WebView never navigates on its own; every load goes through the branches
		// above.
		return true;
	}

}
