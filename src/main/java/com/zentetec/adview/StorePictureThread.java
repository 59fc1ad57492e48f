package com.zentetec.adview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.zentetec.util.L;

import java.io.InputStream;
import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * Saves the picture that the ad page names ({"url": ...}) to the device's pictures.
 */
final class StorePictureThread extends Thread {

	private JsBridgeListener listener;
	private String data;

	StorePictureThread(JsBridgeListener listener, String data) {
		this.listener = listener;
		this.data = data;
	}

	@Override
	public final void run() {
		try {
			String url = URLDecoder.decode(new JSONObject(data).getString("url"), "utf-8");
			InputStream in = JsBridgeListener.openStream(listener, url);
			if (in == null) {
				return;
			}
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			String path = MediaStore.Images.Media.insertImage(listener.webView.getContentResolver(), bitmap,
					"picture-" + System.currentTimeMillis() + ".jpg", "");
			if (path != null) {
				listener.webView.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(path)));
			}
		} catch (Exception e) {
			L.e("Money SDK", "storePicture error: " + e);
		}
	}
}
