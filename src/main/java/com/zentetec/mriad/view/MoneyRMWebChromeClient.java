/*
 * Chrome client that only logs the message of a page's JavaScript alert; returning false from
 * onJsAlert leaves the alert to the WebView's default handling.
 */
package com.zentetec.mriad.view;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zentetec.util.L;

final class MoneyRMWebChromeClient extends WebChromeClient {
    
    MoneyRMWebChromeClient(MoneyRMWebView view) {
    }

    @Override
    public final boolean onJsAlert(WebView webview, String url, String message, JsResult jsresult) {
    	L.d("AdsMOGO SDK", "RMWebView onJsAlert:"+message);
        return false;
    }
}
