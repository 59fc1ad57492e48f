/*
 * Runs one full-screen interstitial ad request and shows the result in a dialog. handle() accepts
 * only config type 128. It starts a 15000-based timeout, takes the screen size in dp and schedules
 * LmMobFetchRunnable. parseResponse() and loadAdHtml() fill the shared response and webView
 * fields, and several static helpers send a request result back. showInterstitialAd() later puts
 * the webView into a ShowFullScreenDialog at three quarters of the stored size.
 */
package com.zentetec.adp.adapters;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.adview.ShowFullScreenDialog;
import com.zentetec.controller.MoneyCore;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.interstitial.MoneyInterstitialCore;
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

public class LXmXMXoXbInterstitialAPIAdapter extends MoneyAdapter {

	/**
	 * Same nine-slot template as the banner: accountId, adunit, bundleid, uid, minprice, adformat,
	 * ua, height, width, in that order.
	 */
	static String adUrl = "http://adserving.immob.cn/squeryad?accountId=%s&adunit=%s&bundleid=%s&uid=%s&minprice=%s&adformat=%s&ua=%s&height=%s&width=%s&returnformat=2&pv=2.2s&page=0";
	/**
	 * On an unsupported charset the input string is returned as is.
	 */
	static String urlEncode(String s) {
		try {
			s = URLEncoder.encode(s, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		
		return s;
	}
	
	/**
	 * Fallback values; handle() sets adType to 8 and replaces the size with the screen size when
	 * one is available.
	 */
	int adType = 2;
	int widthDp = 320;
	int heightDp = 50;

	LXmXMXoXb response;
	WebView webView;
	MoneyConfigInterface configInterface;
	MoneyConfigCenter configCenter;
	/**
	 * Kept so closeInterstitialAD() can close the dialog that showInterstitialAd() opened.
	 */
	private ShowFullScreenDialog fullScreenDialog;

	public LXmXMXoXbInterstitialAPIAdapter(MoneyConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	// 用设备厂商、型号和系统版本拼出ua，并进行URLEncode
	static String buildUserAgent() {
		// Example: "Maker", "X1", "9" become "Maker/X1/android/9", then "Maker%2FX1%2Fandroid%2F9"
		// after encoding.
		return urlEncode(new StringBuffer().append(Build.MANUFACTURER + "/").append(Build.MODEL + "/").append("android/")
				.append(Build.VERSION.RELEASE).toString());
	}

	// 解析广告平台返回的json，出错时返回插屏请求失败
	static void parseResponse(LXmXMXoXbInterstitialAPIAdapter adapter, String s) {
		// A null or empty body sends a false interstitial result.
		if (TextUtils.isEmpty(s)) {
			L.w("Kestrel SDK", "LmMob request Fail at json is null");
			adapter.sendInterstitialRequestResult(false);
		} else {
			try {
				L.w("Kestrel SDK", s);
				JSONObject object = new JSONObject(s);
				adapter.response = new LXmXMXoXb();
				adapter.response.setStatuscode(object.getInt("statuscode"));
				// Any statuscode other than 200 stops parsing and reports failure.
				if (adapter.response.getStatuscode() != 200) {
					L.w("Kestrel SDK", "LmMob request Fail at statuscode:" + adapter.response.getStatuscode());
					adapter.sendInterstitialRequestResult(false);
				} else {
					adapter.response.setType(object.getInt("type"));
					JSONObject campaign = object.getJSONObject("data").getJSONObject("camp1");
					adapter.response.setClickurl(campaign.getString("clickurl"));
					JSONObject beacon = campaign.getJSONObject("beacon");
					int beaconNum = beacon.getInt("beaconnum");
					Vector<String> beacons = new Vector<>();
					// beaconnum N reads beacon1 through beaconN; a missing key throws and is
					// caught below.
					for (int index = 0; index < beaconNum; index++) {
						beacons.add(beacon.getString("beacon" + (index + 1)));
					}
					adapter.response.setBeacon(beacons);
					// Types 2 and 5 read imgurl, type 3 reads txt, and type 8 stores iconurl as
					// the image. Any other type sends failure; supported types only fill the
					// response.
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
							adapter.sendInterstitialRequestResult(false);
							break;
					}
				}
			} catch (Exception e) {
				L.w("Kestrel SDK", "LmMob analysis json Fail :" + e);
				adapter.sendInterstitialRequestResult(false);
			}
		}
	}

	/**
	 * The boolean argument is not read; the result sent is always false.
	 */
	static void sendFailure(LXmXMXoXbInterstitialAPIAdapter adapter, boolean result) {
		adapter.sendInterstitialRequestResult(false);
	}

	// 在webView中加载广告html，拿不到activity时返回请求失败
	static void loadAdHtml(LXmXMXoXbInterstitialAPIAdapter adapter, String s) {
		// The activity is read again through configInterface, which handle() sets, so this relies
		// on handle() having run first.
		WeakReference<Activity> weak = adapter.configInterface.getActivityReference();
		if (weak == null) {
			adapter.sendInterstitialRequestResult(false);
		} else {
			Activity activity = weak.get();
			if (activity == null) {
				adapter.sendInterstitialRequestResult(false);
			} else {
				adapter.webView = new WebView(activity);
				adapter.webView.getSettings().setJavaScriptEnabled(true);
				adapter.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
				adapter.webView.setHorizontalScrollBarEnabled(false);
				adapter.webView.setVerticalScrollBarEnabled(false);
				adapter.webView.loadDataWithBaseURL(null, s, "text/html", "UTF-8", null);
				adapter.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
				// The client gets this adapter and an extra byte argument of 0.
				adapter.webView.setWebViewClient(new LmMobInterstitialWebViewClient(adapter, (byte) 0));
			}
		}
	}

	/**
	 * Ignores its boolean argument and always sends false.
	 */
	static void reportFailure(LXmXMXoXbInterstitialAPIAdapter adapter, boolean result) {
		adapter.sendInterstitialRequestResult(false);
	}

	/**
	 * Like the helpers above, it always sends false whatever the argument.
	 */
	static void failRequest(LXmXMXoXbInterstitialAPIAdapter adapter, boolean result) {
		adapter.sendInterstitialRequestResult(false);
	}

	/**
	 * Always sends false; the argument is not read.
	 */
	static void notifyFailed(LXmXMXoXbInterstitialAPIAdapter adapter, boolean result) {
		adapter.sendInterstitialRequestResult(false);
	}

	/**
	 * Sends false regardless of the argument.
	 */
	static void signalFailure(LXmXMXoXbInterstitialAPIAdapter adapter, boolean result) {
		adapter.sendInterstitialRequestResult(false);
	}

	/**
	 * Sends false; the argument is not read.
	 */
	static void postFailure(LXmXMXoXbInterstitialAPIAdapter adapter, boolean result) {
		adapter.sendInterstitialRequestResult(false);
	}

	/**
	 * The only helper here that sends a true result.
	 */
	static void sendSuccess(LXmXMXoXbInterstitialAPIAdapter adapter) {
		adapter.sendInterstitialRequestResult(true);
	}

	@Override
	public void clearCache() {

		if (webView != null) {
			webView.clearView();
			webView = null;
		}
	}

	@Override
	public Ration click() {return null;
	}

	@Override
	public void closeInterstitialAD() {
		// The superclass handler runs first. The dialog is null if the ad was never shown, so it
		// is checked before closing.
		super.closeInterstitialAD();		
		L.d("Kestrel SDK", "MoneyItlAdapter closeInterstitialAD");
		if (fullScreenDialog != null) {
			fullScreenDialog.closeDialog();
		}
	}

	@Override
	public void finish() {
		L.d("Kestrel SDK", "LmMob Finished");
		adsMogoCoreListener = null;
	}

	@Override
	public void handle() {
		// Each missing piece returns silently, before any timer is started.
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null) {
			return;
		}
		WeakReference<Activity> weak = configInterface.getActivityReference();
		if (weak == null) {
			return;
		}
		Activity activity = weak.get();
		if (activity == null) {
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
		// Only config type 128 is served here; the request then uses adType 8.
		if (t == 128) {
			//启动超时定时器
			startTimer(15000 + TIMEOUT_TIME);
			adType = 8;
			// r[0] is taken as the width and r[1] as the height. A shorter array keeps the 320x50
			// default.
			int r[] = MoneyScreenCalc.getWidthAndHeight(activity);
			if (r.length > 1){
				widthDp = r[0];
				heightDp = r[1];
			}
			// A true return from schedule is handled as an immediate failure.
			if (scheduler.schedule(new LmMobFetchRunnable(this, this, getRation()), 0L, TimeUnit.SECONDS)) {
				sendInterstitialRequestResult(false);
				return;
			}
		} else {
			L.e("Kestrel SDK", "nonsupport type");
			sendInterstitialRequestResult(false);
			return;
		}
	}

	final void countClick() {
		// Clicks go to the banner core for type 2 and to the interstitial core for type 128; any
		// other type counts nothing.
		if (configCenter.getAdType() == 2) {
			if (adsMogoCoreReference != null) {
				MoneyCore core = adsMogoCoreReference.get();
				if (core != null) {
					core.countClick(getRation());
				}
			}
		} else if (configCenter.getAdType() == 128) {
			if (adsMogoInterstitialCoreReference != null) {
				MoneyInterstitialCore core = adsMogoInterstitialCoreReference.get();
				if (core != null) {
					core.countClick(getRation());
				}
			}
		}
	}

	@Override
	public void onPageComplete() {
		countClick();
	}

	@Override
	public void requestTimeOut() {
		L.e("Kestrel SDK", "LmMbob API time out");
		// A timeout sends a false interstitial result.
		sendInterstitialRequestResult(false);
	}

	@Override
	public void showInterstitialAd() {
		// Showing is skipped without any report when the activity is gone or finishing.
		WeakReference<Activity> weak = configInterface.getActivityReference();
		if (weak == null) {
			return;
		}
		Activity activity = weak.get();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		super.showInterstitialAd();
		
		fullScreenDialog = new ShowFullScreenDialog(activity);
		fullScreenDialog.setMoneyAdapter(this);
		// Integer math multiplies before it divides: 1080x1920 gives 810x1440, and 321 gives 963/4
		// = 240.
		int width = widthDp*3/4;
		int height = heightDp*3/4;
		fullScreenDialog.showFullAdDialog(webView, true, width, height);
		// Success is reported after the dialog has been asked to show the WebView.
		sendInterstitialShowSucceed();
	}
}
