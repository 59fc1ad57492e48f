/*
 * Looks up a configuration in the shared MoneyConfigCenter.configCache by app id, ad type and
 * country code. A hit is appended to the center's list and a miss goes to the next source. Unlike
 * the fast variant, a hit leaves next in place.
 */
package com.zentetec.controller.adsmogoconfigsource.normal;

import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigData;
import com.zentetec.controller.adsmogoconfigsource.ConfigSource;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.util.L;

public final class RamSourceNormal extends ConfigSource {
	public RamSourceNormal(MoneyConfigInterface configInterface) {
		super(configInterface);
	}

	@Override
	public final void load() {
		if (configInterface == null) {
			L.i("AdsMOGO SDK",
					"MoneyConfigRamSourceNormal refreshConfig adsMogoLayout is null");
			return;
		}
				
		MoneyConfigCenter configCenter = this.configInterface
				.getMoneyConfigCenter();
		if (configCenter == null) {
			L.e("AdsMOGO SDK", "configCenter is null");
			return;
		}
		
		MoneyConfigData ramConfig = null;
		
		if (MoneyConfigCenter.configCache.size() > 0) {	
			
			String appid = configCenter.getAppid();
			int adType = configCenter.getAdType();
			String countryCode = configCenter.getCountryCode();
			// The key uses the same form as the other sources: "a1" + 4 + "US" gives "a14US".
			String strCacheKey = appid + adType + countryCode;
			ramConfig = MoneyConfigCenter.configCache
					.get(strCacheKey);
		}
		
		if (ramConfig == null) {
			L.i("AdsMOGO SDK", "ram is null");
			if (this.next != null) {
				this.next.load();
			}
		} else {
			L.i("AdsMOGO SDK", "ram is no null");
			// With no list, a hit is dropped and the chain stops here.
			if (configCenter.adsMogoConfigDataList != null) {
				configCenter.adsMogoConfigDataList.add(ramConfig);
			}
		}
	}
}
