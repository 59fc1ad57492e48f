/*
 * Loads a configuration from local storage through AdConfigDialog.loadConfig for the current app
 * id, ad type and country code. A miss clears MoneyUtil.romConfigLoaded and falls through to the
 * next source. A hit attaches the browser list, appends the config to the center's list and caches
 * it in MoneyConfigCenter.configCache. It then still runs the next source through the interface's
 * TaskScheduler via RomRefreshRunnable. For splash ads a RomResetTask turns off
 * MoneyUtil.splashRefreshAllowed after one second, and ServiceSourceFast reads that flag to decide
 * how to place a fetched config.
 */
package com.zentetec.controller.adsmogoconfigsource.fast;

import android.app.Activity;

import com.zentetec.adview.AdConfigDialog;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigData;
import com.zentetec.controller.adsmogoconfigsource.ConfigSource;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.natives.model.Extra;
import com.zentetec.util.L;
import com.zentetec.util.MoneyUtil;
import com.zentetec.util.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public final class RomSourceFast extends ConfigSource {
	
	/**
	 * One timer per instance, created on the first splash ROM hit. RomResetTask cancels it after
	 * its first run, so this instance's timer accepts no further tasks.
	 */
	Timer timer = null;
	  /**
	   * Holds the most recent reset task; each splash hit replaces it with a new one.
	   */
	  private TimerTask resetTask = null;
	  public RomSourceFast(MoneyConfigInterface adsMogoConfigInterface)
	  {
	    super(adsMogoConfigInterface);
	  }

	  @Override
	  public final void load()
	  {
		  if (this.configInterface == null) {
			      L.i("AdsMOGO SDK", "MoneyConfigRomSourceFast refreshConfig adsMogoConfigInterface is null");
	      return;
	    }
		  
		  
	    MoneyConfigCenter configCenter = this.configInterface.getMoneyConfigCenter();
	    if (configCenter == null) {
	      L.e("AdsMOGO SDK", "configCenter is null");
	      return;
	    }
	    
	    MoneyConfigData rom = null;
	    // A loaded config needs a list to go into, so a missing list ends the chain here without
	    // consulting later sources.
	    if (configCenter.adsMogoConfigDataList == null) {
	      L.i("AdsMOGO SDK", "MoneyConfigRomSourceFast refreshConfig adsMogoConfigDataList is null");
	      return;
	    }
	    WeakReference<Activity> weakReference = this.configInterface.getActivityReference();
	    
	    if (weakReference == null) {
	      L.e("AdsMOGO SDK", "weakReference is null");
	      return;
	    }

	    //取到Activity
	    Activity activity = weakReference.get();
	    // Loading needs the Activity, so a collected Activity also ends the chain here.
	    if (activity == null) {
	      L.i("AdsMOGO SDK", "MoneyConfigRomSourceFast refreshConfig adsMogoLayout is null");
	      return;
	    }
	    String appid = configCenter.getAppid();
	    int adtype = configCenter.getAdType();
	    String countryCode = configCenter.getCountryCode();
	    String adTypeString = "" + adtype;
	    rom = AdConfigDialog.loadConfig(activity, appid, adTypeString, countryCode);
	    
	    // romConfigLoaded reflects only the latest lookup: true on a hit, false on a miss.
	    if (rom == null)
	    {
	    	L.i("AdsMOGO SDK", "rom is null");
	      MoneyUtil.romConfigLoaded = false;
	      if (this.next != null)
	        this.next.load();
	    }
	    else
	    {
	      MoneyUtil.romConfigLoaded = true;
	      // For splash ads, close the window for service configs after one second
	      if(configCenter.getAdType() == 32){
	    	  this.resetTask =new RomResetTask(this);
	    	  if (this.timer == null)
	    	    this.timer = new Timer();
	    	  this.timer.schedule(this.resetTask, 1000L);
	      }
	      L.i("AdsMOGO SDK", "rom not is null");
	      rom.setBrowserList(AdConfigDialog.loadBrowserList(activity));

	      configCenter.adsMogoConfigDataList.add(rom);
	      // The config is cached under the same key form the RAM sources read, so a later RAM
	      // lookup returns it.
	      MoneyConfigCenter.configCache.put(appid + adTypeString + countryCode, rom);

	      TaskScheduler scheduler = this.configInterface.getScheduler();
	      if (scheduler != null)
	      {
	          String timestamp = rom.getExtra().timestamp;
	          RomRefreshRunnable refreshRunnable = new RomRefreshRunnable(this, timestamp, this);
	          // A zero delay hands the next source to the scheduler right away rather than calling
	          // it directly inside this load.
	          scheduler.schedule(refreshRunnable, 0L, TimeUnit.SECONDS);
	      }
	    }
	  }
	}
