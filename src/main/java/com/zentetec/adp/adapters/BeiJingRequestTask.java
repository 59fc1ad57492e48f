/*
 * Builds one ad request from device and app details, signs it, fetches the reply over HTTP and
 * turns it into an HTML snippet. It runs as a Runnable off the handler thread. Every failure path,
 * including any thrown exception, ends in adapter.notifyResult(false, null). On success it reports
 * nothing itself: it posts a BeiJingMobileUrlTask carrying the HTML to the config interface's
 * handler. The parsed ad is stored in adapter.ad, which BeiJingWebViewClient and DisplayCountTask
 * read later.
 */
package com.zentetec.adp.adapters;

import android.os.Handler;
import android.text.TextUtils;

import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;
import com.zentetec.natives.util.MoneyScreenCalc;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds no state of its own beyond the adapter, so each request needs a new task.
 */
final class BeiJingRequestTask implements Runnable {

	private BeiJingMobileApiAdapter adapter;

	BeiJingRequestTask(BeiJingMobileApiAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		try {
			// 渠道标识名称
			String channel_name = "mogo";
			// app_id
			String appid = adapter.getRation().key;
			// app的包名
			String packageName = GetUserInfo.getPackageName(adapter.activity);
			// 用户的imei号
			String imei = GetUserInfo.getImei(adapter.activity);

			// 操作系统
			String plat = "3";

			// The IMEI value is also sent as uuid, so both fields identify the device the same
			// way.
			String uuid = imei;

			// 用户所在运营商1-->中国移动2-->中国联通3-->中国电信4-->其它
			String images = GetUserInfo
					.getProvidersName(adapter.activity);
			// Maps the carrier name to a code; any name other than the three exact strings, such
			// as an empty one, becomes "4", and a null name makes equals throw, which the catch
			// reports as failure.
			String operators;
			if (images.equals("中国移动")) {
				operators = "1";
			} else if (images.equals("中国联通")) {
				operators = "2";
			} else if (images.equals("中国电信")) {
				operators = "3";
			} else {
				operators = "4";
			}

			// 用户的ip地址
			String ip = GetUserInfo.getIpAddress();

			// 用户操作系统的版本
			String os_version = android.os.Build.VERSION.RELEASE;

			// app提供的广告位宽
			String aw;
			// app提供的广告位高
			String ah;

			// Ad type 2 asks for a 320x50 slot; every other type asks for 480x700.
			if (adapter.configCenter.getAdType() == 2) {
				aw = "320";
				ah = "50";
			} else {
				aw = "480";
				ah = "700";
			}

			// Milliseconds since the epoch as a decimal string, for example "1700000000000".
			String timestamp = new Date().getTime() + "";

			// 像素密度
			String density = MoneyScreenCalc.getDensity(adapter.activity) + "";

			String pw = "";
			String ph = "";
			int[] res_wh = MoneyScreenCalc.getWidthAndHeight(adapter.activity);// 分辨率
			// pw and ph stay empty strings unless the screen query returns at least two values.
			if (res_wh.length > 1) {
				pw = res_wh[0] + "";// 手机的宽（像素）
				ph = res_wh[1] + "";// 手机的高（像素）
			}
			// This map only feeds the signature; the URL is built separately below, so the two
			// must carry the same values. Here "key" holds the same "mogo" that channel_name
			// holds.
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("key", "mogo");
			params.put("plat", plat);
			params.put("appid", appid);
			params.put("packagename", packageName);
			params.put("uuid", uuid);
			params.put("client", "1");
			params.put("operator", operators);
			params.put("adspacetype", "1");
			params.put("ip", ip);
			params.put("os_version", os_version);
			params.put("aw", aw);
			params.put("ah", ah);
			params.put("timestamp", timestamp);
			params.put("density", density);
			params.put("pw", pw);
			params.put("ph", ph);

			String sign = BeiJingMobileApiAdapter.sign(params, "mogo");

			// The arguments are positional, so dispatchUrl needs 17 placeholders in exactly this
			// order, with sign coming before density, pw and ph; reordering either side breaks the
			// request. Values are inserted without URL encoding.
			String url2 = String.format(adapter.dispatchUrl,
					channel_name, plat, appid, packageName, uuid, "1",
					operators, "1", ip, os_version, aw, ah, timestamp, sign,
					density, pw, ph);
			L.d("AdsMOGO SDK", "BeiJingMobile api reurl:" + url2);
			MoneyNetWorkHelper moneyNetWorkHelper = new MoneyNetWorkHelper(
					BeiJingMobileApiAdapter.TIMEOUT_TIME);
			String htmlStr = moneyNetWorkHelper
					.getContentByGetType(url2);
			L.i("AdsMOGO SDK", "BeiJingMobile api htmlStr:"
					+ htmlStr);
			// An empty or null body is a failure; the adapter is notified before logging.
			if (TextUtils.isEmpty(htmlStr)) {
				adapter.notifyResult(false, null);
				L.e("AdsMOGO SDK",
						"BeiJingMobile api htmlStr is null");
				return;
			}
			JSONObject jsonObject = null;
			jsonObject = new JSONObject(htmlStr);
			// A missing "status" key throws JSONException, which the catch turns into a failure.
			// Only the exact string "100" lets parsing go on.
			String status = jsonObject.getString("status");
			if (!status.equals("100")) {
				adapter.notifyResult(false, null);
				L.e("AdsMOGO SDK",
						"BeiJingMobile api status is not 100  status == "
								+ status);
				return;
			}
			// The whole body is parsed again into the ad object; a null result is a failure.
			adapter.ad = adapter.parseAd(htmlStr);
			if (adapter.ad == null) {
				adapter.notifyResult(false, null);
				return;
			}
			// Shared prefix that declares UTF-8, zeroes all padding and margins, and removes link
			// underlines.
			String head = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>";
			String html;
			// Each ad type first checks the fields it needs and fails when any is empty; an
			// unknown type also fails.
			switch (adapter.ad.getAd_type()) {
			case 2:// 广告类型2 文字广告
				if (TextUtils.isEmpty(adapter.ad.getIconurl())
						|| TextUtils.isEmpty(adapter.ad.getAdtext())) {
					adapter.notifyResult(false, null);
					return;
				}
				// Text ad: "#" is prefixed to the color, so "ff0000" becomes "#ff0000". A 44x44
				// icon floats left of a 267px text cell. The onload and onerror handlers call
				// window.javaScriptInterface, which must be registered on the web view that shows
				// this HTML.
				html = head
						+ String.format(
								"<div style='width:320px;height:50px;background-color:%s'><a href='www.baidu.com'><img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" style='width:44px;height:44px;float:left;padding-bottom:3; padding-left:3; padding-right:6; padding-top:3;' src='%s'></img> <table width=\"267\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" ><tr height=\"50\"><td height=\"50\"align=\"left\" >%s</td></tr></table></a></div>",
								("#" + adapter.ad.getBackgroundcolor()),
								adapter.ad.getIconurl(), adapter.ad.getAdtext());
				break;
			case 1:// 广告类型1 图片超链接
				if (TextUtils.isEmpty(adapter.ad.getUrl())
						|| TextUtils.isEmpty(adapter.ad.getImg())) {
					adapter.notifyResult(false, null);
					return;
				}
				// For image-link ads the linked 320x50 image is appended only when the configured
				// ad type is 2; otherwise the HTML is the head alone.
				html = head;
				if (adapter.configCenter.getAdType() == 2) {
					html += String
							.format("<a href='%s'><img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" width='320' height='50' src='%s'></img></a>",
									adapter.ad.getUrl(), adapter.ad.getImg());
				}
				break;
			case 3:// 广告类型3 图文
				if (TextUtils.isEmpty(adapter.ad.getBody())) {
					adapter.notifyResult(false, null);
					return;
				}
				// Image-and-text ads use the server body as is, without the shared head.
				html = adapter.ad.getBody();
				break;
			case 4:// 广告类型4 图片
				if (TextUtils.isEmpty(adapter.ad.getImg())) {
					adapter.notifyResult(false, null);
					return;
				}
				html = head;
				html += String
						.format("<a href='www.baidu.com'><img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" width='320' height='50' src='%s'></img></a>",
								adapter.ad.getImg());
				break;
			default:
				adapter.notifyResult(false, null);
				return;
			}
			// Without a handler the HTML cannot be handed on, so the request is reported as
			// failed.
			Handler handler = adapter.configInterface.getHandler();
			if (handler == null) {
				adapter.notifyResult(false, null);
				L.e("AdsMOGO SDK",
						"BeiJingMobile api handler is null");
				return;
			}
			handler.post(new BeiJingMobileUrlTask(adapter, html));
		} catch (Exception e) {
			e.printStackTrace();
			L.e("AdsMOGO SDK", "BeiJingMobile api RequestAd error : "
							+ e.getMessage());
			adapter.notifyResult(false, null);
		}
	}
}
