/*
 * WebView that, on construction, exposes a JavaScript interface to page scripts and attaches an
 * event reporter bound to this view.
 */
package com.zentetec.adview;

import android.content.Context;
import android.webkit.WebView;

import com.zentetec.util.MoneyJavascriptInterface;
import com.zentetec.util.WebViewEventReporter;

public final class MoneyWebView2 extends WebView {
	/**
	 * Created in the constructor with this view and the moneySdk flag.
	 */
	public WebViewEventReporter nativeBridge;

	public MoneyWebView2(Context context, boolean moneySdk) {
		super(context);
		addJavascriptInterface(new MoneyJavascriptInterface(context), "adsMogoViewNative");
		nativeBridge = new WebViewEventReporter(this, moneySdk);
	}

}
