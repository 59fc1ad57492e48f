/*
 * Fetches one interstitial ad from the LmMob service on a background thread and turns the JSON
 * reply into an HTML snippet, which is posted to the adapter's handler. It needs a live activity
 * from the config interface's weak reference to read a user id, the package name and the user
 * agent. These fill the adapter's URL template. The HTTP status and a "statuscode" field in the
 * JSON body must both be 200 before the adapter's static parseResponse is called. Failures along
 * the way call sendInterstitialRequestResult(false). The HTTP client's connection manager is shut
 * down in a finally block.
 */
package com.zentetec.adp.adapters;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.zentetec.model.obj.Ration;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;

import java.lang.ref.WeakReference;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

final class LmMobFetchRunnable implements Runnable {
	private LXmXMXoXbInterstitialAPIAdapter adapter;
	private Ration ration;

	/**
	 * The second adapter argument is never stored; only the first is used.
	 */
	public LmMobFetchRunnable(LXmXMXoXbInterstitialAPIAdapter adapter,
			LXmXMXoXbInterstitialAPIAdapter adapter2, Ration ration) {
		super();
		this.adapter = adapter;
		this.ration = ration;
	}

	@Override
	public final void run() {
		// The activity may already have been collected, so both the reference and its target are
		// checked.
		WeakReference<Activity> contextRef = adapter.configInterface.getActivityReference();
		if (contextRef == null) {
			adapter.sendInterstitialRequestResult(false);
			return;
		}

		Activity activity = contextRef.get();
		if (activity == null) {
			adapter.sendInterstitialRequestResult(false);
			return;
		}
		String requestUrl = null;
		try {
			String ua = LXmXMXoXbInterstitialAPIAdapter.buildUserAgent();

			String userId = GetUserInfo.getLmMobUID(activity);
			String apkName = GetUserInfo.getPackageName(activity);

			// The 0.0 fills one template slot. The size values come from the adapter's heightDp
			// and widthDp, in that order.
			requestUrl = String.format(LXmXMXoXbInterstitialAPIAdapter.adUrl, "partner@sdk.example",
					ration.key, apkName, userId, 0.0,
					adapter.adType, ua, adapter.heightDp, adapter.widthDp);
		} catch (Exception e) {
			// Here the failure is reported without returning, so requestUrl stays null and the
			// isEmpty check below skips the HTTP call.
			L.e("Money SDK", "LmMob parse JSON or Stringformat err :"
					+ e);
			adapter.sendInterstitialRequestResult(false);
		}

		HttpClient client = null;
		try {
			// The same timeout is used for both connecting and reading.
			BasicHttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params,
					LXmXMXoXbInterstitialAPIAdapter.TIMEOUT_TIME);
			HttpConnectionParams.setSoTimeout(params,
					LXmXMXoXbInterstitialAPIAdapter.TIMEOUT_TIME);
			client = new DefaultHttpClient(params);
			if (!TextUtils.isEmpty(requestUrl)) {
				HttpGet get = new HttpGet(requestUrl);
				HttpResponse response = client.execute(get);
				// A non-200 HTTP status goes to the else branch; a 200 status with a non-200
				// statuscode in the body returns early. Each case reports failure.
				if (response.getStatusLine().getStatusCode() == 200) {
					String json = EntityUtils.toString(response.getEntity());
					int statusCode = new JSONObject(json)
							.getInt("statuscode");
					if (statusCode != 200) {
						L.e("Money SDK", "LmMob request statuscode:"
								+ statusCode);
						adapter.sendInterstitialRequestResult(false);
						return;
					}
					LXmXMXoXbInterstitialAPIAdapter.parseResponse(adapter, json);
					Handler handler = adapter.configInterface.getHandler();
					// Nothing is posted unless a handler exists and adapter.response was set after
					// parsing.
					if (handler != null && adapter.response != null) {
						final String web_content = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>";
						String web_content_html = web_content;
						// Type 2 is a 320x50 linked image and type 3 is linked text centered in a
						// 320x50 box; type 8 is a linked image at 100% width and height. For any
						// other type, only the meta and style header is posted.
						switch (adapter.response.getType()) {
						case 2:// Img
							web_content_html += String
									.format("<a href='%s'><img width='320' height='50' src='%s'></img></a>",
											htmlEncode(adapter.response.getClickurl()),
											htmlEncode(adapter.response.getImgurl()));
							break;
						case 3:// Text
							web_content_html += String
									.format("<a href='%s'><div style='width:320px;height:50px;'><p style='line-height:50px;text-align:center'>%s</p></div></a>",
											htmlEncode(adapter.response.getClickurl()),
											htmlEncode(adapter.response.getTxt()));
							break;
						case 8:// full-size image
							web_content_html += String
									.format("<a href='%s'><img width='%s' height='%s' src='%s'></img></a>",
											htmlEncode(adapter.response.getClickurl()),
											"100%", "100%", htmlEncode(adapter.response
													.getImgurl()));
							break;
						}

						// The final copy lets the snippet be handed to the load runnable.
						final String html = web_content_html;
						handler.post(new LmMobLoadRunnable(adapter, html));
					}
				} else {
					L.e(
							"Money SDK",
							"LmMob request StatusCode:"
									+ response.getStatusLine()
											.getStatusCode());
					adapter.sendInterstitialRequestResult(false);
				}
			}
		} catch (Exception e) {
			adapter.sendInterstitialRequestResult(false);
			L.e("Money SDK", "LmMob request err:" + e);
		} finally {
			if (client != null) {
				// This runs on every path, including the early return, and frees the client's
				// connections.
				client.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * Escapes values for use in HTML attributes and text, and keeps null as null. String.format
	 * then prints a null value as "null".
	 */
	private static String htmlEncode(String value) {
		return value == null ? null : TextUtils.htmlEncode(value);
	}

}
