package com.zentetec.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zentetec.controller.MoneyNetWorkHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks which apps are already on the device, so an ad for an installed app can be told to the
 * server (InstalledApp.ashx).
 */
public final class RepeatCheck implements Runnable {
	/** Package names found by the last getInstalledApps. */
	private static List<String> installedApps = new ArrayList<String>();

	private String url;

	private RepeatCheck(String url) {
		this.url = url;
	}

	public static List<String> getInstalledApps(Context context) {
		List<String> apps = new ArrayList<String>();
		try {
			List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
			for (PackageInfo info : packages) {
				apps.add(info.packageName);
			}
		} catch (Exception e) {
			L.e("Money SDK", "getInstalledApps err:" + e);
		}
		installedApps = apps;
		return apps;
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		if (context == null || packageName == null || packageName.length() == 0) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		} catch (Exception e) {
			return installedApps.contains(packageName);
		}
	}

	/**
	 * Reports the advertised app when it is already installed. Returns whether it is.
	 */
	public static boolean isAppRepeated(Activity activity, String packageName) {
		if (!isAppInstalled(activity, packageName)) {
			return false;
		}
		String url = MoneyRequestDomain.firstCfgDomain + MoneyRequestDomain.getSecondDomain()
				+ MoneyRequestDomain.getThirdDomain()
				+ String.format(MoneyRequestDomain.urlCheckApp, GetUserInfo.getDeviceID(activity), packageName,
						GetUserInfo.getIDByMAC(activity).replace(":", ""));
		new Thread(new RepeatCheck(url)).start();
		return true;
	}

	@Override
	public final void run() {
		int code = new MoneyNetWorkHelper().getStatusCodeByGetType(url);
		L.d("Money SDK", "InstalledApp report " + url + " code:" + code);
	}
}
