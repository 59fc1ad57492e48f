/*
 * Builds and sends one Leadbolt ad request off the caller's thread, then hands the returned HTML
 * to the adapter's handler for loading. The ration key is parsed as JSON for section_id and
 * secret_key, and device, screen and network details are filled into the adapter's adUrl template.
 * The single network call blocks. Every failure, whether a bad key, an empty reply or no handler,
 * ends with adapter.finishRequest(false, null) and a return. Success is not reported here but
 * later, by the web view client once the page finishes.
 */
package com.zentetec.adp.adapters;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;
import com.zentetec.natives.util.MoneyScreenCalc;

import org.json.JSONObject;

final class LeadboltRequestRunnable implements Runnable {
	private LeadboltAdapter adapter;

	/**
	 * 构建一个请求广告的线程
	 * 
	 * @param adapter
	 */
	LeadboltRequestRunnable(LeadboltAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		String section_id;
		String secret_key;
		// getString throws if either field is missing, so a key without both fields takes the
		// catch path.
		try {
			JSONObject json = new JSONObject(adapter.getRation().key);
			section_id = json.getString("section_id");
			secret_key = json.getString("secret_key");
		} catch (Exception e) {
			L.e("Money SDK", "Leadbolt api get key err:" + e);
			adapter.finishRequest(false,null);
			return;
		}
		// A present but empty value is rejected as well.
		if (TextUtils.isEmpty(section_id) || TextUtils.isEmpty(secret_key)) {
			adapter.finishRequest(false,null);
			L.e("Money SDK", "Leadbolt api key is null");
			return;
		}

		String ip = GetUserInfo.getIpAddress();
		String userAgent = adapter.userAgent;
		String w = "";
		String h = "";
		int[] camreoSize = MoneyScreenCalc.getWidthAndHeight(adapter.activity);
		// Width and height stay empty strings unless the screen calculation returns at least two
		// values.
		if (camreoSize.length > 1) {
			w = camreoSize[0] + "";
			h = camreoSize[1] + "";
		}
		String device_id = GetUserInfo.getIDByMAC(adapter.activity);
		String carrier_sdk_version = Build.VERSION.RELEASE;
		String imei = GetUserInfo.getImei(adapter.activity);
		String network = "Carrier";
		// Only a network type of "2" counts as Wifi; every other value, including unknown ones, is
		// sent as "Carrier".
		if (GetUserInfo.getNetworkType(adapter.activity).equals("2")) {
			network = "Wifi";
		}
		String mobile_brand = LeadboltAdapter.removeSpaces(Build.MANUFACTURER);
		String mobile_Device_Os = LeadboltAdapter.removeSpaces(Build.MODEL);
		// The argument order must match the placeholders in adUrl. mobile_Device_Os fills two
		// slots. The 320x50 size, "xhtml", "Text,Image" and "2" are fixed.
		String ductionFormat = String.format(adapter.adUrl, section_id,
				secret_key, ip, userAgent, "320", "50", "xhtml", w, h,
				"Text,Image", "2", device_id, carrier_sdk_version, mobile_Device_Os,
				network, mobile_brand, mobile_Device_Os, imei);

		// the secret key is masked in the log output
		L.i("Money SDK", "Leadbolt api reurl:" + ductionFormat.replace(secret_key, "***"));

		String htmlStr = new MoneyNetWorkHelper(LeadboltAdapter.TIMEOUT_TIME)
				.getContentByGetType(ductionFormat);

		L.i("Money SDK", "Leadbolt api htmlStr:" + htmlStr);

		if (TextUtils.isEmpty(htmlStr)) {
			adapter.finishRequest(false,null);
			L.e("Money SDK", "Leadbolt api htmlStr is null");
			return;
		}

		Handler handler = adapter.configInterface.getHandler();
		if (handler == null) {
			adapter.finishRequest(false,null);
			L.e("Money SDK", "Leadbolt api handler is null");
			return;
		}

		// The HTML is loaded on the handler's thread, not on this request thread.
		handler.post(new LeadboltLoadRunnable(adapter, htmlStr));
	}
}
