/*
 * Requests a Renren banner for ad type 2 on a background task and reports the outcome to the core
 * listener. handle gathers the activity, config, user agent and a 320x50 banner size in screen
 * pixels. It then starts a timeout timer and runs RenrenAdRequestTask with the publisher ID and
 * adzoneid from the ration key. The task reports through access$3400 and the timeout reports
 * failure, both via notifyResult. Page completion counts a click on the ration through the core.
 */
package com.zentetec.adp.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zentetec.controller.MoneyCore;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.model.obj.Ration;
import com.zentetec.natives.util.MoneyScreenCalc;

import java.lang.ref.WeakReference;

import org.json.JSONObject;


public class RenrenApiAdapter extends RenrenSuperAdapter {

	WebView webView;
	String responseData;

	float bannerWidth;
	float bannerHeight;

	public RenrenApiAdapter(MoneyConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	/**
	 * Counts a click for this ration only if the core is still reachable.
	 */
	final void getSerialNumber() {
		MoneyCore core = adsMogoCoreReference.get();
		if (core != null) {
			core.countClick(getRation());
		}
	}

	// Accessor for the request task
	static void access$3400(RenrenApiAdapter adapter, boolean success, ViewGroup adsMogoLayout) {
		adapter.notifyResult(success, adsMogoLayout);
	}

	/**
	 * Stops the timer first so a late timeout cannot report again. While the activity is gone or
	 * finishing it drops the report and keeps the listener. Otherwise it reports, and on success
	 * shows the web view. It then clears the listener, so later calls return early.
	 */
	private void notifyResult(boolean success, ViewGroup adsMogoLayout) {
		shoutdownTimer();
		if (activity == null) {
			return;
		}

		if (activity.isFinishing()) {
			return;
		}

		if (adsMogoCoreListener == null) {
			return;
		}

		if (!success) {
			adsMogoCoreListener.requestAdFail(adsMogoLayout);
		} else {
			adsMogoCoreListener.requestAdSuccess(adsMogoLayout,
					getRation().type);
			if (webView != null) {
				webView.setVisibility(View.VISIBLE);
			}
		}
		adsMogoCoreListener = null;
	}

	@Override
	public void clearCache() {
		// Clears the cache including disk files and drops the reference before the superclass
		// clears its own state.
		if (webView != null) {
			webView.clearCache(true);
			webView = null;
		}
		super.clearCache();
	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void finish() {

	}

	@Override
	public void handle() {
		com.zentetec.util.L.i("Sample SDK", "renren banner API handle");
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null) {
			return;
		}
		WeakReference<Activity> mr = configInterface.getActivityReference();
		if (mr == null)
			return;
		activity = mr.get();
		if (activity == null) {
			return;
		}
		// Each missing piece returns without telling the listener; only ad type 2 goes further.
		if (configInterface.getScheduler() == null) {
			return;
		}
		this.configCenter = configInterface.getMoneyConfigCenter();
		if (configCenter == null)
			return;
		if (configCenter.getAdType() != 2) {

			com.zentetec.util.L.e("Sample SDK", "nonsupport type");
			return;
		}

		userAgent = getUserAgent(activity);

		density = MoneyScreenCalc.getDensity(activity);
		bannerWidth = MoneyScreenCalc.convertToScreenPixels(320, density);
		bannerHeight = MoneyScreenCalc.convertToScreenPixels(50, density);
		try {
			// The timer starts before the key is parsed, so a bad key reports failure through
			// notifyResult, which also stops that timer.
			startTimer(TIMEOUT_TIME + 8000);
			JSONObject json = new JSONObject(this.getRation().key);
			// The key is a JSON object whose field name contains a space.
			String publisherID = json.getString("publisher ID");
			String adzoneid = json.getString("adzoneid");
			new Thread(new RenrenAdRequestTask(this, publisherID, adzoneid))
					.start();
		} catch (Exception e) {
			com.zentetec.util.L.e("Sample SDK", "renren api get key err:" + e);
			notifyResult(false, null);
		}
	}

	@Override
	public void onPageComplete() {
		getSerialNumber();
	}

	@Override
	public void requestTimeOut() {
		com.zentetec.util.L.e("Sample SDK", "renren API time out");
		// Passes the web view, possibly null, as the layout that failed.
		notifyResult(false, webView);
	}
}
