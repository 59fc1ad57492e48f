package com.zentetec.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

/**
 * Device, app and network facts sent with the SDK's requests. Every getter returns a usable value
 * ("" or a default) when the fact cannot be read, for example for a missing permission.
 */
public final class GetUserInfo {

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static boolean isPermission(Context context, String permission) {
		try {
			return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
		} catch (Exception e) {
			return false;
		}
	}

	public static String getImei(Context context) {
		try {
			String imei = telephony(context).getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	/** Fifteen zeros when the subscriber id cannot be read; callers take its first five digits. */
	public static String getImsi(Context context) {
		try {
			String imsi = telephony(context).getSubscriberId();
			if (imsi != null && imsi.length() >= 5) {
				return imsi;
			}
		} catch (Exception e) {
		}
		return "000000000000000";
	}

	public static String getAndroidId(Context context) {
		try {
			String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getIDByMAC(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The device's SDK id: made once and kept in the app's preferences.
	 */
	public static String getDeviceID(Context context) {
		try {
			SharedPreferences sp = context.getSharedPreferences("money_uuid", Context.MODE_PRIVATE);
			String uuid = sp.getString("uuid", "");
			if (uuid.length() == 0) {
				uuid = UUID.randomUUID().toString().replace("-", "");
				sp.edit().putString("uuid", uuid).commit();
			}
			return uuid;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getUtdid(Context context) {
		return getDeviceID(context);
	}

	public static String getLmMobUID(Context context) {
		return getDeviceID(context);
	}

	public static String getIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				for (Enumeration<InetAddress> addrs = en.nextElement().getInetAddresses(); addrs.hasMoreElements();) {
					InetAddress addr = addrs.nextElement();
					if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getLanguageCountry() {
		return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
	}

	/** "zh" for Chinese, else "en". */
	public static String getPremiumLanguage() {
		return "zh".equals(getLanguage()) ? "zh" : "en";
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	public static String getVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getApplicationName(Context context) {
		try {
			ApplicationInfo info = context.getApplicationInfo();
			return context.getPackageManager().getApplicationLabel(info).toString();
		} catch (Exception e) {
			return "";
		}
	}

	private static NetworkInfo activeNetwork(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			return cm.getActiveNetworkInfo();
		} catch (Exception e) {
			return null;
		}
	}

	/** "2" on Wi-Fi, "1" on a mobile network, "0" offline or unknown. */
	public static String getNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null || !info.isConnected()) {
			return "0";
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "2" : "1";
	}

	/** Generation of the mobile network: 2, 3 or 4, 0 when unknown. */
	private static int mobileGeneration(Context context) {
		try {
			switch (telephony(context).getNetworkType()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return 2;
			case TelephonyManager.NETWORK_TYPE_LTE:
				return 4;
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				return 0;
			default:
				return 3;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	/** "1" Wi-Fi, "2" 2G, "3" 3G, "4" 4G, "0" unknown. */
	public static String getS2sNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null || !info.isConnected()) {
			return "0";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "1";
		}
		return "" + mobileGeneration(context);
	}

	/** "wifi", "2g", "3g", "4g" or "unknown". */
	public static String getPremiumNetworkType(Context context) {
		String type = getS2sNetworkType(context);
		if ("1".equals(type)) {
			return "wifi";
		}
		return "0".equals(type) ? "unknown" : type + "g";
	}

	public static String getaXdXuXuNetworkType(Context context) {
		return getPremiumNetworkType(context);
	}

	public static String getAduuNetworkType(Context context) {
		return getPremiumNetworkType(context);
	}

	/** 2 for a tablet, 1 for a phone. */
	public static int getPremiumDeviceType(Context context) {
		return isTabletDevice(context) ? 2 : 1;
	}

	public static boolean isTabletDevice(Context context) {
		try {
			return (context.getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		} catch (Exception e) {
			return false;
		}
	}

	private static GsmCellLocation gsmCell(Context context) {
		try {
			Object location = telephony(context).getCellLocation();
			if (location instanceof GsmCellLocation) {
				return (GsmCellLocation) location;
			}
		} catch (Exception e) {
		}
		return null;
	}

	public static String getCell(Context context) {
		GsmCellLocation cell = gsmCell(context);
		return cell == null ? "" : "" + cell.getCid();
	}

	public static String getLac(Context context) {
		GsmCellLocation cell = gsmCell(context);
		return cell == null ? "" : "" + cell.getLac();
	}

	/** Mobile country and network codes with no separator, e.g. "46000". */
	public static String getOperators(Context context) {
		try {
			String op = telephony(context).getNetworkOperator();
			return op == null ? "" : op;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMccInfo(Context context) {
		String op = getOperators(context);
		return op.length() >= 3 ? op.substring(0, 3) : "";
	}

	public static String getMncInfo(Context context) {
		String op = getOperators(context);
		return op.length() > 3 ? op.substring(3) : "";
	}

	public static String getProvidersName(Context context) {
		try {
			String name = telephony(context).getNetworkOperatorName();
			return name == null ? "" : name;
		} catch (Exception e) {
			return "";
		}
	}

	/** The Wi-Fi network the device is on, as "ssid,bssid", or "". */
	public static String getConnectWifis(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			if (info != null && info.getBSSID() != null) {
				return info.getSSID() + "," + info.getBSSID();
			}
		} catch (Exception e) {
		}
		return "";
	}

	/** "width*height" in pixels. */
	public static String getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	/** Total memory in megabytes. */
	public static String getMemoryInfo(Context context) {
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(info);
			return "" + (info.totalMem / (1024 * 1024));
		} catch (Exception e) {
			return "";
		}
	}

	/** The processor's name from /proc/cpuinfo, else the board's hardware name. */
	public static String GetxCxPxUxIxnxfxox() {
		try {
			BufferedReader br = new BufferedReader(new FileReader("/proc/cpuinfo"));
			try {
				String line;
				while ((line = br.readLine()) != null) {
					if (line.startsWith("Hardware") || line.startsWith("model name")) {
						return line.substring(line.indexOf(':') + 1).trim();
					}
				}
			} finally {
				br.close();
			}
		} catch (Exception e) {
		}
		return Build.HARDWARE;
	}

	public static String getUserAgent(Context context) {
		try {
			return WebSettings.getDefaultUserAgent(context);
		} catch (Exception e) {
			String agent = System.getProperty("http.agent");
			return agent == null ? "" : agent;
		}
	}

	public static String getSDcardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	public static boolean IsCanUseSdCard() {
		try {
			return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		} catch (Exception e) {
			return false;
		}
	}
}
