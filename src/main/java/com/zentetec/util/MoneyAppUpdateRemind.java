/*
 * Supports checking whether a newer version of the host app is available. checkUpdate and
 * manualCheckUpdate record the mode in manualCheck and start an UpdateCheckTask with this instance
 * on a new thread. The helpers here build a randomized request URL, fetch the response body over
 * HTTP GET, parse it into an AppUpdateInfo, and read or store the time of the last check in the
 * SharedPreferences file named by prefsName. buildDeviceId and getNetworkType supply device
 * values.
 */
package com.zentetec.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zentetec.controller.listener.MoneyUpdateListener;
import com.zentetec.model.obj.AppUpdateInfo;

import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class MoneyAppUpdateRemind {

	/**
	 * Written before the worker thread is started, so each task begins with the mode of the call
	 * that launched it; a later call overwrites the one shared value for any task that reads it
	 * afterwards.
	 */
	boolean manualCheck;
	Activity activity;
	MoneyUpdateListener updateListener;
	String updateUrl;
	Handler handler = new UpdateHandler(this);
	/**
	 * Name of the SharedPreferences file holding the last check time; if it or activity is null,
	 * getLastUpdateTime returns 0 and saveUpdateTime writes nothing.
	 */
	String prefsName;

	public MoneyAppUpdateRemind(Activity activity, String prefsName) {
		super();
		this.activity = activity;
		this.prefsName = prefsName;
	}

	public MoneyAppUpdateRemind(Activity activity, String prefsName,
			MoneyUpdateListener updateListener) {
		this(activity, prefsName);
		this.updateListener = updateListener;

	}

	/**
	 * 获取设备唯一ID
	 * 
	 * @param ctx
	 */
	static String buildDeviceId(Context ctx) {
		// Builds the IMEI, only when READ_PHONE_STATE is held, padded with '0' to at least 15
		// chars, then the MAC without colons or twelve zeros. Without the permission or a MAC the
		// result is 15 + 12 = 27 zeros. A longer IMEI is kept whole, not cut.
		TelephonyManager telManager = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		StringBuffer sb = new StringBuffer();
		try {
			if (GetUserInfo.isPermission(ctx, Manifest.permission.READ_PHONE_STATE)) {
				sb.append(telManager.getDeviceId());
			}
			while (sb.length() < 15) {
				sb.append("0");
			}
			String mac = GetUserInfo.getIDByMAC(ctx);
			if (!TextUtils.isEmpty(mac)) {
				mac = mac.replace(":", "");
			} else {
				mac = "000000000000";// 12个0
			}
			sb.append(mac);
		} catch (Exception e) {
			e.printStackTrace();
			L.w("SampleAds SDK",
					"Failed to take mac as IMEI");

		}
		// StringBuffer.append(null) writes the text "null", so a null IMEI becomes "null" plus 11
		// pad zeros, and this replace turns it into 15 zeros. On an exception the partly built
		// buffer is still returned.
		return sb.toString().replace("null", "0000");
	}

	/**
	 * 当前网络类型：0 无网络/其他，1 移动网络，2 WiFi
	 */
	String getNetworkType(Context ctx) {
		// Types other than mobile and WiFi, and having no active network, all map to "0".
		NetworkInfo networkInfo = ((ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (networkInfo != null) {
			int type = networkInfo.getType();
			if (type == ConnectivityManager.TYPE_MOBILE) {
				return "1";
			}
			if (type == ConnectivityManager.TYPE_WIFI) {
				return "2";
			}
		}
		return "0";
	}

	/**
	 * httpGet方式访问接口获取json数据
	 * 
	 * @param url
	 */
	static String fetchUpdateJson(String url) {
		// Returns the body only for status 200 with a non-null entity; any other status, an
		// exception, or a body that is exactly ["empty"] once newlines are removed gives null.
		String jsonString = null;
		HttpClient client = new DefaultHttpClient();
		try {
			L.i("SampleAds SDK", "update get url:" + url);
			HttpGet get = new HttpGet(url);
			HttpResponse response = client.execute(get);
			L.d("SampleAds SDK",
					response.getStatusLine().toString());
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					L.v("SampleAds SDK",
							"updata StatusCode 200");
					jsonString = EntityUtils.toString(entity);
					L.i("SampleAds SDK", "update Json:"
							+ jsonString);
					if (jsonString.replace("\n", "").equals("[\"empty\"]")) {
						L.e("SampleAds SDK",
								"updata return null");
						jsonString = null;
					}
				} else {
					L.e("SampleAds SDK",
							"updata StatusCode not 200");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			L.e("SampleAds SDK",
					"httpGet Exception msg is " + e.getMessage());

		} finally {
			// Runs on every path, releasing this per-call client's connections even after an
			// exception.
			client.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 更新信息解析
	 * 
	 * @param jsonString
	 */

	final AppUpdateInfo parseUpdateJson(String jsonString) {
		// Keys pk, vnu, des, url, vna and dt are required: a missing or mistyped one throws a
		// JSONException into the outer catch and the method returns null. ut and appName are
		// optional; if either fails, info is still returned with that field at its default.
		if (jsonString == null) {
			L.e("SampleAds SDK",
					"MoneyAppUpdateRemind jsonString is null");
			return null;
		}
		try {
			JSONObject json = new JSONObject(jsonString);
			L.v("SampleAds SDK", "parseUpdateJsonString");
			AppUpdateInfo info = new AppUpdateInfo();
			info.packageName = json.getString("pk"); // 包名 com.xxx.xxx
			info.versionCode = json.getInt("vnu"); // 新版本版本号
			info.description = json.getString("des"); // 更新说明
			info.download_url = json.getString("url"); // 下载地址
			info.version = json.getString("vna"); // 版本名 1.xxx
			info.date = json.getString("dt"); // 更新时间
			try {
				info.ut = json.getInt("ut");
			} catch (Exception e) {
				L.e("SampleAds SDK",
						"update err>" + e);
			}
			try {
				info.appName = activity
						.getPackageManager()
						.getPackageInfo(activity.getPackageName(), 0).applicationInfo
						.loadLabel(activity.getPackageManager()).toString(); // 应用名称
			} catch (PackageManager.NameNotFoundException e) {
				L.e("SampleAds SDK",
						"update err>" + e);
			}
			return info;
		} catch (Exception e) {
			L.e("SampleAds SDK",
					"Caught JSONException in parseUpdateJsonString()", e);
		}
		return null;

	}

	/**
	 * 拼接更新请求地址，第三级域名随机选取
	 */
	String buildUpdateUrl() {
		// nextDouble lies in [0,1), so index is in 0..size-1; with four domains a draw of 0.6
		// gives index 2. The result still holds urlUpdate's %s placeholders for the caller to
		// fill.
		int index = (int) (new Random().nextDouble() * MoneyRequestDomain.getThirdDomains().size());
		return MoneyRequestDomain.firstCfgDomain + MoneyRequestDomain.getSecondDomain()
				+ MoneyRequestDomain.getThirdDomains().get(index) + MoneyRequestDomain.urlUpdate;
	}

	/**
	 * 上次检查更新的时间
	 */
	long getLastUpdateTime() {
		if (activity != null && prefsName != null) {
			// A missing key yields 0, so before any saved check the last check reads as the epoch.
			return activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
					.getLong("mogo_update_time", 0L);
		}
		return 0L;
	}

	/**
	 * 记录本次检查更新的时间
	 */
	void saveUpdateTime() {
		if (activity != null && prefsName != null) {
			SharedPreferences.Editor editor = activity
					.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
			editor.putLong("mogo_update_time", System.currentTimeMillis());
			// commit writes synchronously and blocks the calling thread until the value is stored.
			editor.commit();
		}
	}

	public void checkUpdate() {
		manualCheck = false;
		// Each call starts a new thread, so two checks can run at the same time.
		new Thread(new UpdateCheckTask(this, (byte) 0)).start();
	}

	public void manualCheckUpdate() {
		manualCheck = true;
		new Thread(new UpdateCheckTask(this, (byte) 0)).start();
	}

	public void setUpdateListener(MoneyUpdateListener updateListener) {
		this.updateListener = updateListener;
	}

}
