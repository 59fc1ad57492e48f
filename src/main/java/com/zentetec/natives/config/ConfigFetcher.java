/*
 * Downloads the ad configuration by trying a shuffled list of domains until one gives a usable
 * reply, then saves the raw text in SharedPreferences. The constructor fixes the domain order and
 * builds a URL template with one %s slot for the domain. fetchConfig fills that slot for each
 * domain and appends the request id and the device id.
 */
package com.zentetec.natives.config;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zentetec.adview.AdConfigDialog;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;
import com.zentetec.natives.util.MoneyRequestDomain;
import com.zentetec.natives.util.MoneyUtil;

import java.util.ArrayList;
import java.util.Random;

public final class ConfigFetcher {

	private String requestId;
	private String urlTemplate;
	/**
	 * Random order of the domains, built once in the constructor and walked in this order by
	 * fetchConfig.
	 */
	private ArrayList<String> thirdDomains = new ArrayList<String>();
	private Activity activity;
	private String appId;
	private String appKey;

	public ConfigFetcher(Activity activity, String appId, String appKey,
			String requestId) {
		this.requestId = requestId;
		this.appId = appId;
		this.activity = activity;
		this.appKey = appKey;
		ArrayList<String> list = (ArrayList<String>) MoneyRequestDomain
				.getDomains().clone();
		// shuffle the domains into a random order
		Random rand = new Random();
		// Each pass moves one random remaining entry out of the clone. With three domains the
		// first index is picked from 0 to 2 and the next from 0 to 1.
		while (list.size() > 0) {
			thirdDomains.add(list.remove(Math.abs(rand.nextInt())
					% list.size()));
		}
		this.urlTemplate = "http://cfg."
				+ MoneyRequestDomain.getDomainPrefix()
				+ "%s"
				+ String.format(MoneyRequestDomain.configUrlFormat, 338, appKey,
						appId, 208);
	}

	public final MoneyNativeConfigData fetchConfig() {
		// With no request id the helper keeps its default 30000 ms timeout; otherwise it uses
		// 12000 ms.
		HttpHelper helper = TextUtils.isEmpty(requestId) ? new HttpHelper()
				: new HttpHelper(12000);
		L.i("Example Kit", "MoneyConfigCallService thirdDomains size is:"
				+ this.thirdDomains.size());
		for (int i = 0; i < this.thirdDomains.size(); i++) {
			String rid = this.requestId;
			String ad_domain = this.thirdDomains.get(i);
			String getConfigUrl = String.format(this.urlTemplate, new Object[] { ad_domain });
			if (!TextUtils.isEmpty(rid)) {
				getConfigUrl = getConfigUrl + "/" + rid + "?utdid="
						+ GetUserInfo.getUtdid(this.activity);
			} else {
				getConfigUrl = getConfigUrl + "/" + "0" + "?utdid="
						+ GetUserInfo.getUtdid(this.activity);
			}
			L.i("Example Kit", "getConfigData url is :" + getConfigUrl);
			String configData = helper.requestContent(getConfigUrl);
			L.i("Example Kit", "getConfigData is :" + configData);
			// An empty reply, or one failing hasRtsKey, moves on to the next domain.
			if ((TextUtils.isEmpty(configData))
					|| (!MoneyUtil.hasRtsKey(configData)))
				continue;
			L.i("Example Kit", "getConfigData is not null");
			// An explicit empty marker ends the search at once with null, and later domains are
			// not tried.
			if (configData.replace("\n", "").equals("[\"empty\"]")) {
				L.i("Example Kit", "getConfigData is Empty");
				return null;
			} else {
				L.i("Example Kit", "getConfigData is no Empty");
				MoneyNativeConfigData mMoneyConfigData = AdConfigDialog
						.parseConfig(configData, appId);
				if (mMoneyConfigData != null) {
					if (this.activity == null) {
						L.i("Example Kit",
								"MoneyConfigCallService getConfigData activity is null");
						return mMoneyConfigData;
					}
					SharedPreferences spf = this.activity.getSharedPreferences(
							this.appKey, 0);
					SharedPreferences.Editor editor = spf.edit();
					// ConfigManager reads this same key back when it has no copy in memory.
					editor.putString(appKey + "208"
							+ appId + "config", configData);
					editor.commit();
				}

				// Returns even when parsing gave null, so later domains are not tried.
				return mMoneyConfigData;
			}
		}
		return null;
	}
}
