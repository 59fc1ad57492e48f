/*
 * Wraps one shared Volley queue for form POSTs and downloads images on a background thread,
 * optionally reading and filling a file cache under external storage. The bitmap returns to the
 * caller on the main thread through ImageCallback, null when nothing could be loaded.
 */
package com.welrofen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.welrofen.activity.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public class Net {
	private Net() {
	}

	private static RequestQueue requestQueue;
	static {
		// Runs once when Net is first touched, so MyApplication.mContext must already be set by
		// then.
		requestQueue = Volley.newRequestQueue(MyApplication.mContext);
	}

	/**
	 * The map becomes the form body via getParams; only the success listener reaches the caller,
	 * since the error listener does nothing.
	 */
	public static void RequestPost(String url, final Map<String, String> map,
			Response.Listener<String> response) {
		StringRequest request = null;
		try {
			request = new StringRequest(Request.Method.POST, url, response,
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					}) {

				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					return map;
				}
			};
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestQueue.add(request);
	}

	public static void downloadImage(final Context context,
			final String image_path, final String folder,
			final boolean must_cache, final boolean is_new,
			final ImageCallback callback) {
		// Bound to the main looper so getImage runs on the UI thread although the work happens on
		// the new thread.
		final Handler handler = new Handler(context.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				callback.getImage((Bitmap) (msg.obj));
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap image = null;
				// For a path ending in /pic.jpg!small the name is pic.jpg; a ! before the last
				// slash is ignored by resetting tan to 0.
				int hao = image_path.lastIndexOf("/");
				int tan = 0;
				// 去掉文件名后面"!"开始的后缀
				if (image_path.contains("!")) {
					tan = image_path.lastIndexOf("!");
					if (tan <= hao) {
						tan = 0;
					}
				}
				String name;
				if (tan != 0) {
					name = image_path.substring(hao + 1, tan);
				} else {
					name = image_path.substring(hao + 1);
				}
				int dian = name.lastIndexOf(".");
				String houzhui = name.substring(dian + 1);
				// folder is joined to the name with no separator, so it must end with a slash to
				// act as a directory.
				File file = new File(Environment.getExternalStorageDirectory(),
						folder + name);
				if (!is_new && (file.exists() && file.length() > 0)) {
					if (file.exists() && file.length() > 0) {
						image = BitmapFactory
								.decodeFile(file.getAbsolutePath());
					}
				} else {
					try {
						URL url = new URL(image_path);
						InputStream in = url.openStream();
						try {
							image = BitmapFactory.decodeStream(in);
						} finally {
							in.close();
						}
						if (must_cache) {
							FileOutputStream out = new FileOutputStream(file);
							try {
							// Only png and jpg are re-encoded; for other extensions the stream
							// still creates the file but leaves it empty, which the length check
							// later treats as no cache.
							if (houzhui.equals("png")) {
								image.compress(Bitmap.CompressFormat.PNG, 100,
										out);
							} else if (houzhui.equals("jpg")) {
								image.compress(Bitmap.CompressFormat.JPEG, 100,
										out);
							}
							} finally {
								out.close();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				Message msg = Message.obtain();
				msg.obj = image;
				handler.sendMessage(msg);
			}
		}).start();
	}

	public interface ImageCallback {
		public void getImage(Bitmap image);
	}
}
