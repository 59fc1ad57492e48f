/*
 * Web view client for the ad browser. It reports page completion and link navigation to the view's
 * adapter, and lets the view's URL-scheme handler decide whether the WebView loads each link.
 */
package com.zentetec.adview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BrowserWebViewClient extends WebViewClient {
	
	private MoneyWebView webView;
	BrowserWebViewClient(MoneyWebView webView){
		super();
		this.webView=webView;
	}

    @Override
    public final void onPageFinished(WebView webView, String url) {
    	// The view is notified before the default handling and before the adapter callback.
    	this.webView.notifyPageComplete();
        super.onPageFinished(webView, url);
        if(this.webView.adapter!=null){
        	this.webView.adapter.mogoBrowserFinish();
        }
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 点击超链接，进入其他页面时的回调方法
    	if(webView.adapter!=null){
    		webView.adapter.mogoBrowserJump();
    	}
    	// Status 0 consumes the URL, so the WebView loads nothing. Status 1 lets the WebView load
    	// it, and any other value falls back to the default behaviour.
    	int status=webView.handleUrlScheme(url);
		switch (status) {
			case 0:
				return true;
			case 1:
				return false;
			default:
				return super.shouldOverrideUrlLoading(view, url);
		}
    }
}
