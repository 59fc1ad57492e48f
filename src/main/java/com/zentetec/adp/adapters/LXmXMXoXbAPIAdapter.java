/*
 * Runs one banner ad request for a 320x50 dp slot and reports the outcome once to the core
 * listener. handle() checks the config, activity, scheduler and config center in turn, starts a
 * timeout timer, works out the pixel size and schedules LmMobRequestTask. parseResponse() turns
 * the returned JSON into the shared response object, and loadAdHtml() builds the WebView that
 * shows the ad HTML. Every failure path ends in finishRequest(), which stops the timer and then
 * clears the listener, so later calls report nothing.
 */
package com.zentetec.adp.adapters;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.controller.MoneyCore;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.model.obj.LXmXMXoXb;
import com.zentetec.model.obj.Ration;
import com.zentetec.util.L;
import com.zentetec.natives.util.MoneyScreenCalc;
import com.zentetec.util.TaskScheduler;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class LXmXMXoXbAPIAdapter extends MoneyAdapter {

	/**
	 * Format template with nine %s slots, filled in this order: accountId, adunit, bundleid, uid,
	 * minprice, adformat, ua, height, width; returnformat, pv and page are fixed.
	 */
	static String adUrl = "http://adserving.immob.cn/squeryad?accountId=%s&adunit=%s&bundleid=%s&uid=%s&minprice=%s&adformat=%s&ua=%s&height=%s&width=%s&returnformat=2&pv=2.2s&page=0";

	Activity activity;
	private double widthPx;
	private double heightPx;
	private double density;
	WebView webView;
	MoneyConfigInterface configInterface;
	MoneyConfigCenter configCenter;
	
	/**
	 * Defaults for a banner; handle() sets them again to the same type 2 and 320x50 dp values
	 * before each request.
	 */
	int adType = 2;
	int widthDp = 320;
	int heightDp = 50;

	LXmXMXoXb response;
	
	/**
	 * If the charset is rejected, the input is returned unencoded rather than failing.
	 */
	static String urlEncode(String s) {
		try {
			s = URLEncoder.encode(s, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		
		return s;
	}

	public LXmXMXoXbAPIAdapter(MoneyConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	// 用设备厂商、型号和系统版本拼出ua，并进行URLEncode
	static String buildUserAgent() {
		// For example, MANUFACTURER "Maker", MODEL "X1" and RELEASE "9" give "Maker/X1/android/9",
		// which encodes to "Maker%2FX1%2Fandroid%2F9".
		return urlEncode(new StringBuffer().append(Build.MANUFACTURER + "/").append(Build.MODEL + "/").append("android/")
				.append(Build.VERSION.RELEASE).toString());
	}

	// 解析广告平台返回的json，出错时以失败结束请求
	static void parseResponse(LXmXMXoXbAPIAdapter adapter, String s) {
		// A null or empty body is reported as a failed request.
		if (TextUtils.isEmpty(s)) {
			L.w("Kestrel SDK", "LmMob request Fail at json is null");
			adapter.finishRequest(false, null);
		} else {
			try {
				L.w("Kestrel SDK", s);
				JSONObject object = new JSONObject(s);
				adapter.response = new LXmXMXoXb();
				adapter.response.setStatuscode(object.getInt("statuscode"));
				// Any statuscode other than 200 fails before any other field is read.
				if (adapter.response.getStatuscode() != 200) {
					L.w("Kestrel SDK", "LmMob request Fail at statuscode:" + adapter.response.getStatuscode());
					adapter.finishRequest(false, null);
				} else {
					adapter.response.setType(object.getInt("type"));
					// Only the first campaign, "camp1", is read from data.
					JSONObject campaign = object.getJSONObject("data").getJSONObject("camp1");
					adapter.response.setClickurl(campaign.getString("clickurl"));
					JSONObject beacon = campaign.getJSONObject("beacon");
					int beaconNum = beacon.getInt("beaconnum");
					Vector<String> beacons = new Vector<>();
					// Keys are numbered from 1: beaconnum 2 reads beacon1 and beacon2. A beaconnum
					// of 0 gives an empty list, and a missing key throws into the catch below.
					for (int index = 0; index < beaconNum; index++) {
						beacons.add(beacon.getString("beacon" + (index + 1)));
					}
					adapter.response.setBeacon(beacons);
					// Types 2 and 5 read content.imgurl, type 3 reads content.txt, and type 8
					// stores content.iconurl as the image URL. On these paths the method reports
					// nothing; any other type fails.
					switch (adapter.response.getType()) {
						case 2:
						case 5:
							adapter.response.setImgurl(campaign.getJSONObject("content").getString("imgurl"));
							break;
						case 3:
							adapter.response.setTxt(campaign.getJSONObject("content").getString("txt"));
							break;
						case 8:
							adapter.response.setImgurl(campaign.getJSONObject("content").getString("iconurl"));
							break;
						default:
							L.w("Kestrel SDK", "LmMob type error");
							adapter.finishRequest(false, null);
							break;
					}
				}
			} catch (Exception e) {
				L.w("Kestrel SDK", "LmMob analysis json Fail :" + e);
				adapter.finishRequest(false, null);
			}
		}
	}

	// 在webView中加载广告html
	static void loadAdHtml(LXmXMXoXbAPIAdapter adapter, String s) {
		// With no activity, no WebView is built and no result is reported.
		if (adapter.activity != null) {
			adapter.webView = new WebView(adapter.activity);
			adapter.webView.getSettings().setJavaScriptEnabled(true);
			adapter.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			adapter.webView.setHorizontalScrollBarEnabled(false);
			adapter.webView.setVerticalScrollBarEnabled(false);
			adapter.webView.loadDataWithBaseURL(null, s, "text/html", "UTF-8", null);
			adapter.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			// The client is given this adapter so it can call back into it.
			adapter.webView.setWebViewClient(new LmMobWebViewClient(adapter));
		}
	}

	@Override
	public void clearCache() {

		if (webView != null) {
			// The view is cleared before the reference is dropped, so a later request builds a new
			// WebView.
			webView.clearView();
			webView = null;
		}
	}

	@Override
	public Ration click() {return null;
	}

	@Override
	public void finish() {
		L.d("Kestrel SDK", "LmMob Finished");
		// With the listener gone, a later finishRequest() reports nothing.
		adsMogoCoreListener = null;
	}

	@Override
	public void handle() {
		// Each missing link in this chain returns without reporting a result; the timer has not
		// been started yet.
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null) {
			return;
		}
		WeakReference<Activity> weak = configInterface.getActivityReference();
		if (weak == null) {
			return;
		}
		this.activity = weak.get();
		if (this.activity == null) {
			return;
		}
		TaskScheduler scheduler = configInterface.getScheduler();
		if (scheduler == null) {
			return;
		}
		configCenter = configInterface.getMoneyConfigCenter();
		if (configCenter == null) {
			return;
		}
		int t = configCenter.getAdType();
		if (t == 2) {
			//启动超时定时器
			startTimer(8000 + TIMEOUT_TIME);
			adType = 2;
			widthDp = 320;
			heightDp = 50;
			density = MoneyScreenCalc.getDensity(activity);
			// Pixel sizes come from the dp sizes and the screen density; finishRequest() reports
			// them on success.
			heightPx = MoneyScreenCalc.convertToScreenPixels(heightDp, density);
			widthPx = MoneyScreenCalc.convertToScreenPixels(widthDp, density);
			// A true return from schedule is treated as a failure and reported at once.
			if (scheduler.schedule(new LmMobRequestTask(this, this, getRation()), 0L, TimeUnit.SECONDS)) {
				finishRequest(false, null);
				return;
			}
		} else {
			L.e("Kestrel SDK", "nonsupport type");
			finishRequest(false, null);
			return;
		}
	}

	final void finishRequest(boolean result, final ViewGroup viewGroup) {
		shoutdownTimer();
		// The timer always stops first. A result is reported only while the activity is alive and
		// the listener is set, and clearing the listener makes the first report the only one.
		if (activity != null && !activity.isFinishing()
				&& adsMogoCoreListener != null) {
			if (!result) {
				adsMogoCoreListener.requestAdFail(viewGroup);
			} else {
				// Success is reported only for type 2, with the constant 46 and the pixel size
				// truncated to int.
				if (configCenter.getAdType() == 2) {
					adsMogoCoreListener.requestAdSuccess(viewGroup, 46
							, (int) widthPx, (int) heightPx);
				}
			}
			adsMogoCoreListener = null;
		}
	}

	/**
	 * Clicks are counted only for type 2, and only while the core is still reachable.
	 */
	final void countClick() {
		if (configCenter.getAdType() == 2) {
			if (adsMogoCoreReference != null) {
				MoneyCore core = adsMogoCoreReference.get();
				if (core != null) {
					core.countClick(getRation());
				}
			}
		}
	}


	@Override
	public void requestTimeOut() {
		L.e("Kestrel SDK", "LmMbob API time out");
		// The current WebView, which may still be null, goes with the failure report.
		finishRequest(false, webView);
	}

	@Override
	public void onPageComplete() {
		// Loading a page in the WebView is counted as a click.
		countClick();
	}
}
