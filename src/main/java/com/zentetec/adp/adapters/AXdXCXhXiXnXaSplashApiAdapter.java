/*
 * Runs a full-screen splash ad through AdFullScreen and reports its life cycle to the splash core
 * listener. handle reads the config interface, activity and config center from weak references and
 * returns quietly if any is gone, then starts the splash timer and the ad. A received ad stops the
 * timer and is shown, display reports success, and finish reports playEnd. Failure and timeout
 * report ErrorPlayEnd instead. After a terminal report the listener is set to null, so later SDK
 * callbacks send nothing further to the core.
 */
package com.zentetec.adp.adapters;

import android.app.Activity;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.model.obj.Ration;
import com.zentetec.splash.MoneySplashCore;
import com.zentetec.util.L;
import com.zentetec.ycm.android.ads.api.AdFsListener;
import com.zentetec.ycm.android.ads.api.AdFullScreen;

import java.lang.ref.WeakReference;

public class AXdXCXhXiXnXaSplashApiAdapter  extends MoneyAdapter implements AdFsListener{

	private AdFullScreen fullScreenAd;
	/**
	 * Makes onFinishFullScreenAd report playEnd at most once; handle sets it back to true for each
	 * new request.
	 */
	private boolean splashActive = true;
	private Activity activity;
	private MoneyConfigCenter configCenter;
	private MoneyConfigInterface configInterface;
	public AXdXCXhXiXnXaSplashApiAdapter(MoneyConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public Ration click() {
		// Returns null instead of the ration, because clicks are counted through the splash core
		// in onClickFullScreenAd.
		return null;
	}

	@Override
	public void finish() {
		if(fullScreenAd != null)
			fullScreenAd.stop();
		// Dropping the listener here means any callback that arrives after finish reports nothing.
		if(adsMogoCoreListener != null)
			adsMogoCoreListener = null;
	}

	@Override
	public void handle() {
		L.d("AdsMOGO SDK", "adchina api splash handle");
		
		configInterface = adsMogoConfigInterfaceReference.get();
		if(configInterface == null)
			return;
		WeakReference<Activity> mogoActivityReference = configInterface.getActivityReference();
		if(mogoActivityReference == null)
			return;
		activity = mogoActivityReference.get();
		if(activity == null)
			return;
		
		configCenter = configInterface.getMoneyConfigCenter();
		if(configCenter == null)
			return;
	        // The timer starts before the ad is requested, so a request that never calls back
	        // still ends in requestTimeOut.
	        startSplashTimer();
			splashActive = true;
			fullScreenAd = new AdFullScreen(activity, getRation().key);
		    fullScreenAd.setAdFsListener(this);
		    fullScreenAd.start();
	}

	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "AdChina splash Time out");
		// Both calls are wrapped so that an exception from either is only logged, and the listener
		// is still cleared afterwards.
		try {
			if(adsMogoCoreListener != null)
				adsMogoCoreListener.ErrorPlayEnd();
			if(fullScreenAd != null)
				fullScreenAd.setAdFsListener(null);
			
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "AdChina splash error "+ e.getMessage() );
		}
		adsMogoCoreListener = null;
	}

	@Override
	public void onClickFullScreenAd() {
		L.d("AdsMOGO SDK", " adchana splash onClickFullScreenAd");
		// The core is held weakly; if it has already been collected, the click is dropped.
		MoneySplashCore moneyCore = adsmogosplashCoreReference.get();
		if(moneyCore == null)
			return;
		moneyCore.countClick(getRation());
	}

	@Override
	public void onDisplayFullScreenAd() {
		L.d_developer("AdsMOGO SDK", "adchinaSplash onDisplayFullScreenAd");
		// Stopping the timer here keeps a timeout from following a successful display; success is
		// reported with a null view and the code 21.
		shoutdownTimer();
		if(adsMogoCoreListener != null){
			adsMogoCoreListener.requestAdSuccess(null, 21);
		}
	}

	@Override
	public void onEndFullScreenLandpage() {
		
	}

	@Override
	public void onFailedToReceiveFullScreenAd() {
		L.e("AdsMOGO SDK", "adchina splash onFailedToReceiveFullScreenAd");
		shoutdownTimer();
		try {
			if(adsMogoCoreListener != null){
				adsMogoCoreListener.ErrorPlayEnd();
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "adchina splash onFailedToReceiveFullScreenAd  " +e.getMessage() );
		}
		adsMogoCoreListener = null;
	}

	@Override
	public void onFinishFullScreenAd() {
		// The flag is cleared even when the listener is already null, so playEnd cannot be sent
		// for a later finish.
		if(splashActive){
			L.d("AdsMOGO SDK", "adchina splash onFinishFullScreenAd");
			if(adsMogoCoreListener != null){
				adsMogoCoreListener.playEnd();
				adsMogoCoreListener = null;
				
			}
			splashActive = false;
				
		}
	}

	@Override
	public void onReceiveFullScreenAd() {
		L.d("AdsMOGO SDK", "adchina splash onReceiveFullScreenAd ");
		// The timer is stopped once the ad arrives, so the time spent showing it cannot trigger
		// requestTimeOut.
		shoutdownTimer();
		if(fullScreenAd  != null)
			fullScreenAd.showFs();
	}

	@Override
	public void onStartFullScreenLandPage() {
		
	}

}
