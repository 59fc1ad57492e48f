/*
 * Sends one statistics request described by a JSON string. It reads url, method and optional
 * headers, then either issues a GET, hashing some header values first, or hands the headers and
 * params to a POST helper. Any failure is only printed.
 */
package com.zentetec.util;

import com.zentetec.controller.MoneyNetWorkHelper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class JsStatisticsRunnable implements Runnable {
	private String statsJson;

	public JsStatisticsRunnable(MoneyJavascriptInterface paramString,
			String paramActionListener) {
		this.statsJson = paramActionListener;
	}

	@Override
	public final void run() {
		L.v("AdsMOGO SDK", "JS调用发送统计：  " + this.statsJson);
		try {
			JSONObject json = new JSONObject(statsJson);
			String url = json.getString("url");
			String type = json.getString("method");
			JSONArray header = null;
			// headers is optional; when it is missing, header stays null and a GET uses the
			// overload without headers.
			try {
				header = json.getJSONArray("headers");
			} catch (Exception localException3) {
			}
			// Matching is case-sensitive: "GET", or any method other than lowercase get or post,
			// sends nothing.
			if (type.equals("get")) {
				int result = 0;
				if ((header != null) && (header.length() > 0)) {
					HashMap<String, String> headerMaps = new HashMap();
					for (int i = 0; i < header.length(); i++) {
						JSONObject headerObject = (JSONObject) header.get(i);
						String name = headerObject.getString("name");
						String value = headerObject.getString("value");
						// encrypt and adType are required in every header entry; a missing one
						// throws and ends the whole run in the outer catch.
						int encrypt = headerObject.getInt("encrypt");
						int adType = headerObject.getInt("adType");// selects how the value is hashed
						if (encrypt == 1) {
							// adType 1 or 10 lowercases the value and hex-converts it with the
							// suffix appended; adType 6 MD5-hashes it with the suffix; any other
							// adType keeps the raw value.
							if ((adType == 1) || (adType == 10)) {
								value = value.toLowerCase();
								value = MoneyUtilTool
										.convertToHex(value
												+ "SIGNING_SALT_PLACEHOLDER");
							} else if (adType == 6) {
								value = MoneyUtilTool
										.md5(value
												+ "SIGNING_SALT_PLACEHOLDER");
							}
						}
						headerMaps.put(name, value);
					}

					result = new MoneyNetWorkHelper().getStatusCodeByGetType(url,
							headerMaps);
				} else {

					result = new MoneyNetWorkHelper().getStatusCodeByGetType(url);
				}
				L.i("AdsMOGO SDK", "JS get发送统计  " + url + "\ncode:"
						+ result);
			} else if (type.equals("post")) {
				
				// For POST, headers are passed unhashed, and params stays null when the key is
				// absent.
				JSONArray params = null;
				try {
					params = json.getJSONArray("params");
				} catch (Exception e) {
				}

				new MoneyNetWorkHelper().executeJsPostType(url, header, params);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
