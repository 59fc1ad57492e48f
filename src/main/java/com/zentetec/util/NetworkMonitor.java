/*
 * Starts network polls on one shared scheduler thread and keeps every started poll in a static
 * list.
 */
package com.zentetec.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class NetworkMonitor {
	private static final ArrayList<NetworkJudgeRunnable> judgeTasks = new ArrayList();

	/**
	 * With a single thread, polls run one at a time; a poll still sleeping while offline delays
	 * any later one.
	 */
	private static ScheduledExecutorService scheduler = Executors
			.newScheduledThreadPool(1);

	/**
	 * Only empties the list; polls already handed to the scheduler keep running.
	 */
	public static void clearJudgeTasks() {
		if (judgeTasks != null) {
			for (NetworkJudgeRunnable task : judgeTasks) {
			}
		}
		judgeTasks.clear();
	}

	public static boolean isNetworkAvailable(Context paramContext) {
		// False for a null context or when no network is active.
		if (paramContext != null) {
			ConnectivityManager mgr = (ConnectivityManager) paramContext
					.getSystemService("connectivity");
			NetworkInfo info = mgr.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();
			}
		}

		return false;
	}

	public final void startNetworkJudge(NetworkListener paramNetworkListener,
			Context paramContext) {
		L.v("AdsMOGO SDK", "start NetworkJudge");
		NetworkJudgeRunnable task = new NetworkJudgeRunnable(this,
				paramNetworkListener, paramContext);
		NetworkMonitor.judgeTasks.add(task);
		NetworkMonitor.scheduler.schedule(task, 0L, TimeUnit.SECONDS);
	}
}
