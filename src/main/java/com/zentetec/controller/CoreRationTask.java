package com.zentetec.controller;

import com.zentetec.model.obj.Ration;

/**
 * Builds and requests the ration's adapter on the layout's handler.
 */
final class CoreRationTask implements Runnable {
	private MoneyCore core;
	private Ration ration;

	CoreRationTask(MoneyCore core, Ration ration) {
		this.core = core;
		this.ration = ration;
	}

	@Override
	public final void run() {
		core.buildAndRequestAdapter(ration);
	}
}
