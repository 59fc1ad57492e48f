/*
 * Sends one click-tracking GET to the given URL through MoneyNetWorkHelper and passes the URL and
 * returned status code to L.i, with no retry.
 */
package com.zentetec.adp.adapters;

import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.util.L;

final class S2sClickUrlTask implements Runnable {
	private String url;

	S2sClickUrlTask(NetworkChainHandler core, String url) {
		this.url = url;
	}

	// 统计click
	@Override
	public final void run() {
		MoneyNetWorkHelper loader = new MoneyNetWorkHelper();
		int statusCode = loader.requestUrlByGet(this.url);
		L.i("AdsMOGO SDK", "s2s SDK clk url:" + url + " ,finish code:" + statusCode);
	}
}
