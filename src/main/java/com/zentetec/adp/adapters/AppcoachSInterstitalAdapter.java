/*
 * Serves a full-screen interstitial ad, supporting only ad type 128. handle() checks the config
 * and activity, reads the app key and secret from the ration's JSON key, creates the dialog and
 * starts AppcoachRequestTask on a new thread. showInterstitialAd() shows webView in that dialog,
 * sized from the appcoach fields, and registers the ad's track URL as the impression. finish()
 * releases the dialog and the WebView.
 */
package com.zentetec.adp.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.adview.ShowFullScreenDialog;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.model.obj.Appcoach;
import com.zentetec.model.obj.Ration;
import com.zentetec.util.L;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppcoachSInterstitalAdapter extends MoneyAdapter {

	boolean landscape;
	Appcoach appcoach = null;
	Activity activity;
	MoneyConfigCenter configCenter;
	MoneyConfigInterface configInterface;
	WebView webView;
	private ShowFullScreenDialog dialog;

	public AppcoachSInterstitalAdapter(MoneyConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}
	
	@Override
	public void showInterstitialAd() {
		super.showInterstitialAd();
		startFullTimer();
		// A missing ad, dialog or WebView, or a height of zero, fails the show instead of opening
		// an empty dialog.
		if (appcoach == null || appcoach.getHeight() == 0 || dialog == null || webView == null) {
			sendInterstitialRequestResult(false);
			return;
		}
		int w = appcoach.getWidth();
		int h = appcoach.getHeight();
		// In landscape, width and height swap, so a 320 by 480 ad is shown as 480 by 320.
		if (landscape) {
			w = appcoach.getHeight();
			h = appcoach.getWidth();
		}
		dialog.showFullAdDialog(webView, true, w, h, false);
		if (RIBInterstitialCount != null) {
			List<String> list = new ArrayList<String>();
			list.add(appcoach.getTrackUrl());
			// The impression list holds just the ad's track URL.
			RIBInterstitialCount.setImpList(list);
		}	
		sendInterstitialShowSucceed();
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void closeInterstitialAD() {
		super.closeInterstitialAD();
		if (dialog != null) {
			dialog.closeDialog();
		}
		sendInterstitialCloseed(false);
	}

	@Override
	public void finish() {
		// Only drops the dialog reference without closing it; closing happens in
		// closeInterstitialAD().
		if (dialog != null) {
			dialog = null;
		}
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
	}

	@Override
	public void handle() {
		L.i("AdsMOGO SDK", "AppcoachSInterstital handle");
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null) {
			return;
		}
		WeakReference<Activity> activityReference = configInterface.getActivityReference();
		if (activityReference == null) {
			return;
		}
		activity = activityReference.get();
		if (activity == null) {
			return;
		}
		configCenter = configInterface.getMoneyConfigCenter();
		if (configCenter == null) {
			return;
		}
		try {
			int type = configCenter.getAdType();
			if (type != 128) {
				L.e("AdsMOGO SDK", "nonsupport type");
				sendInterstitialRequestResult(false);
				return;
			}
			// The timer allows 15 seconds beyond the base timeout.
			startTimer(TIMEOUT_TIME + 15000);
			// This WebView is used only to read the default user agent, which is passed to the
			// request task.
			WebView wv = new WebView(activity);
			WebSettings ws = wv.getSettings();
			String useragent = ws.getUserAgentString();
			String key = this.getRation().key;
			// The key must be JSON with "APP Key" and "App Secret"; malformed JSON or a missing
			// field throws and is reported as failure by the catch below, and empty values fail
			// just after.
			JSONObject keyJSon = new JSONObject(key);
			key = keyJSon.getString("APP Key");
			String secretKey = keyJSon.getString("App Secret");
			if (TextUtils.isEmpty(key) || TextUtils.isEmpty(secretKey)) {
				L.e("AdsMOGO SDK", "appKey or appSecret is null");
				sendInterstitialRequestResult(false);
				return;
			}
			dialog = new ShowFullScreenDialog(activity, false, 0, 0,
					configCenter.isShowMask());
			dialog.setMoneyAdapter(this);
			AppcoachRequestTask srt = new AppcoachRequestTask(this, useragent,
					key, secretKey);
			new Thread(srt).start();
		} catch (Exception ex) {
			ex.printStackTrace();
			sendInterstitialRequestResult(false);
		}
	}

	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		sendInterstitialRequestResult(false);
		L.e("AdsMOGO SDK", "AppcoachSInterstital requestTimeOut");
	}

}
