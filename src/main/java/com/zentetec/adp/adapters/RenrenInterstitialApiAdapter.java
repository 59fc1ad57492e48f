/*
 * Requests a full-screen Renren interstitial for ad type 128 and shows it in a dialog. handle
 * prepares the activity, user agent, density and a ShowFullScreenDialog tied to this adapter. It
 * then starts a timer 15000 past TIMEOUT_TIME and runs RenrenRequestRunnable on a new thread with
 * the publisher ID and adzoneid from the ration key. The runnable reports through the static
 * access methods, and the timeout reports failure. showInterstitialAd later loads adContent into
 * the web view. Page completion sends the interstitial click count.
 */
package com.zentetec.adp.adapters;

import android.app.Activity;
import android.webkit.WebView;

import com.zentetec.adview.ShowFullScreenDialog;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.model.obj.Ration;
import com.zentetec.natives.util.MoneyScreenCalc;

import java.lang.ref.WeakReference;

import org.json.JSONObject;


public class RenrenInterstitialApiAdapter extends RenrenSuperAdapter {

	WebView webView;

	protected int widthPx;
	protected int heightPx;

	ShowFullScreenDialog dialog;

	public RenrenInterstitialApiAdapter(MoneyConfigInterface configInterface,
			Ration ration) {
		super(configInterface, ration);
	}

	// Accessors for the request task; only access$3500 reports success
	static void access$3400(RenrenInterstitialApiAdapter adapter, boolean result) {
		adapter.sendInterstitialRequestResult(false);
	}

	static void access$3500(RenrenInterstitialApiAdapter adapter) {
		adapter.sendInterstitialRequestResult(true);
	}

	static void access$3600(RenrenInterstitialApiAdapter adapter, boolean result) {
		adapter.sendInterstitialRequestResult(false);
	}

	static void access$3800(RenrenInterstitialApiAdapter adapter, boolean result) {
		adapter.sendInterstitialRequestResult(false);
	}

	static void access$4000(RenrenInterstitialApiAdapter adapter, boolean result) {
		adapter.sendInterstitialRequestResult(false);
	}

	@Override
	public Ration click() {
		return null;
	}

	/**
	 * Runs the superclass close first, then closes the dialog if handle created one.
	 */
	@Override
	public void closeInterstitialAD() {
		super.closeInterstitialAD();
		com.zentetec.util.L.d("Sample SDK", "Renren api closeInterstitialAD");
		if (dialog != null) {

			dialog.closeDialog();
		}

	}

	/**
	 * Only clears the web view cache, including disk files; the dialog and references are kept.
	 */
	@Override
	public void finish() {
		com.zentetec.util.L.d("Sample SDK", "Renren api finish");
		if (webView != null)
			webView.clearCache(true);

	}

	@Override
	public void handle() {
		com.zentetec.util.L
				.i("Sample SDK", "renren API handle");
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
		// Each missing piece returns without reporting a result; only ad type 128 goes further.
		if (configInterface.getScheduler() == null) {
			return;
		}
		this.configCenter = configInterface.getMoneyConfigCenter();
		if (configCenter == null)
			return;
		if (configCenter.getAdType() != 128) {

			com.zentetec.util.L.e("Sample SDK", "nonsupport type");
			return;
		}

		userAgent = getUserAgent(activity);

		density = MoneyScreenCalc.getDensity(activity);

		// A new dialog is made on every handle call and replaces any earlier one held in the
		// field.
		dialog = new ShowFullScreenDialog(activity);

		dialog.setMoneyAdapter(this);

		try {
			// The timer starts before the key is parsed; a bad key reports failure straight away.
			startTimer(TIMEOUT_TIME + 15000);
			JSONObject json = new JSONObject(this.getRation().key);
			String publisherID = json.getString("publisher ID");
			String adzoneid = json.getString("adzoneid");
			new Thread(new RenrenRequestRunnable(this, publisherID, adzoneid))
					.start();
		} catch (Exception e) {
			com.zentetec.util.L.e("Sample SDK", "renren api get key err:" + e);
			sendInterstitialRequestResult(false);
		}
	}

	@Override
	public void onPageComplete() {
		sendInterstitialClickCount();
	}

	@Override
	public void requestTimeOut() {
		com.zentetec.util.L.e("Sample SDK", "renren API time out");

		sendInterstitialRequestResult(false);
	}

	@Override
	public void showInterstitialAd() {

		// Uses configInterface as handle set it, so handle must have run first; a gone or
		// finishing activity returns without any report.
		WeakReference<Activity> mr = configInterface.getActivityReference();
		if (mr == null)
			return;
		final Activity act = mr.get();
		if (act == null || act.isFinishing()) {
			return;
		}
		super.showInterstitialAd();

		// Loads the HTML as UTF-8 with no base URL; a missing web view or content reports failure
		// instead.
		if (webView != null && adContent != null) {
			webView.loadDataWithBaseURL(null, adContent, "text/html",
					"UTF-8", null);
		}

		else {
			sendInterstitialRequestResult(false);
		}

	}
}
