package com.zentetec.controller.service;

import android.content.Intent;

/**
 * Waits until the advertised app (packageName) comes to the foreground, then sends the action
 * report of the ad in intent (and, for the retried network, its event report). Gives up 30
 * minutes after startTime.
 */
final class ForegroundWatcher implements Runnable {
	private CountService countService;
	private Intent intent;
	private String packageName;
	private long startTime;

	ForegroundWatcher(CountService countService, Intent intent, String packageName, long startTime) {
		this.countService = countService;
		this.intent = intent;
		this.packageName = packageName;
		this.startTime = startTime;
	}

	@Override
	public final void run() {
		if (ReportWatcher.waitForForeground(countService, packageName, startTime)) {
			countService.sendCount(intent);
			if (countService.isRetry) {
				countService.sendAduuCount();
			}
		}
		ReportWatcher.watcherEnded(countService);
	}
}
