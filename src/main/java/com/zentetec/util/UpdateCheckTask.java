package com.zentetec.util;

import android.app.Activity;

import com.zentetec.model.obj.AppUpdateInfo;

/**
 * Asks the update server for the host app's newest version. A newer version goes to the handler
 * (what 0) when asked by hand, or when the last reminder is older than the answer's ut hours; a
 * check by hand that finds none says so (what 1).
 */
final class UpdateCheckTask implements Runnable {
	private MoneyAppUpdateRemind remind;

	private UpdateCheckTask(MoneyAppUpdateRemind remind) {
		this.remind = remind;
	}

	UpdateCheckTask(MoneyAppUpdateRemind remind, byte b) {
		this(remind);
	}

	@Override
	public final void run() {
		Activity activity = remind.activity;
		String url = String.format(remind.buildUpdateUrl(), remind.prefsName,
				GetUserInfo.getPackageName(activity), GetUserInfo.getVersionCode(activity),
				MoneyAppUpdateRemind.buildDeviceId(activity), remind.getNetworkType(activity),
				MoneyUtil.sdkVersion);
		AppUpdateInfo info = remind.parseUpdateJson(MoneyAppUpdateRemind.fetchUpdateJson(url));
		if (info == null || info.versionCode <= GetUserInfo.getVersionCode(activity)) {
			if (remind.manualCheck) {
				remind.handler.sendEmptyMessage(1);
			}
			return;
		}
		if (!remind.manualCheck
				&& System.currentTimeMillis() - remind.getLastUpdateTime() < info.ut * 3600000L) {
			return;
		}
		remind.saveUpdateTime();
		remind.handler.obtainMessage(0, info).sendToTarget();
	}
}
