/*
 * Builds a new config center on the owning layout from the constructor values plus the country
 * code and png size read from the activity. It then schedules a config load and a layout refresh
 * on the layout's scheduler with zero delay. Finally it turns off the scroll bars and loads the
 * close button image, trying the classpath first and then the app's assets. The first layout
 * argument receives all of this. The second is handed only to ConfigLoadRunnable.
 */
package com.zentetec.adview;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;

import com.zentetec.natives.util.CountryCodeUtil;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.util.L;
import com.zentetec.natives.util.MoneyScreenCalc;
import com.zentetec.util.MoneyType;
import com.zentetec.util.MoneyUtilTool;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * Sets up the config center of a layout and loads the close button image.
 */
final class ConfigInitTask implements Runnable {

	/**
	 * Despite its name this is a MoneyLayout, not an Activity: it receives the config center, the
	 * scheduled tasks and the close drawable.
	 */
	private MoneyLayout activity;
	/**
	 * Used only as the second argument of ConfigLoadRunnable.
	 */
	private MoneyLayout layout;
	private Activity mActivity;
	private MoneyType moneyType;
	private boolean expressMode;
	private String appId;
	private int adType;
	private int width = 0, height = 0;
	private boolean rotateDefinedAd = false;
	private int adSize;
	private boolean manualRefresh;

	/**
	 * Constructor
	 * 
	 * @param cyonConfigLayout
	 *            owning layout
	 * @param activity
	 *            Activity
	 * @param appId
	 *            app key
	 * @param adType
	 *            ad type
	 * @param moneyType
	 *            MoneyType
	 * @param rotateDefinedAd
	 *            rotate defined ad
	 */
	public ConfigInitTask(MoneyLayout cyonConfigLayout, MoneyLayout layout,
			Activity activity, String appId, int adType,boolean expressMode, int width, int height,
			MoneyType moneyType, boolean rotateDefinedAd, int adSize,boolean manualRefresh) {
		this.activity = cyonConfigLayout;
		this.mActivity = activity;
		this.appId = appId;
		this.adType = adType;
		this.expressMode=expressMode;
		this.width = width;
		this.height = height;
		
		this.moneyType = moneyType;
		this.rotateDefinedAd = rotateDefinedAd;
		this.layout = layout;
		this.adSize = adSize;
		this.manualRefresh=manualRefresh;
	}

	@Override
	public final void run() {
		// Each run replaces any earlier config center, and every setter below runs before the two
		// tasks are handed to the scheduler.
		activity.configCenter = new MoneyConfigCenter();
		activity.configCenter.setIsJsCount(false);
		activity.configCenter.setAppid(appId);
		activity.configCenter.setAdType(adType);
		activity.configCenter.setExpressMode(expressMode);
		activity.configCenter.setWidth(width);
		activity.configCenter.setHeight(height);
		activity.configCenter.setMoneyType(moneyType);
		activity.configCenter.setRotate_DEFINED_AD(rotateDefinedAd);
		activity.configCenter.setCountryCode(CountryCodeUtil.getCountryCode(this.mActivity));
		activity.configCenter.setPngSize(MoneyScreenCalc.getPngSize(this.mActivity));
		activity.configCenter.setAdSize(adSize);
		activity.configCenter.setManualRefresh(manualRefresh);
		L.d_developer("AdsMOGO SDK", "getInfo start");
	
		// Both tasks are queued with a zero delay, so they start as soon as the scheduler picks
		// them up.
		activity.scheduler.schedule(new ConfigLoadRunnable(
				activity, layout), 0, TimeUnit.SECONDS);
		activity.scheduler.schedule(new LayoutRefreshRunnable(activity), 0, TimeUnit.SECONDS);

		activity.setHorizontalScrollBarEnabled(false);
		activity.setVerticalScrollBarEnabled(false);
		try {
			InputStream bitmapStream;
			// A png size of 3 selects the mg_close_h image; any other value selects mg_close.
			if(MoneyScreenCalc.getPngSize(this.mActivity)==3){
			    bitmapStream = getClass().getResourceAsStream("/com/zentetec/assets/mg_close_h.png");
			    if(bitmapStream==null)
			    	bitmapStream= MoneyUtilTool.openAsset(this.mActivity,"mg_close_h.png");
			} else { 
			    bitmapStream = getClass().getResourceAsStream("/com/zentetec/assets/mg_close.png");
			    if(bitmapStream==null)
			    	bitmapStream = MoneyUtilTool.openAsset(this.mActivity,"mg_close.png");
			} 
			// Any exception from opening, decoding or closing the stream is caught and printed,
			// after the config and scheduling above have already run.
			activity.closeButtonDrawable = new BitmapDrawable(bitmapStream);
			bitmapStream.close();
				
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
