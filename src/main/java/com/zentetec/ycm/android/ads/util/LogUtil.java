package com.zentetec.ycm.android.ads.util;

import android.util.Log;

import com.zentetec.ycm.android.ads.common.AdManager;

/**
 * SDK log. Plain lines are written only while AdManager's log mode is on; errors always.
 */
public final class LogUtil {
	private static final String TAG = "AdSDK";

	public static void addLog(String msg) {
		if (AdManager.isLogMode()) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public static void addErrorLog(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
