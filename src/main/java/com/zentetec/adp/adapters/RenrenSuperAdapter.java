package com.zentetec.adp.adapters;

import android.app.Activity;
import android.os.Build;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.encryption.RenrenBase64;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.model.obj.Ration;
import com.zentetec.natives.util.MoneyScreenCalc;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Base of the type-110 network's banner and full-screen adapters: the request's data field and
 * its form POST. The reply's data field is the ad's HTML.
 */
public abstract class RenrenSuperAdapter extends MoneyAdapter {

	Activity activity;
	MoneyConfigInterface configInterface;
	MoneyConfigCenter configCenter;
	String userAgent;
	double density;
	String adContent;

	public RenrenSuperAdapter(MoneyConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	static String getUserAgent(Activity activity) {
		return GetUserInfo.getUserAgent(activity);
	}

	// The ad space and the device as JSON in Base64, or null if it can't be built
	final String buildRequestParams(String publisherId, String adzoneId) {
		try {
			int[] screen = MoneyScreenCalc.getWidthAndHeight(activity);
			JSONObject data = new JSONObject().put("publisher_id", publisherId).put("adzone_id", adzoneId)
					.put("imei", GetUserInfo.getImei(activity)).put("mac", GetUserInfo.getIDByMAC(activity))
					.put("ua", userAgent).put("os", "android").put("os_version", Build.VERSION.RELEASE)
					.put("ip", GetUserInfo.getIpAddress()).put("density", density)
					.put("screen_width", screen[0]).put("screen_height", screen[1]);
			return RenrenBase64.encode(data.toString().getBytes("UTF-8"));
		} catch (Exception e) {
			L.e("Money SDK", "renren API params err:" + e);
			return null;
		}
	}

	// POSTs the form; the reply's body, or null on an error or a status other than 200
	final String postEncryptedForm(String url, List<NameValuePair> form) {
		DefaultHttpClient client = null;
		try {
			BasicHttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_TIME);
			HttpConnectionParams.setSoTimeout(params, TIMEOUT_TIME);
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
			client = new DefaultHttpClient(params);
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			}
			L.e("Money SDK", "renren API status:" + response.getStatusLine().getStatusCode());
		} catch (Exception e) {
			L.e("Money SDK", "renren API request err:" + e);
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		return null;
	}
}
