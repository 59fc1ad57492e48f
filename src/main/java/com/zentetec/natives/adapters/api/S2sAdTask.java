/*
 * Runs one server-to-server ad request for a slot index on the adapter. It builds the URL, fetches
 * the reply, parses it into the adapter's infos list and reports through sendResult. Every failure
 * reports false with an ad count of zero.
 */
package com.zentetec.natives.adapters.api;

import android.text.TextUtils;

import com.zentetec.util.L;

final class S2sAdTask implements Runnable {

	private int adIndex = 0;
	private MoneyNativeS2sAdapter adapter;

	public S2sAdTask(MoneyNativeS2sAdapter mAdapter, int index) {
		this.adapter = mAdapter;
		this.adIndex = index;
	}

	@Override
	public final void run() {
		String requestUrl = adapter.buildRequestUrl(adIndex);
		L.d("Example Kit", adapter.getRation().name + " 请求地址:" + requestUrl);
		// An empty URL fails the request before any network call is made.
		if (TextUtils.isEmpty(requestUrl)) {
			adapter.ads.setAdr(0);
			adapter.sendResult(false, adapter.ads);
			return;
		} else {
			String resultJson = adapter.fetchResponse(requestUrl);
			L.v("Example Kit", "服务返回：   " + resultJson);
			if (TextUtils.isEmpty(resultJson)) {
				L.e("Example Kit", adapter.getRation().name + " httpRequesGetHtml is null");
				adapter.ads.setAdr(0);
				adapter.sendResult(false, adapter.ads);
				return;
			}
			try {
				// If parsing throws, infos keeps its earlier value and only the count and the
				// result are reset.
				adapter.infos = adapter.parseAds(resultJson);
			} catch (Exception e) {
				e.printStackTrace();
				L.e("Example Kit", "parseS2sJson error ", e);
				adapter.ads.setAdr(0);
				adapter.sendResult(false, adapter.ads);
				return;
			}
			if (adapter.infos != null && adapter.infos.size() > 0) {
				// The ad count is the number of parsed entries: three infos give setAdr(3) and a
				// true result.
				adapter.ads.setAdr(adapter.infos.size());
				adapter.sendResult(true, adapter.ads);
				return;
			} else {
				adapter.ads.setAdr(0);
				adapter.sendResult(false, adapter.ads);
				return;

			}

		}

	}

}
