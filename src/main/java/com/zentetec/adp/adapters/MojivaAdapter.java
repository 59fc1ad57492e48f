/*
 * Banner adapter for an ad API whose HTML is shown in a web view. handle() collects the activity,
 * scheduler and config, starts a timeout timer, sets a default 320x50 banner size in pixels and
 * schedules a MojivaRequestRunnable. loadHtml wraps the returned HTML in a script that reports the
 * largest image size through the JavaScript bridge, which may resize the banner before it is
 * reported. notifyResult reports success or failure once, then clears the listener.
 */
package com.zentetec.adp.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.controller.MoneyCore;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.model.obj.Ration;
import com.zentetec.util.L;
import com.zentetec.natives.util.MoneyScreenCalc;
import com.zentetec.util.TaskScheduler;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

public class MojivaAdapter extends MoneyAdapter {
	WebView webView;
	Activity activity;
	MoneyConfigCenter configCenter;
	MoneyConfigInterface configInterface;
	/**
	 * Fourteen positional placeholders, from zone through timeout.
	 */
	String urlFormat = "http://ads.mojiva.com/ad?zone=%s&ip=%s&ua=%s&udid=%s&macaddress=%s&odin1=%s&androidid=%s&key=%s&type=%s&adstype=%s&size_x=%s&size_y=%s&size_required=%s&timeout=%s";
	String userAgent;
	/**
	 * Package-visible so the JavaScript bridge can read density and overwrite the banner size.
	 */
	double density;
	// js获取的图片的真实宽高
	double bannerHeight;
	double bannerWidth;

	private static String urlEncode(String source) {
		try {
			String encode = URLEncoder.encode(source, "utf-8");
			return encode;
		} catch (UnsupportedEncodingException e) {
		}
		return source;
	}

	static void loadHtml(MojivaAdapter adapter, String html) {
		if (adapter.activity != null) {
			adapter.webView = new WebView(adapter.activity);
			adapter.webView.getSettings().setJavaScriptEnabled(true);
			adapter.webView.getSettings()
					.setJavaScriptCanOpenWindowsAutomatically(true);
			// The bridge name must match the window.javaScriptInterface calls in the injected
			// script and in any ad HTML.
			adapter.webView.addJavascriptInterface(
					new MojivaAdapter$MyJavaScriptInterface(adapter),
					"javaScriptInterface");
			adapter.webView.setHorizontalScrollBarEnabled(false);
			adapter.webView.setVerticalScrollBarEnabled(false);
			// the script reports the largest image size back through the interface
			adapter.webView
					.loadDataWithBaseURL(
							null,
							"<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;}</style><script type='text/javascript'>function getImageSize(){var image_array = document.getElementsByTagName('img');var image_size;var width=0;var height=0;for(i=0;i<image_array.length;i++){if(image_array[i].width>width || image_array[i].height>height){width = image_array[i].width;height = image_array[i].height;}}window.javaScriptInterface.adsmogoGetImageSize(width,height);}window.onload = getImageSize;</script>"
									+ html, "text/html", "UTF-8", null);
			adapter.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			adapter.webView.setWebViewClient(new MojivaWebViewClient(adapter,
					(byte) 0));
		}
	}

	@Override
	public void clearCache() {
		if (webView != null) {
			webView = null;
		}
	}

	public MojivaAdapter(MoneyConfigInterface adsMogoInterface, Ration ration) {
		super(adsMogoInterface, ration);
		L.i("AdsMOGO SDK", "start mojiva api");
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {

	}

	/**
	 * Stops the timer, then reports once and clears the listener, so a later timeout does nothing.
	 * Success passes code 91 with the banner size truncated to int, possibly as updated by the
	 * bridge.
	 */
	final void notifyResult(boolean success, ViewGroup vg) {
		shoutdownTimer();
		if (activity == null || activity.isFinishing()
				|| adsMogoCoreListener == null) {
			return;
		}
		if (!success) {
			adsMogoCoreListener.requestAdFail(vg);
		}
		// webview加载成功
		else {
			adsMogoCoreListener.requestAdSuccess(vg, 91,
					(int) bannerWidth, (int) bannerHeight);
		}
		adsMogoCoreListener = null;
	}

	@Override
	public void handle() {
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null) {
			return;
		}
		WeakReference<Activity> activityReference = configInterface
				.getActivityReference();
		if (activityReference == null) {
			return;
		}
		activity = activityReference.get();
		if (activity == null) {
			return;
		}
		TaskScheduler taskScheduler = configInterface.getScheduler();
		if (taskScheduler == null) {
			return;
		}
		configCenter = configInterface.getMoneyConfigCenter();
		if (configCenter == null) {
			return;
		}
		// Only ad type 2 is supported; any other type fails at once.
		int adType = configCenter.getAdType();
		if (adType != 2) {
			L.e("AdsMOGO SDK", "nonsupport type");
			notifyResult(false, null);
			return;
		}
		// The timer starts before the request is scheduled, with 8000 ms added to TIMEOUT_TIME.
		startTimer(TIMEOUT_TIME + 8000);
		userAgent = new WebView(activity).getSettings().getUserAgentString();
		userAgent = urlEncode(userAgent);
		density = MoneyScreenCalc.getDensity(activity);
		bannerHeight = MoneyScreenCalc.convertToScreenPixels(50, density);
		bannerWidth = MoneyScreenCalc.convertToScreenPixels(320, density);
		// A true return from schedule is treated as a failure and reported right away.
		if (taskScheduler.schedule(new MojivaRequestRunnable(this), 0,
				TimeUnit.SECONDS)) {
			notifyResult(false, null);
		}
	}

	@Override
	public void onPageComplete() {
		reportClick();

	}

	final void reportClick() {
		MoneyCore adsMogoCore = adsMogoCoreReference.get();
		if (adsMogoCore != null) {
			adsMogoCore.countClick(getRation());
		}
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "mojiva time out");
		// On timeout the current web view, possibly null, is passed along with the failure.
		notifyResult(false, webView);
	}

}
