package com.zentetec.adp.adapters;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.util.L;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Fetches and parses the server-to-server ad on a worker thread. It then either caches the ad for
 * later display, or prepares tracking scripts and hands off to an API or SDK ad.
 */
final class RequestThread implements Runnable {
	final MoneyS2sAdapter adapter;

	RequestThread(MoneyS2sAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		String s2sUrl = this.adapter.getRequestUrl();
		L.e("AdsMOGO SDK", "自动优化 请求地址:" + s2sUrl);
		// An empty URL or an empty response reports failure at once, without parsing.
		if (TextUtils.isEmpty(s2sUrl)) {
			this.adapter.notifyResult(false, null);
			return;
		}
		String xmlStr = this.adapter.postRequest(s2sUrl);

		if (TextUtils.isEmpty(xmlStr)) {
			L.e("AdsMOGO SDK", "S2s httpRequesGetHtml is null");
			this.adapter.notifyResult(false, null);
			return;
		}

		// A parse exception leaves adData null, so it reports failure the same way a null parse
		// result does.
		try {
			this.adapter.adData = this.adapter.parseS2sXml(xmlStr);
		} catch (Exception e) {
			this.adapter.adData = null;
			L.e("AdsMOGO SDK", "parseS2sXml err:" + e);
			e.printStackTrace();
		}
		if (this.adapter.adData == null) {
			L.e("AdsMOGO SDK", " S2sEntity is null");
			 // For ad type 32, failure goes only to splashHelper and notifyResult is not called.
			 // With no splashHelper, nothing is reported.
			 if(this.adapter.configCenter.getAdType() == 32){
				 if (this.adapter.splashHelper != null) {
					 this.adapter.splashHelper.onSplashFailed();
				 }
			 } else {
				 this.adapter.notifyResult(false, null);
			 }
			return;
		} else {
			if(this.adapter.configCenter.getAdType() == 32){
				if (this.adapter.adData.getImgUrl() != null) {
					if (!TextUtils.isEmpty(this.adapter.adData.getAdid())) {
						// Only types 1027 and 2027 copy the ad id into the ration's nid. Other
						// types keep the existing nid.
						if (this.adapter.adData.getType() == 1027) {
							this.adapter.getRation().nid = this.adapter.adData.getAdid();
						} else if (this.adapter.adData.getType() == 2027) {
							this.adapter.getRation().nid = this.adapter.adData.getAdid();
						}
					}

					// The file name matches the cache key passed to downloadImage. For example,
					// appid "A1" with rationType 3 gives "A1MOGO3".
					SharedPreferences preferences = this.adapter.activity.getSharedPreferences(this.adapter.configCenter.getAppid() + "MOGO" + this.adapter.rationType, Activity.MODE_PRIVATE);//存储data
					preferences.edit().putString("adt", this.adapter.adData.getAdt()).commit();
					preferences.edit().putString("ade", this.adapter.adData.getAde()).commit();

					preferences.edit().putString("link", this.adapter.adData.getLink()).commit();
					preferences.edit().putString("sid", this.adapter.adData.getSid()).commit();

					preferences.edit().putString("appid", this.adapter.configCenter.getAppid()).commit();
					preferences.edit().putString("key", this.adapter.getRation().key).commit();
					preferences.edit().putString("nid", this.adapter.getRation().nid).commit();

					preferences.edit().putInt("type", this.adapter.getRation().type).commit();
					// Download-extension ads store la_type2 in place of la_type.
					int laType = this.adapter.adData.isDownloadExtension() ? this.adapter.adData.getLa_type2() : this.adapter.adData.getLa_type();
					preferences.edit().putInt("laType", laType).commit();

					preferences.edit().putString("appName", this.adapter.adData.getTitle()).commit();
					preferences.edit().putString("dr", this.adapter.screenOrientation).commit();
					preferences.edit().putString("pkg", this.adapter.adData.getPkg()).commit();
					preferences.edit().putInt("promptInstall", this.adapter.adData.getPromptInstall()).commit();

					int cw = 0;
					int ch = 0;

					// "wh" is "width,height", so "320,50" gives cw 320 and ch 50. Parsing stops at
					// the first non-numeric part, leaving that size and any later one at 0.
					if (!TextUtils.isEmpty(this.adapter.adData.getWh())) {
						String[] whStrings = this.adapter.adData.getWh().split(",");
						if (whStrings.length > 1) {
							try {
								cw = Integer.parseInt(whStrings[0]);
								ch = Integer.parseInt(whStrings[1]);
							} catch (Exception e) {
							}
						}
					}
					preferences.edit().putInt("cw", cw).commit();
					preferences.edit().putInt("ch", ch).commit();

					preferences.edit().putString("country", this.adapter.configCenter.getCountryCode()).commit();

					// Missing URL lists are stored as empty strings, not as JSON arrays.
					String jsonImp = "";
					if (this.adapter.adData.getImp_url() != null) {
						JSONArray arrayImp = new JSONArray();
						for (int i = 0; i < this.adapter.adData.getImp_url().size(); i++) {
							arrayImp.put(this.adapter.adData.getImp_url().get(i));
						}
						jsonImp = arrayImp.toString();
					}

					String jsonClk = "";
					if (this.adapter.adData.getClk_url() != null) {
						JSONArray arrayClk = new JSONArray();
						for (int i = 0; i < this.adapter.adData.getClk_url().size(); i++) {
							arrayClk.put(this.adapter.adData.getClk_url().get(i));
						}
						jsonClk = arrayClk.toString();
					}
					preferences.edit().putString("iurl", jsonImp).commit();
					preferences.edit().putString("curl", jsonClk).commit();
					// Every field is already committed when the image download starts on its own
					// thread.
					new Thread(new DownloadImageTask(this)).start();

				} else {
					if (this.adapter.splashHelper != null) {
						this.adapter.splashHelper.onSplashFailed();
						L.e("AdsMOGO SDK", "Splash Cache Failure imageUrl is null" + " type:" + this.adapter.getRation().type);
					}
				}
			} else {
				try {
					ArrayList<String> jsUrlArray = this.adapter.adData.getMogo_adjs_url();
					ArrayList<String> jsRealyArray = new ArrayList<String>();
					// Each script body is cached under its own URL. An empty cached value counts
					// as absent and is fetched again.
					SharedPreferences sp = this.adapter.activity.getSharedPreferences("adomogojs", Activity.MODE_PRIVATE);

					if (jsUrlArray != null && jsUrlArray.size() > 0) {
						for (int index = 0; index < jsUrlArray.size(); index++) {
							String jsUrl = jsUrlArray.get(index);
							L.e("AdsMOGO SDK", "s2s banner ad js url ==  " + jsUrl);
							String js = "";
							if (TextUtils.isEmpty(sp.getString(jsUrl, ""))) {
								L.e("AdsMOGO SDK", "s2s banner ad js  从网络获取并缓存");
								MoneyNetWorkHelper netWorkHelper = new MoneyNetWorkHelper(5000);
								js = netWorkHelper.getContentByGetType(jsUrl);
								sp.edit().putString(jsUrl, js).commit();
							} else {
								L.e("AdsMOGO SDK", "s2s banner ad js 缓存中读取");
								js = sp.getString(jsUrl, "");
							}

							// One empty script discards everything gathered so far, so either the
							// full list is used or none of it.
							if (TextUtils.isEmpty(js)) {
								L.e("AdsMOGO SDK", "s2s banner ad js 存在异常");
								jsRealyArray = new ArrayList<String>();
								break;
							} else {
								jsRealyArray.add(js);
							}
						}
					} else {
						L.e("AdsMOGO SDK", "s2s banner js url 没有返回");
					}
					// Scripts from the ad take priority over scripts from configCenter. With
					// neither, isJsCount is set to false.
					if (jsRealyArray.size() > 0) {
						L.e("AdsMOGO SDK", "使用AD中的js");
						this.adapter.jsCommands = jsRealyArray;
						this.adapter.configCenter.setIsJsCount(true);
					} else if (this.adapter.configCenter.getMogo_js() != null && this.adapter.configCenter.getMogo_js().size() > 0) {
						L.e("AdsMOGO SDK", "使用get中的js");
						this.adapter.jsCommands = this.adapter.configCenter.getMogo_js();
						this.adapter.configCenter.setIsJsCount(true);
					} else {
						L.e("AdsMOGO SDK", "使用之前逻辑发送统计");
						this.adapter.configCenter.setIsJsCount(false);
					}
				} catch (Exception e) {
					this.adapter.notifyResult(false, null);
					e.printStackTrace();
					return;
				}

				// With no networks listed, the ad is shown as an API ad. Otherwise the refresh
				// task is posted to the config handler, and it is dropped when there is no
				// handler.
				if (this.adapter.adData.getNetworks() == null) {
					this.adapter.showApiAd();
					return;
				} else if (this.adapter.adData.getNetworks().size() <= 0) {
					this.adapter.showApiAd();
					return;
				} else {
					if (this.adapter.configInterface != null) {
						Handler mHandler = this.adapter.configInterface.getHandler();
						if (mHandler != null) {
							mHandler.post(new S2sRefreshTask(this.adapter));
						}
					}
				}
			}
		}
	}
}
