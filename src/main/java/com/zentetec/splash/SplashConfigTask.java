/*
 * Runnable that builds a new MoneyConfigCenter on the splash from the caller's size, appid, views
 * and mode. It turns express mode on, sets ad type 32, and takes the country code and PNG size
 * from the activity. Only after every field is set does it schedule a ConfigFetchTask for the
 * splash, with no delay.
 */
package com.zentetec.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.zentetec.natives.util.CountryCodeUtil;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.util.L;
import com.zentetec.natives.util.MoneyScreenCalc;
import com.zentetec.util.MoneySplashMode;

import java.util.concurrent.TimeUnit;

final class SplashConfigTask implements Runnable
{
  private MoneySplash splash;
  private Activity activity;
  private String appid;
private ViewGroup view;
private ViewGroup customView;
private int width;
private int height;
private MoneySplashMode mode;
   
  public SplashConfigTask(MoneySplash splash,MoneySplash moneysplash,Activity activity,String appid, ViewGroup view,ViewGroup customView, int width, int height, MoneySplashMode mode)
  {
    this.splash = splash;
    this.activity = activity;
    this.appid = appid;
    this.view = view;
    this.customView = customView;
    this.width = width;
    this.height = height;
    this.mode = mode;
  }

  @Override
  public final void run()
  {
	// Replaces any config center the splash already held, so nothing from an earlier run carries
	// over.
	splash.configCenter = new MoneyConfigCenter();
	splash.configCenter.setWidth(width);
	splash.configCenter.setHeight(height);
	splash.configCenter.setAppid(appid);
	splash.configCenter.setView(view);
	splash.configCenter.setCustomView(customView);
	splash.configCenter.setExpressMode(true);
	// The mode maps to adps values: 1 for fullscreen, 2 for top, 3 for bottom. A null or any other
	// mode leaves adps untouched on the new center.
	if (mode!= null) {
		 if (mode.equals(MoneySplashMode.FULLSCREEN)) {
			 splash.configCenter.setAdps(1);
		 }else if(mode.equals(MoneySplashMode.TOP)){
			 splash.configCenter.setAdps(2);
		 }else if(mode.equals(MoneySplashMode.BOTTOM)){
			 splash.configCenter.setAdps(3);
		 }
	}
	splash.configCenter.setAdType(32);
    splash.configCenter.setCountryCode(CountryCodeUtil.getCountryCode(activity));
    splash.configCenter.setPngSize(MoneyScreenCalc.getPngSize(activity));
    L.d_developer("AdsMOGO SDK", "getInfo start");
        // Scheduled last, so the fetch starts only after every setter above has run on the new
        // config center.
        splash.scheduler.schedule(new ConfigFetchTask(splash), 0L, TimeUnit.SECONDS);
  }
}
