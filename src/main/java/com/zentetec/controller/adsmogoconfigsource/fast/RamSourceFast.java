/*
 * Serves a configuration from the shared in-memory cache, MoneyConfigCenter.configCache, keyed by
 * app id, ad type and country code. A hit is appended to the config center's list and the chain is
 * cut. A miss passes control to the next source.
 */
package com.zentetec.controller.adsmogoconfigsource.fast;

import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigData;
import com.zentetec.controller.adsmogoconfigsource.ConfigSource;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.util.L;

public final class RamSourceFast extends ConfigSource {
	  public RamSourceFast(MoneyConfigInterface adsMogoConfigInterface)
	  {
	    super(adsMogoConfigInterface);
	  }

	  @Override
	  public final void load()
	  {
	    if (this.configInterface == null) {
	      L.i("AdsMOGO SDK", "MoneyConfigRamSourceFast refreshConfig adsMogoLayout is null"); return;
	    }
	    MoneyConfigCenter configCenter = this.configInterface.getMoneyConfigCenter();
	    if (configCenter == null) {
	    	L.e("AdsMOGO SDK", "configCenter is null"); return;
	    }
	    MoneyConfigData ramConfig = null;
	    // The size check only skips building the key when nothing has been cached at all.
	    if (MoneyConfigCenter.configCache.size() > 0)
	    {
	      L.i("AdsMOGO SDK", "ramConfig size > 0");

	      String appid = configCenter.getAppid();
	      int adTypeInt = configCenter.getAdType();
	      String countryCode = configCenter.getCountryCode();
	      // The int is turned into text between the strings. For example app id "a1", ad type 32
	      // and country "US" give "a132US", the same form the ROM and service sources store under.
	      String cacheKey = appid + adTypeInt + countryCode;
	      ramConfig = MoneyConfigCenter.configCache.get(cacheKey);
	    }
	    if (ramConfig == null)
	    {
	      L.i("AdsMOGO SDK", "ram is null");
	      if (this.next != null)
	        this.next.load();
	    }
	    else
	    {
	      L.i("AdsMOGO SDK", "ram is not null");
	      if (configCenter.adsMogoConfigDataList != null)
	      {
	        configCenter.adsMogoConfigDataList.add(ramConfig);
	        // Clearing next means later calls on this instance stop at this source, even after a
	        // cache miss.
	        this.next = null;
	      }
	    }
	  }
	}
