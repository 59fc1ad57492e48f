package com.zentetec.util;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool that runs the SDK's background tasks after a delay.
 */
public final class TaskScheduler {
	private ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(2);

	/**
	 * Returns false once the task is queued, and true when it could not be (shut down or failed).
	 */
	public final boolean schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
		try {
			if (executor != null && !executor.isShutdown()) {
				executor.schedule(runnable, delay, timeUnit);
				return false;
			}
		} catch (Exception e) {
			L.e("Money SDK", "TaskScheduler schedule err:" + e);
		}
		L.e("Money SDK", "scheduler is null or isShutdown");
		return true;
	}

	/**
	 * Drops the tasks that have not started yet.
	 */
	public final void clearTasks() {
		if (executor != null) {
			executor.getQueue().clear();
		}
	}

	public final void cancelAll() {
		clearTasks();
	}

	public final void cancelTasks() {
		clearTasks();
	}

	public final void shutdown() {
		if (executor != null) {
			executor.shutdown();
		}
	}
}
