/*
 * Requests one banner from MobFox and loads its HTML through the adapter's handler. The ration key
 * must be JSON holding publisherId and requestURL. Only publisherId, with test mode, IMEI, IP,
 * user agent and optional location, goes into the adapter's requestUrlFormat. The XML reply is
 * parsed into adapter.adResponse, which the web view client later reads for click handling. Only a
 * "textAd" with non-empty HTML is loaded; every other outcome calls finishRequest(false, null).
 */
package com.zentetec.adp.adapters;

import android.os.Handler;
import android.text.TextUtils;

import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;

import org.json.JSONObject;

final class MobFoxRequestRunnable implements Runnable {
	private MobFoxBannerApiAdapter adapter;

	MobFoxRequestRunnable(MobFoxBannerApiAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		String publisherId = "";
		// getString throws when a field is absent, so a key lacking either entry fails here.
		try {
			JSONObject json = new JSONObject(adapter.getRation().key);
			publisherId = json.getString("publisherId");
			// the key must also contain a requestURL entry
			json.getString("requestURL");
		} catch (Exception e) {
			L.e("Money SDK", "mobFox api get key err:" + e);
			adapter.finishRequest(false,null);
			return;
		}
		if (TextUtils.isEmpty(publisherId)) {
			adapter.finishRequest(false,null);
			L.e("Money SDK", "mobFox api key is null");
			return;
		}

		String userAgent = adapter.userAgent;

		String ipAddress = GetUserInfo.getIpAddress();
		// The ration's testmodel flag picks "test" or "live" mode.
		String test = adapter.getRation().testmodel ? "test" : "live";
		String imei = GetUserInfo.getImei(adapter.activity);
		String appID = "2.0";
		String location = "";
		if (null != adapter.configCenter
				&& !TextUtils.isEmpty(adapter.configCenter.getLatitudeAndlongitude())) {
			// The stored value is "latitude,longitude". For example, "31.2,121.5" becomes
			// "&longitude=121.5&latitude=31.2", and a value without a comma adds no location.
			String[] lat_and_long = adapter.configCenter.getLatitudeAndlongitude()
					.split(",");
			if (lat_and_long.length > 1)
				location = "&longitude=" + lat_and_long[1] + "&latitude="
						+ lat_and_long[0];
		}
		String picType = "0";
		String width = "320";
		String height = "50";
		// The argument order must match the placeholders in requestUrlFormat; picType "0" and the
		// 320x50 size are fixed.
		String ductionFormat = String.format(adapter.requestUrlFormat,
				publisherId, userAgent, ipAddress, test, picType,
				imei, appID, location, width, height);

		L.i("Money SDK", "mobfox api reurl:" + ductionFormat);

		String xmlStr = new MoneyNetWorkHelper(MobFoxBannerApiAdapter.TIMEOUT_TIME).getContentByGetType(ductionFormat);

		L.i("Money SDK", "mobfox api xmlStr:" + xmlStr);

		// The parsed response is stored on the adapter before it is checked, so a null result also
		// clears any earlier response.
		adapter.adResponse = MobFoxBannerApiAdapter.parseXml(xmlStr);

		if (null == adapter.adResponse) {
			L.e("Money SDK", "mobfox is null");
			adapter.finishRequest(false,null);
			return;
		}
		// getType is compared directly, so a response whose type is null would throw here rather
		// than report failure.
		if (adapter.adResponse.getType().equals("noAd")) {
			L.e("Money SDK", "mobfox noAd");
			adapter.finishRequest(false,null);
		} else if (adapter.adResponse.getType().equals("textAd")) {
			if (TextUtils.isEmpty(adapter.adResponse.getHtmlString())) {
				L.e("Money SDK", "mobfox HtmlString is null");
				adapter.finishRequest(false,null);
				return;
			}

			Handler handler = adapter.configInterface.getHandler();
			if (handler == null) {
				adapter.finishRequest(false,null);
				L.e("Money SDK", "mobfox api handler is null");
				return;
			}

			// The HTML is loaded on the handler's thread.
			handler.post(new MobFoxLoadRunnable(adapter, adapter.adResponse
					.getHtmlString()));
		} else {
			L.e("Money SDK", "mobfox nonsupport adtype:"
					+ adapter.adResponse.getType());
			adapter.finishRequest(false,null);
		}
	}
}
