/*
 * Fetches a configuration through ConfigFetcher, passing the timestamp of a config already held in
 * the center's list, then stores the result in MoneyConfigCenter.configCache. For splash ads the
 * timestamp is forced to "0". A fetched splash config goes through insert instead of add while
 * MoneyUtil.splashRefreshAllowed is still true and the list already has an entry. If the fetch
 * yields nothing, the next source runs only when the list is still empty.
 */
package com.zentetec.controller.adsmogoconfigsource.fast;

import android.app.Activity;

import com.zentetec.adview.AdConfigDialog;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigData;
import com.zentetec.controller.adsmogoconfigsource.ConfigFetcher;
import com.zentetec.controller.adsmogoconfigsource.ConfigSource;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.natives.model.Extra;
import com.zentetec.util.L;
import com.zentetec.util.MoneyUtil;

import java.lang.ref.WeakReference;

public final class ServiceSourceFast extends ConfigSource {
	  public ServiceSourceFast(MoneyConfigInterface adsMogoConfigInterface)
	  {
	    super(adsMogoConfigInterface);
	  }

	  @Override
	  public final void load()
	  {
	    if (this.configInterface == null) {
	    	L.i("AdsMOGO SDK", "MoneyConfigServiceSource refreshConfig adsMogoConfigInterface is null");
	      return;
	    }
	    
	    MoneyConfigCenter configCenter = this.configInterface.getMoneyConfigCenter();
	    if (configCenter == null) {
	      L.e("AdsMOGO SDK", "configCenter is null");
	      return;
	    }
	    
	    if (configCenter.adsMogoConfigDataList == null) {
	      L.i("AdsMOGO SDK", "MoneyConfigServiceSource refreshConfig configList is null");
	      return;
	    }
	    
	    String timeStamp = "";
	    // With an empty list, or an entry without Extra, the timestamp stays the empty string.
	    if (configCenter.adsMogoConfigDataList.size() > 0) {
	      MoneyConfigData configData = configCenter.adsMogoConfigDataList.get(false);
	      String timStamp = "";
	      Extra extra = configData.getExtra();
	      if (extra != null) {
	    	  timStamp = extra.timestamp;
	      }
	      timeStamp = timStamp;
	    }
	    
	   if(configCenter.getAdType()==32){
		   // Splash always sends "0", whatever timestamp the held entry carries.
		   timeStamp = "0";
	   }
	    
	    L.i("AdsMOGO SDK", "Config timeStamp is :" + timeStamp);

	    ConfigFetcher configFetcher = new ConfigFetcher(this.configInterface, timeStamp);
	    MoneyConfigData configData = configFetcher.fetchConfig();

	    if (configData != null)
	    {
	    	L.i("AdsMOGO SDK", "MoneyConfigCallService configData is not null");

	      String appid = configCenter.getAppid();
	      int adType = configCenter.getAdType();
	      String countryCode = configCenter.getCountryCode();
	      String cacheKey = appid + adType + countryCode;
	      WeakReference<Activity> weakReference = this.configInterface.getActivityReference();
	      Activity activity = (Activity)weakReference.get();
	      configData.setBrowserList(AdConfigDialog.loadBrowserList(activity));
	      // Replaces any cached entry for this key, so later RAM lookups return the fetched
	      // config.
	      MoneyConfigCenter.configCache.put(cacheKey, configData);

	      // Example: a splash ad, refresh still allowed and the list holding the ROM config leads
	      // to insert. After the one-second reset, with an empty list, or for any other ad type,
	      // add is used.
	      if((configCenter.getAdType() == 32)&&MoneyUtil.splashRefreshAllowed&&(configCenter.adsMogoConfigDataList.size()!=0)){
	    	  L.d("AdsMOGO SDK","splash getinfo the service");
	    	  configCenter.adsMogoConfigDataList.insert(configData);
	      }else{
		      L.d("AdsMOGO SDK","splash getinfo the rom");
	    	  configCenter.adsMogoConfigDataList.add(configData);
	      }
	    }
	    else {
	      L.i("AdsMOGO SDK", "MoneyConfigCallService configData is null");

	      // A config already in the list, such as a ROM hit, stops the fallthrough.
	      if (configCenter.adsMogoConfigDataList.size() <= 0 && this.next != null)
	        this.next.load();
	    }
	  }
	}
