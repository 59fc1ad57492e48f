/*
 * Dispatches on msg.what: 0 builds the bottom bar, 1 loads sensor support and 2 loads SDK info.
 * Cases 1 and 2 run only when adWebView is non-null, and other values are ignored.
 */
package com.zentetec.adview;

import android.os.Handler;
import android.os.Message;

final class WebViewHandler extends Handler{
	
	private MoneyWebView webView;
	
	WebViewHandler(MoneyWebView webView){
		this.webView = webView;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if(msg.what == 0){
			webView.buildBottomBar();
		}else if(msg.what == 1){
			if(webView.adWebView != null)
			webView.adWebView.loadSupportSensor();
		}else if(msg.what == 2){
			if(webView.adWebView != null)
			webView.adWebView.loadSdkInfo();
		}
	}
	
}
