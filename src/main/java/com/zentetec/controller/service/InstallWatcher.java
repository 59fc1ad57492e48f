package com.zentetec.controller.service;

import android.content.pm.PackageInfo;

import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.util.L;

/**
 * Polls the installed packages once a second until packageName appears, then requests
 * installUrl once and ends. Gives up and stops the service 30 minutes after startTime.
 */
final class InstallWatcher implements Runnable {
	private CountService countService;
	private String installUrl;
	private String packageName;
	private long startTime;

	InstallWatcher(CountService countService, String installUrl, String packageName, long startTime) {
		this.countService = countService;
		this.installUrl = installUrl;
		this.packageName = packageName;
		this.startTime = startTime;
	}

	@Override
	public final void run() {
		while (System.currentTimeMillis() - startTime <= 30 * 60 * 1000) {
			try {
				for (PackageInfo info : countService.packageManager.getInstalledPackages(0)) {
					if (info.packageName.equals(packageName)) {
						int code = new MoneyNetWorkHelper().getStatusCodeByGetType(installUrl);
						L.i("DemoAds SDK", "iurl ResponseCode is " + code + "    " + packageName);
						return;
					}
				}
				Thread.sleep(1000);
			} catch (Exception e) {
				L.e("DemoAds SDK", "InstallWatcher err:" + e);
				return;
			}
		}
		countService.stopSelf();
	}
}
