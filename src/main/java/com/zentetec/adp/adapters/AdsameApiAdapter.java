/*
 * Requests one banner ad from an HTTP ad service, only when the config ad type is 2, sized from
 * 320 by 50 with the screen density. handle() resolves the config, activity and config center
 * through weak references, starts a lengthened timeout, reads PublishID and CID from the ration
 * key JSON and runs AdsameRequestTask on a new thread. parseAdJson keeps the image, impression and
 * click URLs and registers the impression URL for counting. notifyRequestResult stops the timer
 * and reports success or failure, then clears the listener so a later error or timeout reports
 * nothing more.
 */
package com.zentetec.adp.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.controller.MoneyCore;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.model.obj.Ration;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;
import com.zentetec.natives.util.MoneyScreenCalc;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsameApiAdapter extends MoneyAdapter {
	private double density;
	private String impressionUrl;
	Activity activity;
	MoneyConfigInterface configInterface;
	MoneyConfigCenter configCenter;
	WebView webView;
	String imageUrl;
	String clickUrl;
	double adWidth;
	double adHeight;
	/**
	 * The ten %s placeholders are filled in order c, w, h, ud, x, y, _jr, _gys, _cs, _jx; _pt, z
	 * and op are fixed.
	 */
	String adUrlFormat = "http://sammix.adsame.com/s?" +
			"c=%s&w=%s&h=%s&ud=%s&x=%s&y=%s&_jr=%s&_gys=%s&_pt=android&_cs=%s&_jx=%s" +
			"&z=sammix&op=1";

	public AdsameApiAdapter(MoneyConfigInterface configInterface,
			Ration ration) {
		super(configInterface, ration);
	}

	// Maps the active connection to a code: 1 wifi, 2/3/4 mobile generations, 5 none or unknown
	static String getNetworkType(AdsameApiAdapter adapter, Context context) {
		NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
				.getActiveNetworkInfo();
		String typeName;
		if (activeNetworkInfo != null) {
			// A type that is neither mobile nor wifi returns its type name unchanged rather than a
			// code.
			typeName = activeNetworkInfo.getTypeName();
			if (typeName.equalsIgnoreCase("mobile")) {
				switch (activeNetworkInfo.getSubtype()) {
				case 1:
				case 2:
				case 4:
				case 7:
				case 11:
					typeName = "3";
					break;
				case 3:
				case 5:
				case 6:
				case 8:
				case 9:
				case 10:
				case 12:
				case 14:
				case 15:
					typeName = "2";
					break;
				case 13:
					// For example, a mobile connection with subtype 13 returns "4".
					typeName = "4";
					break;
				default:
					typeName = "5";
					break;
				}
			} else if (typeName.equalsIgnoreCase("wifi")) {
				typeName = "1";
			}
		} else {
			typeName = "5";
		}
		return typeName;
	}

	// Maps the IMSI operator prefix to a carrier code, 4 when unknown
	static int getCarrierType(AdsameApiAdapter adapter, Context context) {
		int carrier = 4;
		String imsi = GetUserInfo.getImsi(context);
		// For example, an IMSI starting "46002" fails the negated test and yields 3, and "46001"
		// yields 2.
		if (!imsi.startsWith("46000") && !imsi.startsWith("46002")) {
			if (imsi.startsWith("46001")) {
				carrier = 2;
			} else if (imsi.startsWith("46003")) {
				carrier = 1;
			}
		} else {
			carrier = 3;
		}
		return carrier;
	}

	@Override
	public void handle() {
		L.i("AdsMOGO SDK", "AdSame API handle");
		// Each early return below leaves no timer running and no result reported.
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null) {
			return;
		}
		WeakReference<Activity> weakReference = configInterface.getActivityReference();
		if (weakReference == null) {
			return;
		}
		activity = weakReference.get();
		if (activity == null) {
			return;
		}
		if (configInterface.getScheduler() == null) {
			return;
		}
		configCenter = configInterface.getMoneyConfigCenter();
		if (configCenter == null) {
			return;
		}
		// Other ad types only log and return, without notifying the listener.
		if (configCenter.getAdType() != 2) {
			L.e("AdsMOGO SDK", "nonsupport type");
		} else {
			// The timeout is the base TIMEOUT_TIME plus 8000 ms.
			startTimer(TIMEOUT_TIME + 8000);
			density = MoneyScreenCalc.getDensity(activity);
			adHeight = MoneyScreenCalc.convertToScreenPixels(50, density);
			adWidth = MoneyScreenCalc.convertToScreenPixels(320, density);
			try {
				// A missing PublishID or CID throws JSONException, which is caught below and
				// reported as a failure with no view.
				JSONObject jsonObject = new JSONObject(getRation().key);
				String appKey = jsonObject.getString("PublishID");
				String countryCode = jsonObject.getString("CID");
				new Thread(new AdsameRequestTask(this, appKey, countryCode)).start();
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "AdSame api get key err:" + e);
				notifyRequestResult(false, null);
			}
		}
	}

	/**
	 * Returns true only when the JSON parses and has img, thr and clk; a null or malformed string
	 * returns false.
	 */
	final boolean parseAdJson(String adJson) {
		boolean flag = false;
		if (adJson == null) {
			L.e("AdsMOGO SDK", "AdSame API parseAdJson json is null");
			return flag;
		}
		L.i("AdsMOGO SDK", "adJson:" + adJson);
		try {
			JSONObject json = new JSONObject(adJson);
			imageUrl = json.getString("img");
			impressionUrl = json.getString("thr");
			clickUrl = json.getString("clk");
			// getString throws on any missing key, so reaching this test means all three were read
			// and flag becomes true.
			if(AdsameApiAdapter.this.imageUrl!=null || AdsameApiAdapter.this.imageUrl!=null || AdsameApiAdapter.this.clickUrl!=null){
				flag = true;
			}
		} catch (JSONException e) {
			L.e("AdsMOGO SDK", "");
			e.printStackTrace();
		}

		// A null or empty impression URL is not registered.
		if (this.RIBAdcount != null
				&& !TextUtils.isEmpty(impressionUrl)) {
			ArrayList<String> pvList = new ArrayList<String>();
			pvList.add(impressionUrl);
			this.RIBAdcount.setImpList(pvList);
		}
		return flag;
	}

	final void notifyRequestResult(boolean isOk, ViewGroup imageAdView) {
		// Stopping the timer first keeps requestTimeOut from reporting again after a result.
		shoutdownTimer();
		if (activity == null || activity.isFinishing() || adsMogoCoreListener == null) {
			return;
		}
		if (!isOk) {
			adsMogoCoreListener.requestAdFail(imageAdView);
		} else {
			adsMogoCoreListener.requestAdSuccess(imageAdView, getRation().type, (int) adWidth, (int) adHeight);
		}
		// Clearing the listener makes any later call return at the null check above, so only one
		// result is ever reported.
		adsMogoCoreListener = null;
	}

	@Override
	public void finish() {

	}

	@Override
	public void onPageComplete() {
		// A finished page load is counted as a click through the core, if the core is still alive.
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
		super.requestTimeOut();
		// Reports failure with the current webView, which may still be null.
		notifyRequestResult(false, webView);
		L.e("AdsMOGO SDK", "AdSame api time out");
	}
	
	@Override
	public Ration click() {
		return null;
	}
	
	/**
	 * Encodes as UTF-8 form data, so "a b" becomes "a+b"; if the encoding is refused the input
	 * comes back unchanged.
	 */
	static String urlEncode(String str) {
		String encodeStr = str;
		try {
			encodeStr = URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		return encodeStr;
	}
}
