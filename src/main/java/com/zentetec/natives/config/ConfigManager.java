/*
 * Resolves the ad configuration once the network is up. It prefers an in-memory copy, then the
 * copy saved in SharedPreferences, then a fresh download. start hands this object to a
 * NetworkMonitor, whose task calls onNetworkAvailable on a background thread. The callback gets a
 * result only if one was found.
 */
package com.zentetec.natives.config;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zentetec.adview.AdConfigDialog;
import com.zentetec.natives.network.NetworkCallback;
import com.zentetec.natives.network.NetworkMonitor;
import com.zentetec.natives.util.CountryCodeUtil;
import com.zentetec.util.L;

import java.util.Hashtable;

public final class ConfigManager implements NetworkCallback {

	private Context context;
	/**
	 * Static, so every instance shares it. Entries are keyed by appKey, the fixed text 208 and
	 * appId.
	 */
	private static Hashtable<String, MoneyNativeConfigData> ramCache = new Hashtable<String, MoneyNativeConfigData>();
	private String appKey;
	private String appId;
	private ConfigCallback callback;
	private NetworkMonitor networkMonitor;

	public ConfigManager(Context mContext, String configKey,
			ConfigCallback callback) {
		this.context = mContext;
		this.appKey = configKey;
		this.callback = callback;
		this.networkMonitor = new NetworkMonitor();
		// appId holds the country code, so cached and stored configs are kept per country.
		this.appId = CountryCodeUtil.getCountryCode(context);
	}

	private MoneyNativeConfigData loadConfig(int timeStamp) {
		ConfigFetcher fetcher;
		MoneyNativeConfigData configData = null;
		try {
			fetcher = new ConfigFetcher(
					(Activity) context, appId, appKey,
					timeStamp + "");
			configData = fetcher.fetchConfig();
			if (configData != null) {
				ramCache.put(appKey + "208"
						+ appId, configData);
			}
		} catch (Exception e1) {
			L.e("Example Kit",
					"getConfigInfoOfService error", e1);
		}
		return configData;
	}

	public final void start() {
		if (networkMonitor != null)
			networkMonitor.start(context, this);

	}

	@Override
	public final void onNetworkAvailable() {
		MoneyNativeConfigData romConfig = null;
		MoneyNativeConfigData configData = null;

		/** 如果可用 使用内存缓存 */
		if (ramCache.size() > 0) {
			L.d("Example Kit", "ues ram");
			configData = ramCache.get(appKey
					+ "208" + appId);
		}
		if (configData == null) {
			L.d("Example Kit", "ram is null");
			{
				String config = context.getSharedPreferences(appKey, 0)
						.getString(appKey + "208" + appId + "config", "");
				if (!TextUtils.isEmpty(config)
						&& !TextUtils.isEmpty(appId)) {
					romConfig = AdConfigDialog.parseConfig(config,
							appId);
				}
			}
			if (romConfig == null) {
				L.d("Example Kit", "rom is null");
				// 如果本地缓存没有拿到或者格式化错误
				configData = loadConfig(0);
			} else {
				L.d("Example Kit", "rom is not null");
				int timeStamp = Integer.parseInt(romConfig.getExtra().timestamp);
				// A fresh fetch tagged with the stored timestamp wins if it succeeds; otherwise
				// the stored copy is used. Either way the result is cached in memory.
				MoneyNativeConfigData timestampConfig = loadConfig(timeStamp);
				if (timestampConfig != null) {
					L.d("Example Kit",
							"configData_timestamp is not null,use configData_timestamp");
					configData = timestampConfig;
				} else {
					L.d("Example Kit", "use rom");
					configData = romConfig;
				}
				ramCache.put(appKey + "208"
						+ appId, configData);
			}
		}

		// When all three sources fail, the callback is not called.
		if (configData != null) {
			if (callback != null)
				callback.onConfigLoaded(configData);
		} else {
			L.e("Example Kit", "configData is null ");
		}

	}
}
