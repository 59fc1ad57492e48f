package com.zentetec.natives.util;

import com.zentetec.util.L;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class SafeScheduler {
	private ScheduledExecutorService executor = null;

	public SafeScheduler() {
		executor = Executors.newScheduledThreadPool(2);
	}

	/**
	 * Runs the task after the delay. Returns false once the task is queued, and true if the
	 * executor is missing, shut down or throws.
	 */
	public final boolean scheduleOnce(Runnable runnable, long delay, TimeUnit timeUnit) {
		try {
			if (executor != null && !executor.isShutdown()) {
				executor.schedule(runnable, delay, timeUnit);
				return false;
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "MoneyScheduledExecutorService err:" + e);
		}
		L.e("AdsMOGO SDK", "scheduler is null or isShutdown");
		return true;
	}
}
