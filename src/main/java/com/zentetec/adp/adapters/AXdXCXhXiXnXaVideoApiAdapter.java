/*
 * Loads a video ad through AdVideo and maps its callbacks onto MoneyAdapter's interstitial
 * reporting methods. handle checks the weak references, applies global AdManager settings and,
 * only for ad type 8, starts a timer and requests the video; any other type reports failure.
 * Loading and showing are separate steps. onReceiveVideoAd reports a ready result, and a later
 * startVideo call shows the video only if the activity is still alive. Timeouts and both failure
 * callbacks report false, and finish stops the video.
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
import com.zentetec.ycm.android.ads.api.AdVideo;
import com.zentetec.ycm.android.ads.api.AdVideoListener;
import com.zentetec.ycm.android.ads.common.AdManager;

import java.lang.ref.WeakReference;

public class AXdXCXhXiXnXaVideoApiAdapter extends MoneyAdapter implements AdVideoListener{
	private AdVideo video;
	private MoneyConfigCenter configCenter;
	private MoneyConfigInterface configInterface;
	/**
	 * This is the result reported when applying the AdManager settings throws.
	 */
	private boolean defaultResult = true;
	public AXdXCXhXiXnXaVideoApiAdapter(MoneyConfigInterface configInterface,
			Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void clearCache() {
		super.clearCache();
		L.d("AdsMOGO SDK","AdChina clearCache");
		adsMogoCoreListener = null;
	}

	@Override
	public Ration click() {
		// Returns this adapter's own ration as the clicked one.
		return getRation();
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "AdChina api video finish");
		if(video != null)
			video.stop();
	}

	@Override
	public void handle() {
		L.i("AdsMOGO SDK", "adchina api video handle");
		configInterface = adsMogoConfigInterfaceReference
				.get();
		if (configInterface == null)
			return;
		WeakReference<Activity> mogoActivityReference = configInterface
				.getActivityReference();
		if (mogoActivityReference == null)
			return;
		Activity activity = mogoActivityReference.get();
		if (activity == null)
			return;
		configCenter = configInterface.getMoneyConfigCenter();
		if (configCenter == null)
			return;

		try{
			// These settings are static and are applied again on every handle. If any of them
			// throws, defaultResult is reported and no video is created.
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
			// Only ad type 8 is served here. For any other type, false is reported without
			// starting a timer.
			if (configCenter.getAdType() == 8) {
				try {
					// If startFullTimer throws, startTimer is used instead, so some timer is
					// running before the video is requested.
					startFullTimer();
				} catch (Exception e) {
					startTimer();
				}
				video = new AdVideo(activity, getRation().key );
				video.setAdVideoListener(this);
				video.start();
			} else {
				L.e("AdsMOGO SDK", "nonsupport type");
				sendInterstitialRequestResult(false);
			}
		} catch (IllegalArgumentException e) {
			// Only an IllegalArgumentException from the timer or from AdVideo setup is turned into
			// a failed result; other exceptions propagate to the caller.
			sendInterstitialRequestResult(false);
			L.e("AdsMOGO SDK", "adchina err :"+ e );
		}
	}
	
	@Override
	public void onClickVideo() {
		L.d("AdsMOGO SDK", "AdChina video onClickVideo");
		sendInterstitialClickCount();
	}

	@Override
	public void onFailedToPlayVideoAd() {
		L.d("AdsMOGO SDK", "AdChina onFailedToPlayVideoAd");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void onFailedToReceiveVideoAd() {
		L.d("AdsMOGO SDK", "AdChina onFailedToReceiveVideoAd");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void onFinishVideo() {
		L.d("AdsMOGO SDK", "AdChina video finished");
		// A finished video is reported as a close, with the flag passed as false.
		sendInterstitialCloseed(false);
		
	}

	@Override
	public void onPlayVideoAd() {
		L.i("AdsMOGO SDK", "adchina onPlayVideoAd");
		// The show-succeeded report comes from the SDK's play callback, not from startVideo.
		sendInterstitialShowSucceed();
	}

	@Override
	public void onReceiveVideoAd() {
		L.d("AdsMOGO SDK", "AdChina VideoScreenAd onReceiveVideoAd");
		sendInterstitialRequestResult(true);
	}

	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		L.e("AdsMOGO SDK", "AdChina Time out");
		sendInterstitialRequestResult(false);
	}

	/**
	 * Left empty, because the video is displayed through startVideo.
	 */
	@Override
	public void showInterstitialAd() {
	}
	
	@Override
	public void startVideo(){
		L.d("AdsMOGO SDK", "AdChina Video startVideo");
		WeakReference<Activity> mogoActivityReference = configInterface
				.getActivityReference();
		if (mogoActivityReference == null)
			return;
		Activity activity = mogoActivityReference.get();
		// The video is shown only on a live, non-finishing activity with a loaded video; otherwise
		// neither super.startVideo nor showVideo runs.
		if (activity == null || activity.isFinishing() || video == null)
			return;
		super.startVideo();
		video.showVideo();
	}
}
