package com.zentetec.ycm.android.ads.common;

import android.content.Context;

import com.zentetec.ycm.android.ads.util.HttpUtil;
import com.zentetec.ycm.android.ads.util.LogUtil;
import com.zentetec.ycm.android.ads.util.Utils;

import java.net.URLEncoder;

/**
 * Reports how long the speed test's download took.
 */
final class SpeedTester {

	static void sendSpeedTestReport(Context context, long speedTime, ConfigLoader.Config config) {
		try {
			Utils.closeStream(HttpUtil.requestGet(config.getReportUrl() + "?pk="
					+ URLEncoder.encode(context.getPackageName(), "UTF-8") + "&ms=" + speedTime));
		} catch (Exception e) {
			LogUtil.addErrorLog("speed report: " + e.getMessage());
		}
	}
}
