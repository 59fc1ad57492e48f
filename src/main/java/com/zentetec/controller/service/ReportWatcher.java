package com.zentetec.controller.service;

import android.app.ActivityManager;

import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.util.L;

import java.util.List;

/**
 * Polls the foreground task once a second until an activity of packageName is on top, then
 * requests reportUrl once; the service stops when the last of its watchers has ended. Gives up
 * 30 minutes after startTime.
 */
final class ReportWatcher implements Runnable {
	private CountService countService;
	private String reportUrl;
	private String packageName;
	private long startTime;

	ReportWatcher(CountService countService, String reportUrl, String packageName, long startTime) {
		this.countService = countService;
		this.reportUrl = reportUrl;
		this.packageName = packageName;
		this.startTime = startTime;
	}

	@Override
	public final void run() {
		if (waitForForeground(countService, packageName, startTime)) {
			int code = new MoneyNetWorkHelper().getStatusCodeByGetType(reportUrl);
			L.i("DemoAds SDK", "rurl ResponseCode is " + code + "    " + packageName);
		}
		watcherEnded(countService);
	}

	/** True once an activity of packageName is on top, false when 30 minutes have passed. */
	static boolean waitForForeground(CountService countService, String packageName, long startTime) {
		while (System.currentTimeMillis() - startTime <= 30 * 60 * 1000) {
			try {
				List<ActivityManager.RunningTaskInfo> tasks = countService.activityManager.getRunningTasks(1);
				if (!tasks.isEmpty() && tasks.get(0).topActivity.getPackageName().equals(packageName)) {
					return true;
				}
				Thread.sleep(1000);
			} catch (Exception e) {
				L.w("DemoAds SDK", "foreground check err:" + e);
				return false;
			}
		}
		return false;
	}

	/** One start of the service is done with; the last one stops it. */
	static synchronized void watcherEnded(CountService countService) {
		countService.startCount--;
		if (countService.startCount <= 0) {
			countService.stopSelf();
		}
	}
}
