/*
 * Runs on its own thread to fetch a picture named by the "url" field of a JSON string, store it in
 * the device media store and report the outcome. The result goes to `javascriptInterface.mHandler`
 * as message 1009, with a boolean "storePicture" flag. When an exception is caught, it also sends
 * message 1010 carrying the error text and the action "storePicture".
 */
package com.zentetec.ycm.android.ads.listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;

import com.zentetec.ycm.android.ads.util.LogUtil;
import com.zentetec.ycm.android.ads.util.Utils;

import java.io.InputStream;
import java.net.URLDecoder;

import org.json.JSONObject;

final class StorePictureTask extends Thread {
	private String jsonData;
	private JavascriptInterface javascriptInterface;

	StorePictureTask(JavascriptInterface javascriptInterface, String jsonData) {
		this.javascriptInterface = javascriptInterface;
		this.jsonData = jsonData;
	}

	@Override
	public final void run() {
		try {
			JSONObject rootObject = new JSONObject(jsonData);

			String url = JavascriptInterface.getJsonValue(rootObject, "url");
			// The URL is percent-decoded as UTF-8 before fetching, so "a%20b" is requested as "a
			// b".
			url = URLDecoder.decode(url, "utf-8");
			InputStream is = javascriptInterface.getPicture(url);
			if (is != null) {
				Bitmap b;
				try {
					b = Utils.convertStreamToBitmap(is);
				} finally {
					is.close();
				}
				long dateTaken = System.currentTimeMillis();
				// The name comes from the current time in milliseconds, e.g. 1000 gives
				// "picture-1000.jpg".
				String fileName = "picture-" + dateTaken + ".jpg";
				String path = MediaStore.Images.Media.insertImage(javascriptInterface.context.getContentResolver(), b, fileName, "");

				if (path == null) {
					// A null path from the media store is turned into an exception, so the catch
					// block sends both the failure flag and the error message.
					throw new Exception("storePicture error");
				}

				// Asks the media scanner to pick up the new image at the returned URI.
				Intent scanFileIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri contentUri = Uri.parse(path);
				scanFileIntent.setData(contentUri);
				javascriptInterface.context.sendBroadcast(scanFileIntent);

				Message smsg = javascriptInterface.mHandler.obtainMessage(1009);
				Bundle sdata = new Bundle();
				sdata.putBoolean("storePicture", true);
				smsg.setData(sdata);
				javascriptInterface.mHandler.sendMessage(smsg);
			} else {
				// A null stream reports only the false flag; no error message (1010) is sent on
				// this path.
				Message smsg = javascriptInterface.mHandler.obtainMessage(1009);
				Bundle sdata = new Bundle();
				sdata.putBoolean("storePicture", false);
				smsg.setData(sdata);
				javascriptInterface.mHandler.sendMessage(smsg);
			}
		} catch (Exception e) {
			// The false result is sent before the error details, so the handler receives 1009 and
			// then 1010.
			Message smsg = javascriptInterface.mHandler.obtainMessage(1009);
			Bundle sdata = new Bundle();
			sdata.putBoolean("storePicture", false);
			smsg.setData(sdata);
			javascriptInterface.mHandler.sendMessage(smsg);

			StringBuilder error = new StringBuilder();
			error.append("Exception");
			error.append(" storePicture");
			error.append(" event");
			error.append(" javascript: ");
			error.append(e.getMessage());
			String str = error.toString();

			Message errorMsg = javascriptInterface.mHandler
					.obtainMessage(1010);
			Bundle errorBundle = new Bundle();
			errorBundle.putString("error.Message", str);
			errorBundle.putString("error.Action",
					"storePicture");
			errorMsg.setData(errorBundle);
			javascriptInterface.mHandler.sendMessage(errorMsg);

			LogUtil.addErrorLog(str);
		}
	}
}
