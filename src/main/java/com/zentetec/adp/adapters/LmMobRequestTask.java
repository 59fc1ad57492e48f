/*
 * Fetches one ad for a LXmXMXoXbAPIAdapter and hands the rendered result to the config handler.
 * run builds the request URL from adUrl and issues an HTTP GET with the adapter's timeout. It
 * checks both the HTTP status and the JSON statuscode, then lets parseResponse fill in
 * adapter.response. From that response it assembles an HTML snippet and posts a LoadHtmlTask to
 * the handler; non-200 statuses and thrown exceptions report finishRequest(false, null) instead.
 */
package com.zentetec.adp.adapters;

import android.os.Handler;
import android.text.TextUtils;

import com.zentetec.model.obj.Ration;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

final class LmMobRequestTask implements Runnable {
	private LXmXMXoXbAPIAdapter adapter;
	private Ration ration;

	public LmMobRequestTask(LXmXMXoXbAPIAdapter lmMobAdapter, LXmXMXoXbAPIAdapter adapter, Ration ration) {
		this.adapter = lmMobAdapter;
		this.ration = ration;
	}

	@Override
	public final void run() {
		// Both GetUserInfo calls below need the activity, so a null one ends the task before any
		// request and without calling finishRequest.
		if (this.adapter.activity == null) {
			L.e("AdsMOGO SDK", "Request LmMob activity=null");
			return;
		}

		// get request url
		String url = null;
		try {
			String ua = LXmXMXoXbAPIAdapter.buildUserAgent();
			String uid = GetUserInfo.getLmMobUID(this.adapter.activity);
			String packageName = GetUserInfo.getPackageName(this.adapter.activity);
			// Arguments follow the order of adUrl: app id, media key, package, user id, longitude
			// fixed at 0, ad type, user agent, then height and width in dp.
			url = String.format(LXmXMXoXbAPIAdapter.adUrl,
					"YOUR_APP_ID",/* 合作伙伴提供的appid */
					this.ration.key,/* 合作媒体id */
					packageName,/* app的package name */
					uid,/* 用户厂商ID */
					0D,/* 经度 */
					this.adapter.adType,/* ad type */
					ua,/* 用户设备ua */
					this.adapter.heightDp,/* Ad区域高 */
					this.adapter.widthDp /* Ad区域宽 */);
		} catch (Exception e) {
			// A formatting failure leaves url null, and the isEmpty check below then skips the
			// HTTP request.
			L.e("AdsMOGO SDK", "LmMob parse JSON or Stringformat err :" + e);
			this.adapter.finishRequest(false, null);
		}

		HttpClient httpClient = null;
		try {
			HttpParams httpParam = new BasicHttpParams();
			// The same TIMEOUT_TIME bounds both the connect and each socket read.
			HttpConnectionParams.setConnectionTimeout(httpParam, LXmXMXoXbAPIAdapter.TIMEOUT_TIME);
			HttpConnectionParams.setSoTimeout(httpParam, LXmXMXoXbAPIAdapter.TIMEOUT_TIME);
			httpClient = new DefaultHttpClient(httpParam);

			if (!TextUtils.isEmpty(url)) {
				HttpGet httpGet = new HttpGet(url);
				HttpResponse httpResponse = httpClient.execute(httpGet);

				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					String strResult = EntityUtils.toString(httpResponse.getEntity());
					JSONObject json = new JSONObject(strResult);
					// getInt throws if the key is missing or not a number, which lands in the
					// outer catch as a failed request.
					int statuscode = json.getInt("statuscode");

					if (statuscode != 200) {
						L.e("AdsMOGO SDK", "LmMob request statuscode:" + statuscode);
						this.adapter.finishRequest(false, null);
						return;
					}

					// The response field read next is checked for null after this parse, so a
					// parse that sets nothing posts no HTML.
					LXmXMXoXbAPIAdapter.parseResponse(adapter, strResult);

					Handler handler = this.adapter.configInterface.getHandler();
					if (handler != null) {
						if (this.adapter.response != null) {
							// The header forces UTF-8 and strips default padding, margins and link
							// underlines so the creative sits flush in the view.
							String html = "<meta http-equiv='Content-Type' content='text/html; "
									+ "charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} "
									+ "a:link{text-decoration:none;}</style>";

							// Type 2 renders a 320x50 image banner, 3 a centered text line in a
							// 320x50 box, and 8 an image stretched to 100% of the view; any other
							// type posts only the header.
							switch (this.adapter.response.getType()) {
								case 2:
									html += String.format(
											"<a href='%s'>" + "<img width='320' height='50' src='%s'></img></a>",
											encode(this.adapter.response.getClickurl()), encode(this.adapter.response.getImgurl()));
									break;
								case 3:
									html += String
											.format("<a href='%s'><div style='width:320px;height:50px;'>"
													+ "<p style='line-height:50px;text-align:center'>%s</p></div></a>",
													encode(this.adapter.response.getClickurl()), encode(this.adapter.response.getTxt()));
									break;
								case 8:
									html += String.format(
											"<a href='%s'><img width='%s' height='%s' src='%s'></img></a>",
											encode(this.adapter.response.getClickurl()), "100%", "100%",
											encode(this.adapter.response.getImgurl()));
									break;
							}

							// The HTML is loaded through the handler rather than on this thread.
							handler.post(new LoadHtmlTask(this.adapter, html));
							return;
						}
					}
				} else {
					L.e(
							"AdsMOGO SDK",
							"LmMob request StatusCode:" + httpResponse.getStatusLine().getStatusCode());
					this.adapter.finishRequest(false, null);
					return;
				}
			}
		} catch (Exception e) {
			this.adapter.finishRequest(false, null);
			L.e("AdsMOGO SDK", "LmMob request err:" + e);
		} finally {
			// Shutting down the connection manager in finally releases the client on every path,
			// including the early returns.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * Null becomes an empty string; other values are HTML-escaped so quotes or angle brackets in
	 * URLs or text can't break the single-quoted attributes or markup above.
	 */
	private static String encode(Object value) {
		return value == null ? "" : TextUtils.htmlEncode(String.valueOf(value));
	}

}
