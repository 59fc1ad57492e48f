/*
 * Runnable that requests one ad for the adapter's ration key. It gathers device and slot
 * parameters, signs them, sends a GET built from adapter.dispatchUrlFormat, checks the JSON
 * status, parses the reply into adapter.adData and wraps it in HTML according to its ad_type. The
 * HTML is posted as a BeiJingMobileShowTask on the config Handler. Every failure path, including
 * any caught exception, calls sendInterstitialRequestResult(false) and returns, while success is
 * not reported here.
 */
package com.zentetec.adp.adapters;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.util.L;
import com.zentetec.util.GetUserInfo;
import com.zentetec.natives.util.MoneyScreenCalc;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

final class BeiJingMobileAdRequest implements Runnable {

	private BeiJingMobileInterstitialApiAdapter adapter;

	BeiJingMobileAdRequest(BeiJingMobileInterstitialApiAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {

		// The activity is held weakly, so both a missing reference and a cleared one end the
		// request as a failure before any network call.
		WeakReference<Activity> contextReference = adapter.configInterface
				.getActivityReference();
		if (contextReference == null) {
			adapter.sendInterstitialRequestResult(false);
			return;
		}
		Activity context = contextReference.get();
		if (context == null) {
			adapter.sendInterstitialRequestResult(false);
			return;
		}
		try {

			final String key = adapter.getRation().key;
			// 应用包名
			String pn = GetUserInfo.getPackageName(context);
			// 设备唯一标识
			String uuid = GetUserInfo.getImei(context);
			// 运营商
			String providersName = GetUserInfo.getProvidersName(context);
			// Carrier names map to codes 1, 2 and 3, and any other name keeps 4; a null name
			// throws on equals and is caught below as a failure.
			String operator = "4";
			if (providersName.equals("中国移动")) {
				operator = "1";
			} else if (providersName.equals("中国联通")) {
				operator = "2";
			} else if (providersName.equals("中国电信")) {
				operator = "3";
			}

			// 广告位ip
			String ip = GetUserInfo.getIpAddress();
			// 广告位系统版本
			String os_version = Build.VERSION.RELEASE;
			String aw = "";
			String ah = "";
			String adspacetype = "1";

			// Ad type 2 asks for a 320x50 slot with adspacetype 1; type 128 asks for 780x400 in
			// landscape or 480x700 in portrait with adspacetype 2; any other type gets 480x700 and
			// keeps adspacetype 1.
			if (adapter.configCenter.getAdType() == 2) {
				aw = "320";
				ah = "50";
				adspacetype = "1";
			} else if (adapter.configCenter.getAdType() == 128) {
				if (MoneyScreenCalc.getScreenIsHorizontal(context)) {
					aw = "780";
					ah = "400";
				} else {
					aw = "480";
					ah = "700";
				}
				adspacetype = "2";
			} else {
				aw = "480";
				ah = "700";
			}
			// 请求时间戳
			String timestamp = new Date().getTime() + "";
			// 屏幕密度
			String density = MoneyScreenCalc.getDensity(context) + "";

			String pw = "";
			String ph = "";
			// pw and ph stay empty unless the array holds at least two values, which are taken
			// from its first two entries.
			int[] pixels = MoneyScreenCalc.getWidthAndHeight(context);
			if (pixels.length > 1) {
				pw = pixels[0] + "";
				ph = pixels[1] + "";
			}

			// The map holds the same values sent in the URL and is used only to compute the
			// signature sn.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", "YOUR_PARTNER_KEY");
			map.put("plat", "3");
			map.put("appid", key);
			map.put("packagename", pn);
			map.put("uuid", uuid);
			map.put("client", "1");
			map.put("operator", operator);
			map.put("adspacetype", adspacetype);
			map.put("ip", ip);
			map.put("os_version", os_version);
			map.put("aw", aw);
			map.put("ah", ah);
			map.put("timestamp", timestamp);
			map.put("density", density);
			map.put("pw", pw);
			map.put("ph", ph);

			String sn = BeiJingMobileInterstitialApiAdapter.signParams(map,
					"YOUR_PARTNER_KEY");

			// Arguments must follow the placeholder order of dispatchUrlFormat; in this call sn
			// comes between timestamp and density.
			String url = String.format(adapter.dispatchUrlFormat, "YOUR_PARTNER_KEY", "3",
					key, pn, uuid, "1", operator, adspacetype, ip, os_version,
					aw, ah, timestamp, sn, density, pw, ph);
			L.d("AdEngine", "BeiJingMobile api reurl:"
					+ url);

			// 得到响应数据
			String htmlStr = new MoneyNetWorkHelper(
					BeiJingMobileInterstitialApiAdapter.TIMEOUT_TIME)
					.getContentByGetType(url);
			L.i("AdEngine",
					"BeiJingMobile api htmlStr:" + htmlStr);
			// 检查是否成功
			if (TextUtils.isEmpty(htmlStr)) {
				adapter.sendInterstitialRequestResult(false);
				L.e("AdEngine",
						"BeiJingMobile api htmlStr is null");
				return;
			}

			// A reply without a status field makes getString throw, which the catch turns into a
			// failure; any status other than 100 fails too.
			JSONObject jsonObject = new JSONObject(htmlStr);

			String status = jsonObject.getString("status");
			if (!status.equals("100")) {
				adapter.sendInterstitialRequestResult(false);
				L.e("AdEngine",
						"BeiJingMobile api status is not 100  status == "
								+ status);
				return;
			}

			adapter.adData = adapter.parseAdResponse(htmlStr);
			// 检查是否成功
			if (adapter.adData == null) {
				adapter.sendInterstitialRequestResult(false);
				return;
			}
			// Cases 1, 2 and 4 append their markup to this meta and style prefix, while case 3
			// replaces it with the body.
			String adHtml = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' />"
					+ "<style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>";
			switch (adapter.adData.getAd_type()) {
			case 1:
				if (TextUtils.isEmpty(adapter.adData.getUrl())
						|| TextUtils.isEmpty(adapter.adData.getImg())) {
					adapter.sendInterstitialRequestResult(false);
					return;
				}

				// Only ad types 2 and 128 append an image; for any other type the prefix is shown
				// alone.
				if (adapter.configCenter.getAdType() == 2) {
					adHtml += String
							.format("<a href='%s'><img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\"  width='320' height='50' src='%s'></img></a>",
									TextUtils.htmlEncode(adapter.adData.getUrl()),
									TextUtils.htmlEncode(adapter.adData.getImg()));
				} else if (adapter.configCenter.getAdType() == 128) {
					adHtml += String
							.format("<a href='%s'><img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\"  width='%s' height='%s' src='%s'></img></a>",
									TextUtils.htmlEncode(adapter.adData.getUrl()), "100%", "100%",
									TextUtils.htmlEncode(adapter.adData.getImg()));
				}
				break;
			case 2:
				if (TextUtils.isEmpty(adapter.adData.getIconurl())
						|| TextUtils.isEmpty(adapter.adData.getAdtext())) {
					adapter.sendInterstitialRequestResult(false);
					return;
				}

				// A '#' is prepended, so FF0000 becomes #FF0000 before HTML encoding.
				String color = "#" + adapter.adData.getBackgroundcolor();

				String adStr = "<div style='width:320px;height:50px;background-color:%s'><a href='www.baidu.com'><img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" style='width:44px;height:44px;float:left;padding-bottom:3; padding-left:3; padding-right:6; padding-top:3;' src='%s'></img>"
						+ " <table width=\"267\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" ><tr height=\"50\"><td height=\"50\"align=\"left\" >%s</td></tr></table></a></div>";
				adHtml += String.format(adStr, TextUtils.htmlEncode(color),
						TextUtils.htmlEncode(adapter.adData.getIconurl()),
						TextUtils.htmlEncode(adapter.adData.getAdtext()));
				break;

			// The body is used as raw HTML; for this type success is reported by the web view
			// client once the page finishes.
			case 3:
				if (TextUtils.isEmpty(adapter.adData.getBody())) {
					adapter.sendInterstitialRequestResult(false);
					return;
				}
				adHtml = adapter.adData.getBody();
				break;
			case 4:
				if (TextUtils.isEmpty(adapter.adData.getImg())) {
					adapter.sendInterstitialRequestResult(false);
					return;
				}

				adHtml += String
						.format("<a href='www.baidu.com'><img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" width='320' height='50' src='%s'></img></a>",
								TextUtils.htmlEncode(adapter.adData.getImg()));
				break;
			default:
				adapter.sendInterstitialRequestResult(false);
				return;
			}

			// Without a Handler the ad cannot be posted for display, so the request fails here.
			Handler localHandler = adapter.configInterface.getHandler();
			if (localHandler == null) {
				adapter.sendInterstitialRequestResult(false);
				L.e("AdEngine",
						"BeiJingMobile api handler is null");
				return;
			}
			localHandler.post(new BeiJingMobileShowTask(adapter, adHtml));
		} catch (Exception e) {
			e.printStackTrace();
			L.e("AdEngine",
					"BeiJingMobile api RequestAd error : " + e.getMessage());
			adapter.sendInterstitialRequestResult(false);
			return;
		}
	}
}
