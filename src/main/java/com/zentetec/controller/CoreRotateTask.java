package com.zentetec.controller;

import java.util.TimerTask;

/**
 * Starts the next rotation round when the cycle time is up.
 */
final class CoreRotateTask extends TimerTask {
	private MoneyCore core;

	CoreRotateTask(MoneyCore core) {
		this.core = core;
	}

	@Override
	public final void run() {
		core.requestNextRation(true);
	}
}
