package com.zentetec.ycm.android.ads.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.zentetec.util.MoneyUtilTool;
import com.zentetec.ycm.android.ads.base.AdEntity;
import com.zentetec.ycm.android.ads.base.AdMaterial;
import com.zentetec.ycm.android.ads.common.AdManager;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * Helpers shared by the ad views: creative html, json, streams, bitmaps and sizes.
 */
public final class Utils {

	/**
	 * The creative's html as the web view loads it. An MRAID creative gets the MRAID script of
	 * AdManager's init data in front of its own markup; the entity is not needed for that.
	 */
	public static String getMraidCretive(Context context, AdMaterial material, AdEntity entity) {
		String html = material.getcHtmlData();
		if (material.isMraid()) {
			html = "<script src=\"" + AdManager.getInitData(context).getmRraidUrl() + "\"></script>" + html;
		}
		if (!html.contains("<html")) {
			html = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/></head>"
					+ "<body style=\"margin:0;padding:0\">" + html + "</body></html>";
		}
		return html;
	}

	/** The key's value as text, or "" when it is missing. */
	public static String getJsonValue(JSONObject json, String key) {
		return json.optString(key, "");
	}

	public static Bitmap convertStreamToBitmap(InputStream in) throws IOException {
		if (in == null) {
			throw new IOException("no stream");
		}
		return BitmapFactory.decodeStream(in);
	}

	public static String convertStreamToString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toString("UTF-8");
	}

	public static void closeStream(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				LogUtil.addErrorLog("close stream: " + e.getMessage());
			}
		}
	}

	/** An image of the SDK's class-path assets, else of the app's assets; null if neither has it. */
	public static Bitmap loadAssetsBitmap(Context context, String name) {
		InputStream in = Utils.class.getResourceAsStream("/com/zentetec/assets/" + name);
		if (in == null) {
			in = MoneyUtilTool.openAsset(context, name);
		}
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			closeStream(in);
		}
	}

	/** True when the host activity left its orientation free, so an ad may set it while shown. */
	public static boolean isUserAllowOrientation(Context context) {
		return context instanceof Activity
				&& ((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
	}

	/** Device pixels to the density-independent points MRAID works in, at the web view's scale. */
	public static int devicePixelToMraidPoint(int pixels, float scale) {
		return scale > 0 ? Math.round(pixels / scale) : pixels;
	}

	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}
}
