/*
 * Base for banner adapters backed by custom event platforms: handle starts the full timer and asks
 * the subclass to request a banner. The subclass hands its view to addAdView, which centers it in
 * the host layout, then signals success or failure, and a timeout also reports failure. Every
 * outcome goes through sendBannerResult, which delivers to the core listener at most once and
 * drops it if the activity is gone or finishing. App ids come from the ration key parsed as JSON.
 */
package com.zentetec.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.model.obj.Ration;
import com.zentetec.util.L;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class MoneyBannerCustomEventPlatformAdapter extends MoneyAdapter{
	private ViewGroup adView = null;
	
	public MoneyBannerCustomEventPlatformAdapter(final MoneyConfigInterface configInterface, final Ration r) {  
        super(configInterface, r);
        L.d("AdsMOGO SDK", "MoneyBannerCustomEventPlatform start,name:" + r.name);
    }

    protected Activity getMoneyActivity() {
        L.d("AdsMOGO SDK", "MoneyBannerCustomEventPlatform getMoneyActivity");
        final Activity activity = findActivity();
        // A missing activity is reported as a failed banner right away; the caller still gets null
        // back and should stop.
        if (activity == null) {
            sendBannerResult(false);
        }
        return activity;
    }

    // Looks up the current activity without reporting a failure
    private Activity findActivity() {
    	final MoneyConfigInterface configInterface = adsMogoConfigInterfaceReference.get();
        if (configInterface == null) {
            return null;
        }
        final WeakReference<Activity> activityReference = configInterface.getActivityReference();
        if (activityReference == null) {
            return null;
        }
        return activityReference.get();
    }

    protected String getAdsPlatformName() {
    	String name = "";
        if(getRation()!=null){
        	name = getRation().name;
        }
    	L.d("AdsMOGO SDK", "MoneyBannerCustomEventPlatform getAdsPlatformName:" + name);
    	return name;
    }

    protected void notifyAdsmogoAdRequestAdSuccess() {
    	L.d("AdsMOGO SDK", "MoneyBannerCustomEventPlatform notifyAdsmogoAdRequestAdSuccess");
    	// Success is sent only after addAdView has stored a view; without one this call reports
    	// nothing.
    	if(adView!=null){
    		sendBannerResult(true);
    	}
    }
    
    protected void notifyAdsmogoAdRequestAdFail() {
    	L.d("AdsMOGO SDK", "MoneyBannerCustomEventPlatform notifyAdsmogoAdRequestAdFail");
    	sendBannerResult(false);
    }

    public String getAPPID_1() {
        L.d("AdsMOGO SDK", "MoneyBannerCustomEventPlatform getAPPID_1");
        return getKeyValue("APPID-1");
    }
    
    public String getAPPID_2() {
        L.d("AdsMOGO SDK", "MoneyBannerCustomEventPlatform getAPPID_2");
        return getKeyValue("APPID-2");
    }

    public void addAdView(final ViewGroup adView) {
    	L.d("AdsMOGO SDK", "MoneyBannerCustomEventPlatform adView:" + adView);
        this.adView = adView;
    	final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	// -1 is RelativeLayout.TRUE, so the banner is centered in its parent.
    	params.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
        final MoneyConfigInterface configInterface = adsMogoConfigInterfaceReference.get();
        // Without a config interface there is nowhere to add the view, so the request counts as
        // failed.
        if(configInterface == null){
        	sendBannerResult(false);
        }else{
        	configInterface.addMogoView(adView, params);
        }
    }
    
    private void sendBannerResult(boolean result){
		// shoutdownTimer runs before any early return, so it is called even when no result is
		// delivered.
		shoutdownTimer();
        final Activity activity = findActivity();
        if (activity == null || activity.isFinishing() || adsMogoCoreListener == null) {
            return;
        }
        if (result == false){//广告失败
        	adsMogoCoreListener.requestAdFail(adView);
        }else{//广告成功
        	adsMogoCoreListener.requestAdSuccess(adView,getRation().type);
        }
        // Clearing the listener makes any later success, failure or timeout call return early, so
        // one result is delivered unless the listener is set again.
        adsMogoCoreListener = null;
    }

    @Override
    public void finish() {
    }

    @Override
    public void handle() {
        startFullTimer();
        L.d("AdsMOGO SDK", "MoneyBannerCustomEventPlatform startRequestBannerAd");
        startRequestBannerAd();
    }
    
    /**
     * Subclasses issue the platform request here and answer through addAdView with
     * notifyAdsmogoAdRequestAdSuccess, or through notifyAdsmogoAdRequestAdFail.
     */
    public abstract void startRequestBannerAd();
    
    @Override
    public void requestTimeOut() {
        // Base timeout handling runs first, then the banner reports failure through
        // sendBannerResult.
        super.requestTimeOut();
        L.e("AdsMOGO SDK", "ad : " + getAdsPlatformName() + " time out");
		sendBannerResult(false);
	}

    @Override
    public Ration click() {
    	return getRation();
    }
    
    @Override
    public void clearCache() {
        L.d("AdsMOGO SDK", "MoneyBannerCustomEventPlatform onFinishClearCache");
    	// Base cleanup runs before the subclass hook onFinishClearCache.
    	super.clearCache();
    	onFinishClearCache();
    } 

    private String getKeyValue(String key) {
        L.d("AdsMOGO SDK", "MoneyBannerCustomEventPlatform getAPPID");
        String value = "";
    	try {
            // The ration key holds a JSON object, e.g. {"APPID-1":"a","APPID-2":"b"} makes
            // getAPPID_1 return a; bad JSON, a missing key or a null ration are logged and yield
            // an empty string.
            final JSONObject object = new JSONObject(getRation().key);
            value = object.getString(key);
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "CustomEventPlatform getAPPID error:" + e.getMessage());
        }
    	return value;
    }
    
    public abstract void onFinishClearCache();
}
