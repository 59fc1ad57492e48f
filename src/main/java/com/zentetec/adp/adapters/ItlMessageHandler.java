package com.zentetec.adp.adapters;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * 消息处理
 */
final class ItlMessageHandler extends Handler {
	private MoneyItlAdapter adapter;

	ItlMessageHandler(MoneyItlAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (!TextUtils.isEmpty(adapter.adData.getAdid())) {
			if (adapter.adData.getType() == 1027
					|| adapter.adData.getType() == 2027)
				adapter.getRation().nid = adapter.adData.getAdid();
		}
		adapter.sendInterstitialRequestResult(true);
	}
}
