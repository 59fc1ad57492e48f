package com.zentetec.controller;

import android.content.Context;

import com.zentetec.controller.count.AdsCount;
import com.zentetec.controller.count.AdsCountReporter;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.model.obj.Ration;

/**
 * Sends a count report off the caller's thread: the request/impression report, or a click.
 */
final class CoreCountTask implements Runnable {
	private Context context;
	private MoneyConfigInterface configInterface;
	private Ration ration;
	private AdsCount count;

	CoreCountTask(Context context, AdsCount count) {
		this.context = context;
		this.count = count;
	}

	CoreCountTask(MoneyConfigInterface configInterface, Ration ration, AdsCount count) {
		this.configInterface = configInterface;
		this.ration = ration;
		this.count = count;
	}

	@Override
	public final void run() {
		if (ration == null) {
			new AdsCountReporter().reportRib(count, context);
		} else {
			new AdsCountReporter().reportClick(configInterface, ration, count);
		}
	}
}
