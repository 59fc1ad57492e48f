/*
 * Exposes @JavascriptInterface methods to page script in a WebView. error, log and
 * notifyEventListener only write verbose logs through L, which prints only when L.debug_Develop is
 * set. sendCount hands its argument to a JsStatisticsRunnable.
 */
package com.zentetec.util;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class MoneyJavascriptInterface {
	public Context context;

	public MoneyJavascriptInterface(Context paramContext) {
		this.context = paramContext;
	}

	private void ShakeListenerMethod() {
		ActionListener popupActionListener = new ActionListener(
				this.context);
		popupActionListener.setListener(new DelegatingCallback(this,
				popupActionListener));
	}

	@JavascriptInterface
	public void error(String error) {
		L.v("SampleAds SDK", "JS返回 error:  " + error);
	}

	@JavascriptInterface
	public void log(String log) {
		L.v("SampleAds SDK", "JS返回  log:  " + log);
	}

	@JavascriptInterface
	public void notifyEventListener(String paramString) {
		L.v("SampleAds SDK", "JS返回事件监听   "
				+ paramString);
	}

	/**
	 * 在后台线程中向服务器发送统计数据
	 * 
	 * @param paramString
	 *            JS 传入的统计内容
	 */
	@JavascriptInterface
	public void sendCount(String paramString) {
		// Bridge calls arrive on a WebView background thread, and each call still starts its own
		// new thread.
		new Thread(new JsStatisticsRunnable(this, paramString)).start();
	}

}
