package com.zentetec.adp.adapters;

import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.util.L;

/**
 * Reports one event (type "2": click) of an ad serving to the type-66 API's event server.
 */
final class ApiCountRequest implements Runnable {
	private APIAdapter adapter;
	private String type;
	private String sessionId;
	private String adId;

	ApiCountRequest(APIAdapter adapter, String type, String sessionId, String adId) {
		this.adapter = adapter;
		this.type = type;
		this.sessionId = sessionId;
		this.adId = adId;
	}

	@Override
	public void run() {
		String url = String.format(APIAdapter.eventRequestUrl, type, adapter.getRation().key, sessionId);
		int code = new MoneyNetWorkHelper().getStatusCodeByGetType(url);
		L.i("Money SDK", "API event " + type + " of ad " + adId + ":" + code);
	}
}
