/*
 * Starts a network check on a background thread and returns at once.
 */
package com.zentetec.natives.network;

import android.content.Context;

import com.zentetec.util.L;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class NetworkMonitor {

	/**
	 * A static single thread shared by all monitors, so a task still waiting for the network holds
	 * up any later task.
	 */
	private static ScheduledExecutorService executor = Executors
			.newScheduledThreadPool(1);

	public final void start(Context context,
			NetworkCallback callback) {
		L.v("Example Kit", "start NetworkJudge");
		NetworkCheckTask task = new NetworkCheckTask(
				this, context, callback);
		executor.schedule(task, 0, TimeUnit.SECONDS);
	}

}
