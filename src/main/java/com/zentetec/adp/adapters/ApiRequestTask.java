package com.zentetec.adp.adapters;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.zentetec.model.obj.AdData;
import com.zentetec.model.obj.Ration;
import com.zentetec.natives.util.MoneyScreenCalc;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Requests one ad of the type-66 API by HTTP GET, parses the JSON reply into the adapter's AdData
 * and posts the ad's HTML (its image, else its text, linked to its link URL) for display.
 */
final class ApiRequestTask implements Runnable {
	private APIAdapter adapter;
	private Ration ration;

	ApiRequestTask(APIAdapter apiAdapter, APIAdapter adapter, Ration ration) {
		this.adapter = apiAdapter;
		this.ration = ration;
	}

	@Override
	public void run() {
		if (adapter.activity == null) {
			return;
		}
		HttpClient client = null;
		try {
			int[] screen = MoneyScreenCalc.getWidthAndHeight(adapter.activity);
			String url = String.format(APIAdapter.adRequestUrl, encode(ration.key), 320, 50,
					encode(GetUserInfo.getImei(adapter.activity)), encode(GetUserInfo.getIDByMAC(adapter.activity)),
					adapter.sdkVersion, encode(GetUserInfo.getImsi(adapter.activity)),
					GetUserInfo.getNetworkType(adapter.activity), encode(GetUserInfo.getOperators(adapter.activity)),
					encode(Build.MANUFACTURER), encode(Build.MODEL), encode(Build.VERSION.RELEASE),
					screen.length > 1 ? screen[0] : 0, screen.length > 1 ? screen[1] : 0,
					encode(GetUserInfo.getLanguage()), encode(APIAdapter.userAgent),
					encode(GetUserInfo.getCell(adapter.activity)), encode(GetUserInfo.getLac(adapter.activity)),
					GetUserInfo.IsCanUseSdCard() ? 1 : 0, MoneyScreenCalc.getDensity(adapter.activity),
					encode(GetUserInfo.getPackageName(adapter.activity)),
					encode(GetUserInfo.getApplicationName(adapter.activity)),
					encode(GetUserInfo.getAndroidId(adapter.activity)));
			BasicHttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, APIAdapter.TIMEOUT_TIME);
			HttpConnectionParams.setSoTimeout(params, APIAdapter.TIMEOUT_TIME);
			client = new DefaultHttpClient(params);
			HttpGet get = new HttpGet(url);
			get.addHeader("User-Agent", APIAdapter.userAgent);
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() != 200) {
				L.e("Money SDK", "API request StatusCode:" + response.getStatusLine().getStatusCode());
				APIAdapter.dispatchResult(adapter, false, null);
				return;
			}
			// A reply that is empty or no JSON is reported as a failure by parseAdData.
			APIAdapter.parseAdData(adapter, EntityUtils.toString(response.getEntity(), "UTF-8"));
			AdData ad = adapter.adData;
			if (ad == null) {
				return;
			}
			if (TextUtils.isEmpty(ad.getImg()) && TextUtils.isEmpty(ad.getText())) {
				L.e("Money SDK", "API reply holds no ad");
				APIAdapter.dispatchResult(adapter, false, null);
				return;
			}
			// The reply's sid names this ad serving; the event reports carry it.
			adapter.sessionId = ad.id;
			Handler handler = adapter.configInterface.getHandler();
			if (handler != null) {
				handler.post(new APIAdapterMessageRunnable(adapter, buildHtml(ad)));
			}
		} catch (Exception e) {
			L.e("Money SDK", "API request err:" + e);
			APIAdapter.dispatchResult(adapter, false, null);
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
	}

	/** The ad's image, or else its text centred in the banner, as a link to the ad's link URL. */
	static String buildHtml(AdData ad) {
		String html = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>"
				+ "*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>";
		if (!TextUtils.isEmpty(ad.getImg())) {
			return html + String.format("<a href='%s'><img width='100%%' height='100%%' src='%s'></img></a>",
					TextUtils.htmlEncode(ad.getLink_Url()), TextUtils.htmlEncode(ad.getImg()));
		}
		return html + String.format("<a href='%s'><div style='width:320px;height:50px;'>"
				+ "<p style='line-height:50px;text-align:center'>%s</p></div></a>",
				TextUtils.htmlEncode(ad.getLink_Url()), TextUtils.htmlEncode(ad.getText()));
	}

	private static String encode(String value) throws Exception {
		return value == null ? "" : URLEncoder.encode(value, "UTF-8");
	}
}
