package com.zentetec.ycm.android.ads.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.zentetec.ycm.android.ads.base.AdInitData;

/**
 * The SDK's global settings, and its init data (server addresses), loaded once per process.
 */
public final class AdManager {
	static final String CONFIG_URL = "http://ads.ycm.example/cfg";
	private static final String MRAID_VERSION = "2.0";

	private static boolean animation = true;
	private static boolean debugMode;
	private static boolean logMode;
	private static boolean relateScreenRotate;
	private static LocationManager locationManager;
	private static AdInitData initData;

	/** Whether a new banner fades in. */
	public static void setAnimation(boolean on) {
		animation = on;
	}

	public static boolean isAnimation() {
		return animation;
	}

	/** Where the ad requests take the device's last known position from. */
	public static void setLocationManager(LocationManager manager) {
		locationManager = manager;
	}

	/** The last known position as "lat,lng", or "" when there is none. */
	public static String getLocation() {
		try {
			if (locationManager != null) {
				Location l = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (l != null) {
					return l.getLatitude() + "," + l.getLongitude();
				}
			}
		} catch (SecurityException e) {
			// no location permission: requests go without a position
		}
		return "";
	}

	/** In debug mode the ad requests ask the server for test ads. */
	public static void setDebugMode(boolean on) {
		debugMode = on;
	}

	public static boolean isDebugMode() {
		return debugMode;
	}

	public static void setLogMode(boolean on) {
		logMode = on;
	}

	public static boolean isLogMode() {
		return logMode;
	}

	/** When set, a banner follows the screen's rotation: it is laid out again for the new width. */
	public static void setRelateScreenRotate(Context context, boolean on) {
		relateScreenRotate = on;
	}

	public static boolean isRelateScreenRotate() {
		return relateScreenRotate;
	}

	/**
	 * The init data; the first call also starts loading the server config (and its speed test) in
	 * the background.
	 */
	public static synchronized AdInitData getInitData(Context context) {
		if (initData == null) {
			initData = new AdInitData("http://ads.ycm.example/ad", "http://ads.ycm.example/track",
					context.getPackageName(), MRAID_VERSION, "http://ads.ycm.example/mraid.js");
			Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
			AdAsyncWorker.doAsyncJob(new ConfigLoadJob(app), new ConfigLoadListener(app));
		}
		return initData;
	}
}
