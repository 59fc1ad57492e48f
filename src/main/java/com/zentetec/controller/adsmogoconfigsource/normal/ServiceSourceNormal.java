/*
 * Fetches a configuration through ConfigFetcher, sending the timestamp of an entry already in the
 * center's list. On success it caches the result in MoneyConfigCenter.configCache and places it in
 * the list with insert. On failure it falls back to the next source only when the list is still
 * empty. There is no splash handling: the timestamp is never forced, and insert is used for every
 * ad type.
 */
package com.zentetec.controller.adsmogoconfigsource.normal;

import android.app.Activity;

import com.zentetec.adview.AdConfigDialog;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigData;
import com.zentetec.controller.adsmogoconfigsource.ConfigFetcher;
import com.zentetec.controller.adsmogoconfigsource.ConfigSource;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.natives.model.Extra;
import com.zentetec.util.L;

import java.lang.ref.WeakReference;

public final class ServiceSourceNormal extends ConfigSource {
	public ServiceSourceNormal(MoneyConfigInterface adsMogoConfigInterface) {
		super(adsMogoConfigInterface);
	}

	@Override
	public final void load() {
		if (this.configInterface == null) {
			L.i("AdsMOGO SDK",
					"MoneyConfigServiceSource refreshConfig adsMogoConfigInterface is null");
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
					"MoneyConfigServiceSource refreshConfig configList is null");
			return;
		}

		String timeStamp = "";
		// An empty list or a missing Extra leaves the timestamp as the empty string passed to
		// ConfigFetcher.
		if (configCenter.adsMogoConfigDataList.size() > 0) {
			MoneyConfigData configData = configCenter.adsMogoConfigDataList.get(false);
			timeStamp = "";
			Extra extra = configData.getExtra();
			if (extra != null) {
				timeStamp = extra.timestamp;
			}
		}

		L.i("AdsMOGO SDK", "Config timeStamp is :" + timeStamp);

		ConfigFetcher configFetcher = new ConfigFetcher(this.configInterface,
				timeStamp);
		MoneyConfigData configData = configFetcher.fetchConfig();
		
		if (configData != null) {
			L.i("AdsMOGO SDK",
					"MoneyConfigCallService configData is not null");

			String appid = configCenter.getAppid();
			int adType = configCenter.getAdType();
			String countryCode = configCenter.getCountryCode();
			String strCacheKey = appid + adType + countryCode;
			
			WeakReference<Activity> weakReference = this.configInterface
					.getActivityReference();
			Activity activity = (Activity) weakReference.get();

			configData.setBrowserList(AdConfigDialog.loadBrowserList(activity));

			// Overwrites any entry under this key, so later RAM lookups get the fetched config
			// rather than a ROM one.
			MoneyConfigCenter.configCache.put(strCacheKey, configData);

			configCenter.adsMogoConfigDataList.insert(configData);
		} else {
			L.i("AdsMOGO SDK",
					"MoneyConfigCallService configData is null");
			
			// A config already in the list, for example from ROM, is kept as the result and no
			// further source runs.
			if (configCenter.adsMogoConfigDataList.size() <= 0)
				next.load();
		}
	}
}
