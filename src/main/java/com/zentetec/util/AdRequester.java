package com.zentetec.util;

import android.app.Activity;

import com.zentetec.adview.MoneyWebView;

import java.io.File;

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
		file.getParentFile().mkdirs();
		if (MoneyWebView.downloadFile(url, tmp.getPath())) {
			tmp.renameTo(file);
		} else {
			tmp.delete();
		}
	}
}
