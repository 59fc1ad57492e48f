package com.zentetec.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flags shared across the SDK, and the script calls it sends to an ad's web view.
 */
public class MoneyUtil {
	/** "0" when UpdateService and CountService are declared in the manifest, else "1". */
	public static String cpaServiceState = "1";
	public static String cpaServiceFlag = "1";
	/** Splash configs wait one second for the service's answer before rotation starts. */
	public static boolean delaySplashConfig = true;
	/** True until the one-second splash window closes; a service config then goes first. */
	public static boolean splashRefreshAllowed = true;
	public static boolean romConfigLoaded = false;
	public static boolean isAdwoSplashSD = false;
	/** URLs the download service is fetching right now. */
	public static List<String> downloadingUrls = new ArrayList<String>();
	public static String sdkVersion = "338";
	public static String requestTag = sdkVersion;
	public static String pageView = sdkVersion;

	private static final String JS_EVENT = "javascript:if(typeof sdkDeviceInfo != 'undefined'){sdkDeviceInfo.fireEvent('%s', %s);}";

	/**
	 * Hands an event to the ad's script; nothing is sent while enabled is false.
	 */
	public static void postEventToWebView(WebView webView, JSONObject event, boolean enabled) {
		if (!enabled || webView == null || event == null) {
			return;
		}
		try {
			webView.loadUrl(String.format(JS_EVENT, "event", event.toString()));
		} catch (Exception e) {
			L.e("Money SDK", "postEventToWebView err:" + e);
		}
	}

	/**
	 * The first call into an ad's script: the features the device offers, the count templates and
	 * the ids the script needs to report impressions and clicks itself.
	 */
	public static String buildHandshakeJs(Context context, String feature, int adType,
			String request, String impression, String click, String clickFormat,
			String nidAndType, String type, String nid, String appid, String countryCode,
			JSONArray impUrls, JSONArray clkUrls, String width, String height, String linkType) {
		JSONObject object = new JSONObject();
		try {
			object.put("action", "handshake");
			object.put("feature", feature);
			object.put("adType", adType);
			object.put("req", request);
			object.put("imp", impression);
			object.put("clk", click);
			object.put("clkFormat", clickFormat);
			object.put("nidAndType", nidAndType);
			object.put("type", type);
			object.put("nid", nid);
			object.put("appid", appid);
			object.put("country", countryCode);
			object.put("impUrls", impUrls);
			object.put("clkUrls", clkUrls);
			object.put("width", width);
			object.put("height", height);
			object.put("linkType", linkType);
			object.put("mac", GetUserInfo.getIDByMAC(context).replace(":", ""));
			object.put("imei", GetUserInfo.getImei(context));
			object.put("androidid", GetUserInfo.getAndroidId(context));
			object.put("uuid", GetUserInfo.getDeviceID(context));
			object.put("sdkver", sdkVersion);
		} catch (JSONException e) {
			L.e("Money SDK", "buildHandshakeJs err:" + e);
		}
		return String.format(JS_EVENT, "handshake", object.toString());
	}

	/**
	 * Joins the keys of a nid-and-type map with commas, e.g. "12|9,13|27".
	 */
	public static String mapToString(HashMap<String, String> map) {
		StringBuilder sb = new StringBuilder();
		if (map != null) {
			for (String key : map.keySet()) {
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(key);
			}
		}
		return sb.toString();
	}

	public static String encodeParams(HashMap<String, String> map) {
		return mapToString(map);
	}

	/** A new id for one ad session. */
	public static String createToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	public static String getSessionId() {
		return createToken();
	}

	/** A random value that signs one handshake. */
	public static String createSign() {
		return Long.toHexString(Double.doubleToLongBits(Math.random())) + Long.toHexString(System.nanoTime());
	}

	public static String getDeviceNonce() {
		return createSign();
	}

	/**
	 * Shake ads need an accelerometer.
	 */
	public static boolean isFullShakeSupported(Context context) {
		try {
			SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			return sm != null && sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isEnhancedMode(Context context) {
		return isFullShakeSupported(context);
	}

	public static boolean isExtendedMode(Context context) {
		return isFullShakeSupported(context);
	}
}
