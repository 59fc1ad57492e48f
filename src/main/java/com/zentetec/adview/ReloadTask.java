/*
 * Each time the timer fires, it calls notifyPageComplete on the web view it was given.
 */
package com.zentetec.adview;

import java.util.TimerTask;

final class ReloadTask extends TimerTask {

	private MoneyWebView webView;

	ReloadTask(MoneyWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void run() {
		webView.notifyPageComplete();
	}
}
