/*
 * Base for interstitial adapters backed by custom event platforms. handle starts the full timer
 * and asks the subclass to request an ad, and showInterstitialAd runs base show logic before the
 * subclass shows it. Subclasses report back through the notify methods, which forward to base
 * reporting calls. Once a show succeeds a 90 second close timer starts; a close callback cancels
 * it, and if it fires first CloseTimeoutTask reports the close itself.
 */
package com.zentetec.adapter;

import android.app.Activity;

import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.model.obj.Ration;
import com.zentetec.util.L;

import java.util.Timer;

import org.json.JSONObject;

public abstract class MoneyInterstitialCustomEventPlatformAdapter extends MoneyAdapter{
    /**
     * Pending close watch; null when none is scheduled.
     */
    private Timer closeTimer = null;
	
	public MoneyInterstitialCustomEventPlatformAdapter(final MoneyConfigInterface configInterface, final Ration r) {  
        super(configInterface, r);
        L.d("AdsMOGO SDK", "MoneyInterstitialCustomEventPlatform start,name:" + r.name);
    }

    protected Activity getCurrActivity() {
        L.d("AdsMOGO SDK", "MoneyInterstitialCustomEventPlatform getMoneyActivity");
        final MoneyConfigInterface configInterface = adsMogoConfigInterfaceReference.get();
        // Returns null at whichever link is missing: config interface, weak reference or activity;
        // unlike the banner base, no failure is reported here.
        return configInterface == null 
                ? null 
                : (configInterface.getActivityReference() == null 
                ? null 
                : (configInterface.getActivityReference().get() == null 
                ? null 
                : configInterface.getActivityReference().get()));
    }

    protected String getAdsPlatformName() {
    	String name = "";
        if(getRation()!=null){
        	name = getRation().name;
        }
    	L.d("AdsMOGO SDK", "MoneyInterstitialCustomEventPlatform getAdsPlatformName:" + name);
    	return name;
    }

    protected void notifyAdsmogoAdRequestAdSuccess() {
    	L.d("AdsMOGO SDK", "MoneyInterstitialCustomEventPlatform notifyAdsmogoAdRequestAdSuccess");
        sendInterstitialRequestResult(true);
    }
    
    protected void notifyAdsmogoAdRequestAdFail() {
    	L.d("AdsMOGO SDK", "MoneyInterstitialCustomEventPlatform notifyAdsmogoAdRequestAdFail");
        sendInterstitialRequestResult(false);
    }
    
    protected void notifyAdsmogoAdShowSuccess() {
    	sendInterstitialShowSucceed();
        L.d("AdsMOGO SDK", "MoneyInterstitialCustomEventPlatform startColseedTimer");
        // Any earlier close timer is cancelled first, so a repeated show leaves only one watch
        // pending.
        shutdownCloseTimer();
        closeTimer =  new Timer();
        // 90000 ms is 90 seconds; without a close callback by then, the task cancels this timer
        // and reports the ad closed.
        closeTimer.schedule(new CloseTimeoutTask(this), 90000L);
    }
    
    protected void notifyAdsmogoAdClicked() {
    	L.d("AdsMOGO SDK", "MoneyInterstitialCustomEventPlatform notifyAdsmogoAdClicked");
    	sendInterstitialClickCount();
    }
    
    protected void notifyAdsmogoAdCloseed() {
    	L.d("AdsMOGO SDK", "MoneyInterstitialCustomEventPlatform notifyAdsmogoAdCloseed");
        // Cancelling before reporting keeps a timeout task that has not yet fired from reporting
        // the same close later.
        shutdownCloseTimer();
        sendInterstitialCloseed(false);
    }

    public String getAPPID_1() {
        L.d("AdsMOGO SDK", "MoneyInterstitialCustomEventPlatform getAPPID_1");
        return getKeyValue("APPID-1");
    }
    
    public String getAPPID_2() {
        L.d("AdsMOGO SDK", "MoneyInterstitialCustomEventPlatform getAPPID_2");
        return getKeyValue("APPID-2");
    }

    @Override
    public void finish() {
    }

    @Override
    public void handle() {
        startFullTimer();
        L.d("AdsMOGO SDK", "MoneyInterstitialCustomEventPlatform startRequestInterstitialAd");
        startRequestInterstitialAd();
    }
    
    @Override
    public void showInterstitialAd(){
    	L.d("AdsMOGO SDK", "MoneyInterstitialCustomEventPlatform startShowInterstitialAd");
    	// Base show logic runs before the subclass's platform call.
    	super.showInterstitialAd();
    	startShowInterstitialAd();
    }
    
    public abstract void startRequestInterstitialAd();
    
    public abstract void startShowInterstitialAd();
    
    @Override
    public void requestTimeOut() {
        super.requestTimeOut();
        L.e("AdsMOGO SDK", "ad : " + getAdsPlatformName() + " time out");
		// Base timeout handling runs first, then the request is reported as failed.
		sendInterstitialRequestResult(false);
	}

    @Override
    public Ration click() {
    	//空方法
		return null;
    }
    
    @Override
    public void clearCache() {
        L.d("AdsMOGO SDK", "MoneyInterstitialCustomEventPlatform onFinishClearCache");
    	super.clearCache();
    	onFinishClearCache();
    } 

    private String getKeyValue(String key) {
        L.d("AdsMOGO SDK", "MoneyInterstitialCustomEventPlatform getAPPID");
        String value = "";
    	try {
            // Same JSON key lookup as the banner base: bad JSON, a missing key or a null ration
            // are logged and give an empty string.
            final JSONObject object = new JSONObject(getRation().key);
            value = object.getString(key);
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "CustomEventPlatform getAPPID error:" + e.getMessage());
        }
    	return value;
    }
    
    /**
     * Package-private so CloseTimeoutTask can call it; with no pending timer it does nothing, so
     * it can be called repeatedly.
     */
    final void shutdownCloseTimer() {
        L.d("AdsMOGO SDK", "MoneyInterstitialCustomEventPlatform shoutdownColseedTimer");
        if (closeTimer != null) {
            closeTimer.cancel();
            closeTimer = null;
        }
    }

    public abstract void onFinishClearCache();
}
