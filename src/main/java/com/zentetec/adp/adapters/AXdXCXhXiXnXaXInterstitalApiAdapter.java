/*
 * Loads an interstitial ad through AdInterstitial and reports each stage through MoneyAdapter's
 * interstitial methods. handle checks the weak references, applies global AdManager settings and,
 * only for ad type 128, starts a timer and requests the ad; other types report failure. A received
 * ad reports a ready result. The ad is shown later, when showInterstitialAd finds the activity
 * alive, and showing reports failure if no interstitial was created. Display, click and close
 * callbacks report show, click and close in turn, and finish stops the interstitial.
 */
package com.zentetec.adp.adapters;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.model.obj.Ration;
import com.zentetec.util.L;
import com.zentetec.ycm.android.ads.api.AdInterstitial;
import com.zentetec.ycm.android.ads.api.AdInterstitialListener;
import com.zentetec.ycm.android.ads.common.AdManager;

import java.lang.ref.WeakReference;

public class AXdXCXhXiXnXaXInterstitalApiAdapter extends MoneyAdapter implements AdInterstitialListener {

	private AdInterstitial interstitial;
	private MoneyConfigCenter configCenter;
	private MoneyConfigInterface configInterface;
	/**
	 * This is the result reported when the AdManager setup throws, even though no ad was
	 * requested.
	 */
	private boolean defaultResult = true;
	public AXdXCXhXiXnXaXInterstitalApiAdapter(MoneyConfigInterface configInterface,
			Ration ration) {
		super(configInterface, ration);
	}
	
	@Override
	public void clearCache() {
		super.clearCache();
		L.d("AdsMOGO SDK","ycmInterstital clearCache");
		adsMogoCoreListener = null;
	}

	@Override
	public Ration click() {
		// Returns this adapter's ration so the click is attributed to it.
		return getRation();
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "ycmInterstital finish");
		if (interstitial != null) {
			interstitial.stop();
		}
	}

	@Override
	public void handle() {
		L.i("AdsMOGO SDK", "ycmInterstital api  handle");
		configInterface = adsMogoConfigInterfaceReference.get();
		if(configInterface == null)  return;
		WeakReference<Activity> mogoActivityReference = configInterface
				.getActivityReference();
		if(mogoActivityReference == null)  return;
		Activity activity = mogoActivityReference.get();
		if(activity == null)  return;
		configCenter = configInterface.getMoneyConfigCenter();
		if(configCenter == null)  return;

		try{
			// These global AdManager settings are applied on every handle. If any of them throws,
			// defaultResult is reported and the method stops before an ad is created.
			AdManager.setAnimation(false);
			AdManager.setLocationManager((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
			AdManager.setDebugMode(false);
			AdManager.setLogMode(true);
		}catch(Exception e){
			L.e("AdsMOGO SDK", "adhcina err :"+ e );
			sendInterstitialRequestResult(defaultResult);
			return;
		}
		
		
		try {
			// Only ad type 128 is served here. For any other type, false is reported without
			// starting a timer.
			if (configCenter.getAdType() == 128) {
				try {
					// If startFullTimer throws, startTimer is used as the fallback, so a timer is
					// always started before the request.
					startFullTimer();
				} catch (Exception e) {
					startTimer();
				}
				interstitial = new AdInterstitial(activity, getRation().key );
		        interstitial.setAdInterstitialListener(this);
		        interstitial.start();
		        
			} else {
				L.e("AdsMOGO SDK", "nonsupport type");
				sendInterstitialRequestResult(false);
			}
		} catch (IllegalArgumentException e) {
			// An IllegalArgumentException from the timer or from AdInterstitial setup becomes a
			// failed result; any other exception propagates.
			sendInterstitialRequestResult(false);
			L.e("AdsMOGO SDK", "ycmInterstital err :"+ e );
		}
		
	}

	@Override
	public void onClickItst() {
		sendInterstitialClickCount();
	}

	@Override
	public void onCloseItst() {
		L.d("AdsMOGO SDK", "ycmInterstital FullScreenAd onCloseItst");
		// A closed interstitial is reported with the flag passed as false.
		sendInterstitialCloseed(false);
	}

	@Override
	public void onDisplayItst() {
		L.d_developer("AdsMOGO SDK", "ycmInterstital onDisplayItst");
		// The success of the show is reported when the SDK signals display, not when showItst is
		// called.
		sendInterstitialShowSucceed();
	}

	@Override
	public void onFailedToReceiveItstAd() {
		L.d("AdsMOGO SDK", "ycmInterstital onFailedToReceiveItstAd");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void onReceivedItstAd() {
		L.d("AdsMOGO SDK", "ycmInterstital onReceivedItstAd");
		sendInterstitialRequestResult(true);
	}

	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "ycmInterstital Time out");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void showInterstitialAd() {
		L.d("AdsMOGO SDK", "ycmInterstital FullScreenAd success");
		WeakReference<Activity> mogoActivityReference = configInterface
				.getActivityReference();
		if(mogoActivityReference == null)  return;
		Activity activity = mogoActivityReference.get();
		// Showing is skipped silently if the activity is gone or finishing, and nothing is
		// reported in that case.
		if(activity == null || activity.isFinishing())  return;
		super.showInterstitialAd();
		// The interstitial is null when handle returned early or the type was not 128. In that
		// case the show attempt is reported as a failed request.
		if (interstitial != null) {
			interstitial.showItst();
		} else {
			sendInterstitialRequestResult(false);
		}
	}
	
	

}
