/*
 * Loads a configuration from local storage with AdConfigDialog.loadConfig. On a hit it attaches
 * the browser list, appends the config to the center's list and caches it in
 * MoneyConfigCenter.configCache. Hit or miss, the next source is then called directly within the
 * same call, so a service fetch follows a ROM hit.
 */
package com.zentetec.controller.adsmogoconfigsource.normal;

import android.app.Activity;

import com.zentetec.adview.AdConfigDialog;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigData;
import com.zentetec.controller.adsmogoconfigsource.ConfigSource;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.natives.model.Extra;
import com.zentetec.util.L;

import java.lang.ref.WeakReference;

public final class RomSourceNormal extends ConfigSource {
	public RomSourceNormal(MoneyConfigInterface adsMogoConfigInterface) {
		super(adsMogoConfigInterface);
	}

	@Override
	public final void load() {
		if (this.configInterface == null) {
			L.i("AdsMOGO SDK",
					"MoneyConfigRomSourceNormal refreshConfig adsMogoConfigInterface is null");
			return;
		}

		MoneyConfigCenter configCenter = this.configInterface
				.getMoneyConfigCenter();
		if (configCenter == null) {
			L.e("AdsMOGO SDK", "configCenter is null");
			return;
		}
		if (configCenter.adsMogoConfigDataList == null) {
			L.i("AdsMOGO SDK",
					"MoneyConfigRomSourceNormal refreshConfig adsMogoConfigDataList is null");
			return;
		}
		
		WeakReference<Activity> weakReference = this.configInterface
				.getActivityReference();
		
		if (weakReference == null) {
			L.e("AdsMOGO SDK", "weakReference is null");
			return;
		}
		
		Activity activity = weakReference.get();
		if (activity == null) {
			L.i("AdsMOGO SDK",
					"MoneyConfigRomSourceFast refreshConfig adsMogoLayout is null");
			return;
		}
		
		String appid = configCenter.getAppid();
		int adType = configCenter.getAdType();
		String countryCode = configCenter.getCountryCode();
		
		// String.valueOf gives the same text as the fast variant's concatenation, so both build
		// matching cache keys.
		String adTypeString = String.valueOf(adType);
		
		MoneyConfigData rom = AdConfigDialog.loadConfig(activity, appid, adTypeString, countryCode);

		// The lookup result is used only when a next source exists; with next null the method
		// returns right after the lookup.
		if (this.next != null) {
			if (rom == null) {
				L.i("AdsMOGO SDK", "rom is null");
				this.next.load();
			} else {
				L.i("AdsMOGO SDK", "rom is no null");

				rom.setBrowserList(AdConfigDialog.loadBrowserList(activity));

				configCenter.adsMogoConfigDataList.add(rom);
				MoneyConfigCenter.configCache.put(appid + adTypeString+countryCode,
						rom);
				// Calling next after storing the ROM config means the service source finds a
				// non-empty list and reads its timestamp from a held entry.
				this.next.load();
			}
		}
	}
}
