/*
 * Builds one Mojiva ad request from hashed and raw device identifiers and fixed format values,
 * then adds optional query parameters. It fetches the HTML with a blocking GET and posts it to the
 * adapter's handler for loading. An empty reply, the exact "<!-- invalid params -->" marker, a
 * missing handler or any exception ends with notifyResult(false, null). Success is reported later
 * by the web view client.
 */
package com.zentetec.adp.adapters;

import android.os.Handler;
import android.text.TextUtils;

import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.util.MoneyUtilTool;
import com.zentetec.encryption.SHA1;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;

import java.net.URLEncoder;

final class MojivaRequestRunnable implements Runnable {
	private MojivaAdapter adapter;

	/**
	 * 构建一个请求广告的线程
	 * 
	 * @param adapter
	 */
	MojivaRequestRunnable(MojivaAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		try {
			// The whole ration key is used as the publisher id, with no JSON parsing.
			String pub_id = adapter.getRation().key;
			String ip = GetUserInfo.getIpAddress();
			String ua = adapter.userAgent;
			// The IMEI is MD5-hashed and the Android id SHA1-hashed. The raw Android id is also
			// passed as its own argument below.
			String imeiMD5 = MoneyUtilTool.md5(GetUserInfo.getImei(adapter.activity));
			String androidIdMD5 = SHA1.SHA(GetUserInfo.getAndroidId(adapter.activity));
			String format = adapter.urlFormat;
			String paceid = "1";
			String showformat = "3";
			String adformat = "3";
			String cw = "320";
			String ch = "50";
			String width = "1";
			String height = "15000";
			String url = GetUserInfo.getIDByMAC(adapter.activity);
			// Colons are stripped from the MAC-based id, so "aa:bb:cc" becomes "aabbcc".
			String macAddr = url.replace(":", "");
			// All 14 arguments must line up with the placeholders in urlFormat.
			String ductionFormat = String.format(format, pub_id, ip, ua, imeiMD5, macAddr,
					androidIdMD5, GetUserInfo.getAndroidId(adapter.activity), paceid,
					showformat, adformat, cw, ch, width, height);

            // Optional parameters are appended after formatting, so a value that is absent adds
            // nothing to the URL.
            StringBuffer sb = new StringBuffer();
			if (adapter.getRation().testmodel) {
				sb.append("&test=1");
			}

			if (null != adapter.configCenter){
				String latitudeAndlongitude = adapter.configCenter
						.getLatitudeAndlongitude();
				if (!TextUtils.isEmpty(latitudeAndlongitude)) {
					// The value is "latitude,longitude". For example, "31.2,121.5" adds
					// "&lat=31.2&long=121.5", and a value without a comma adds nothing.
					String[] latAndlat = latitudeAndlongitude.split(",");
					if (latAndlat.length > 1) {
						// "&lat=154325345&long=5354645645646"
						sb.append("&lat=" + latAndlat[0] + "&long="
								+ latAndlat[1]);
					}
				}
				if (!TextUtils.isEmpty(adapter.configCenter
						.getCountryCode())) {
					sb.append("&country=" + adapter.configCenter.getCountryCode());
				}
				String cityName = adapter.configCenter.getCityName();
				// Only the city name is URL-encoded; coordinates and country code are appended as
				// they are.
				if (!TextUtils.isEmpty(cityName))
					sb.append("&city=" + URLEncoder.encode(cityName));
			}
			ductionFormat = ductionFormat + sb.toString();
			L.i("Money SDK", "mojiva api reurl:"
					+ ductionFormat);

			String htmlStr = new MoneyNetWorkHelper(MojivaAdapter.TIMEOUT_TIME)
					.getContentByGetType(ductionFormat);

			L.i("Money SDK", "mojiva api htmlStr:"
					+ htmlStr);

			if (TextUtils.isEmpty(htmlStr)) {
				adapter.notifyResult(false, null);
				L.e("Money SDK", "mojiva api htmlStr is null");
				return;
			}

			// Only an exact match of the whole reply counts as the invalid-params marker.
			if (htmlStr.equals("<!-- invalid params -->")) {
				adapter.notifyResult(false, null);
				L.e("Money SDK", "mojiva api invalid params");
				return;
			}

			Handler handler = adapter.configInterface.getHandler();
			if (handler == null) {
				adapter.notifyResult(false, null);
				L.e("Money SDK", "mojiva api handler is null");
				return;
			}

			handler.post(new MojivaLoadRunnable(adapter, htmlStr));
		} catch (Exception e) {
			e.printStackTrace();
			adapter.notifyResult(false, null);
		}
	}
}
