package com.zentetec.util;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Offline image cache of preloaded ads: an image is kept on the SD card under the app id, the
 * cache type and the ad id, and later requests use the local copy.
 */
public final class AdRequester implements Runnable {
	private String url;
	private File file;

	private AdRequester(String url, File file) {
		this.url = url;
		this.file = file;
	}

	private static File cacheFile(int cacheType, String appid, String url, String cid) {
		return new File(GetUserInfo.getSDcardPath() + "/MONEY_CACHE/" + appid + "/" + cacheType,
				cid + "_" + MoneyUtilTool.md5(url));
	}

	/**
	 * Returns the local copy as a file URL, or null when the image has not been cached.
	 */
	public static String getCachedImage(int cacheType, String appid, String url, String cid) {
		try {
			File file = cacheFile(cacheType, appid, url, cid);
			if (file.exists() && file.length() > 0) {
				return "file://" + file.getAbsolutePath();
			}
		} catch (Exception e) {
			L.e("Money SDK", "getCachedImage err:" + e);
		}
		return null;
	}

	/**
	 * Fetches the image into the cache on a background thread.
	 */
	public static void downloadImage(Activity activity, int cacheType, String appid, String url, String cid) {
		if (!GetUserInfo.IsCanUseSdCard() || url == null) {
			return;
		}
		new Thread(new AdRequester(url, cacheFile(cacheType, appid, url, cid))).start();
	}

	@Override
	public final void run() {
		File tmp = new File(file.getPath() + ".tmp");
		try {
			file.getParentFile().mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(tmp);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			tmp.renameTo(file);
		} catch (Exception e) {
			tmp.delete();
			L.e("Money SDK", "downloadImage err:" + e);
		}
	}
}
