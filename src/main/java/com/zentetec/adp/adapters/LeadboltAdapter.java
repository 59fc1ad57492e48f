/*
 * Runs one 320x50 dp banner request against an ad feed and reports the outcome once. handle()
 * accepts only config type 2. It starts a timeout, reads and encodes the default WebView user
 * agent, works out the pixel size and schedules LeadboltRequestRunnable. loadAdHtml() wraps the
 * returned HTML with a charset and no-margin style and loads it. finishRequest() stops the timer,
 * reports success or failure and clears the listener.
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

public class LeadboltAdapter extends MoneyAdapter {
	/**
	 * Eighteen %s slots. mac and dev_mod each appear twice, and each occurrence takes its own
	 * argument in order.
	 */
	String adUrl = "http://api.leadbolt.net/api/ad_feed?section_id=%s&secret_key=%s&client_ip=%s&user_agent=%s&width=%s&height=%s&format=%s&scr_w=%s&scr_h=%s&ad_type=%s&pf=%s&mac=%s&mac=%s&dev_mod=%s&dev_con=%s&dev_mnf=%s&dev_mod=%s&ph_imei=%s";
	WebView webView;
	MoneyConfigInterface configInterface;
	private MoneyConfigCenter configCenter;
	private double density;
	private double widthPx;
	private double heightPx;
	Activity activity;
	/**
	 * Set by handle() to the URL-encoded default user agent of a WebView.
	 */
	String userAgent;

	public LeadboltAdapter(MoneyConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
		L.i("Kestrel SDK", "start Leadbolt api");
	}

	// 在webView中加载广告html，并加上编码和去边距的样式
	static void loadAdHtml(LeadboltAdapter adapter, String s) {
		if (adapter.activity != null) {
			adapter.webView = new WebView(adapter.activity);
			adapter.webView.setBackgroundColor(2);
			adapter.webView.getSettings().setJavaScriptEnabled(true);
			adapter.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			adapter.webView.setHorizontalScrollBarEnabled(false);
			adapter.webView.setVerticalScrollBarEnabled(false);
			// The meta tag fixes the charset, and the style removes all padding and margins so the
			// ad fills the view edge to edge.
			adapter.webView.loadDataWithBaseURL(null,
					"<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;}</style>"
					+ s, "text/html", "UTF-8", null);
			adapter.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			adapter.webView.setWebViewClient(new LeadboltWebViewClient(adapter, (byte) 0));
		}
	}

	@Override
	public void clearCache() {

		// Only the reference is dropped; the view is not cleared first.
		if (webView != null) {
			webView = null;
		}
	}

	@Override
	public Ration click() {
		return null
				;
	}

	/**
	 * Does nothing, so the listener stays set until finishRequest() runs.
	 */
	@Override
	public void finish() {
	}

	@Override
	public void handle() {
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

		// Any type other than 2 is reported as failed straight away.
		if (t != 2) {
			L.e("Kestrel SDK", "nonsupport type");
			finishRequest(false, null);
			return;
		} else {
			startTimer(8000 + TIMEOUT_TIME);
			// A new WebView is built only to read its default user agent string.
			userAgent = urlEncode(new WebView(activity).getSettings()
					.getUserAgentString());
			density = MoneyScreenCalc.getDensity(activity);
			// Same 320x50 dp slot as the other banner, converted with the screen density.
			heightPx = MoneyScreenCalc.convertToScreenPixels(50, density);
			widthPx = MoneyScreenCalc.convertToScreenPixels(320, density);
			// A true return from schedule counts as failure.
			if (scheduler.schedule(new LeadboltRequestRunnable(this), 0L,
					TimeUnit.SECONDS)) {
				finishRequest(false, null);
				return;
			}
		}
	}

	final void finishRequest(boolean result, final ViewGroup viewGroup) {
		shoutdownTimer();
		// A result is sent only while the activity is alive and the listener is set. Clearing the
		// listener makes this report once.
		if (activity != null && !activity.isFinishing() && adsMogoCoreListener != null) {
			if (!result) {
				adsMogoCoreListener.requestAdFail(viewGroup);
			} else {
				// Success carries the constant 89 and the pixel size truncated to int.
				adsMogoCoreListener.requestAdSuccess(viewGroup, 89, (int) widthPx,
						(int) heightPx);
			}
			adsMogoCoreListener = null;
		}
	}

	/**
	 * 将string进行URLEncode
	 * @param s 需要编码的string
	 * @return 编码后的string
	 */
static String urlEncode(String s) {
	// On UnsupportedEncodingException the original string is returned.
	try {
		s = URLEncoder.encode(s, "utf-8");
	} catch (UnsupportedEncodingException e) {
		}
		return s;
	}

	static String removeSpaces(String s) {
		// Removes only plain spaces, so "a b c" becomes "abc"; tabs and other whitespace stay.
		return s.replace(" ", "");
	}

	final void countClick() {
		// The click is counted only if the core is still reachable.
		MoneyCore core = adsMogoCoreReference.get();
		if (core != null) {
			core.countClick(getRation());
		}

	}

	@Override
	public void requestTimeOut() {
		L.e("Kestrel SDK", "Leadbolt time out");
		// Sends failure together with the current WebView, which may be null.
		finishRequest(false, webView);
	}

	@Override
	public void onPageComplete() {
		countClick();
	}
}
