package com.zentetec.ycm.android.ads.common;

import android.content.Context;

import com.zentetec.ycm.android.ads.base.AdInitData;
import com.zentetec.ycm.android.ads.util.HttpUtil;
import com.zentetec.ycm.android.ads.util.LogUtil;
import com.zentetec.ycm.android.ads.util.Utils;

import java.io.InputStream;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Loads the SDK's server config. Addresses it names replace those of AdManager's init data; it
 * also says whether to run the speed test, and where.
 */
final class ConfigLoader {

	static final class Config {
		private boolean doTest;
		private String testUrl;
		private String reportUrl;

		boolean isDoTest() {
			return doTest;
		}

		String getTestUrl() {
			return testUrl;
		}

		String getReportUrl() {
			return reportUrl;
		}
	}

	/** The config, or null when it can't be had. */
	Config loadServerConfig(Context context) {
		InputStream in = null;
		try {
			AdInitData init = AdManager.getInitData(context);
			in = HttpUtil.requestGet(AdManager.CONFIG_URL + "?pk=" + URLEncoder.encode(init.getPk(), "UTF-8")
					+ "&mraidv=" + init.getmRraidV());
			JSONObject json = new JSONObject(Utils.convertStreamToString(in));
			if (json.has("req")) {
				init.setRequestUrl(json.getString("req"));
			}
			if (json.has("trk")) {
				init.setTrackUrl(json.getString("trk"));
			}
			if (json.has("mraid")) {
				init.setmRraidUrl(json.getString("mraid"));
			}
			Config config = new Config();
			config.doTest = json.optInt("dotest") == 1;
			config.testUrl = json.optString("testurl");
			config.reportUrl = json.optString("reporturl");
			return config;
		} catch (Exception e) {
			LogUtil.addErrorLog("load config: " + e.getMessage());
			return null;
		} finally {
			Utils.closeStream(in);
		}
	}
}
