/*
 * Fetches native ads from a server over HTTP and turns the JSON reply into MoneyNativeAdInfo
 * objects with tracking data. handle resets the results, fails at once when no app ID is
 * configured, and otherwise prepares the user agent, starts the timer and runs S2sAdTask on a new
 * thread. fetchResponse performs a blocking GET that returns the body or null. buildRequestUrl
 * builds the query from device details. parseAds reads the "ads" array. For each ad it picks which
 * creative to show, using the package name, whether that app is installed, and the "opt" value. It
 * also records "nwid|adid" keys in ads.
 */
package com.zentetec.natives.adapters.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.zentetec.util.RepeatCheck;
import com.zentetec.natives.MoneyNativeAdInfo;
import com.zentetec.natives.adapters.MoneyNativeAdapter;
import com.zentetec.natives.config.MoneyNativeConfigData;
import com.zentetec.model.obj.Ration;
import com.zentetec.natives.service.ActService;
import com.zentetec.natives.statistics.AdsCount;
import com.zentetec.natives.util.CountryCodeUtil;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;
import com.zentetec.natives.util.MoneyContent;
import com.zentetec.natives.util.MoneyRequestDomain;
import com.zentetec.natives.util.MoneyScreenCalc;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoneyNativeS2sAdapter extends MoneyNativeAdapter {
	
	/**
	 * The first two placeholders form the host: the domain prefix followed by the literal "com",
	 * under "api2.".
	 */
	private String requestUrlFormat = "http://api2.%s%s/native/%s/%s/%s?ad_num=%s&mac=%s&imei=%s&anid=%s&imsi=%s&ua=%s&ip=%s&country=%s&carrier=%s&language=%s&make=%s&model=%s&os=%s&osv=%s&connectiontype=%s&devicetype=%s&loc=%s&lac=%s&cellularid=%s&sd=%s&density=%s&sw=%s&sh=%s&orientation=%s&pkg=%s&format=%s&act=%s&cttitle=%s&ctcat=%s&cturl=%s&ctkw=%s&adsize=%s&utdid=%s";
	/**
	 * handle fills this with spaces removed, and both request builders send it as the ua value.
	 */
	protected String 		userAgent  		= "";	
	/**
	 * handle copies getAppID() here, so buildRequestUrl must run after handle.
	 */
	private String 			appId2 	   		= "";
	
	public MoneyNativeS2sAdapter(Ration ration, Activity activity) {
		super(ration, activity);
	}

	@Override
	public void finish() {
		
	}
	
	@Override
	public void handle(int adnID) {
		
		// Every handle call starts with a fresh list and re-reads the activity from the weak
		// reference. If the activity has been collected, nothing else happens and no result is
		// sent.
		infos = new ArrayList<MoneyNativeAdInfo>();
		activity = weakReference.get();
		ads.setAdn(adnID);
		if (activity != null) {

			appId2 = getAppID();
			// With no app ID, it records adr 0 and reports failure at once, without starting the
			// timer or the thread.
			if (TextUtils.isEmpty(appId2)) {
				ads.setAdr(0);
				sendResult(false, ads);
				return;
			}
			
			userAgent 	= GetUserInfo.getUserAgent(activity).replaceAll(" ", "");
			startTimer();
			// The network work runs off the calling thread. startTimer runs before it, so the
			// timer covers the whole request.
			new Thread(new S2sAdTask(this, adnID)).start();
		}		
	}

	
	/**
	 * Runs a blocking GET and returns the body as a UTF-8 string. It returns null on an empty
	 * body, a missing entity, or a protocol or I/O error. Other runtime exceptions propagate.
	 */
	final String fetchResponse(String requestUrl) {
		
		HttpGet httpRequest = null;
		HttpResponse httpResponse = null;
		String result = null;
		HttpClient httpClient = null;
		
		try {
			httpRequest = new HttpGet(requestUrl);
			
			HttpParams params = new BasicHttpParams();
			// The same TIMEOUT_TIME limits both connecting and waiting for data.
			HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_TIME);
			HttpConnectionParams.setSoTimeout(params, TIMEOUT_TIME);

			httpClient = new DefaultHttpClient(params);
			httpResponse = httpClient.execute(httpRequest);

			HttpEntity httpEntity = httpResponse.getEntity();
			if (httpEntity != null) {
				String jsonString = EntityUtils.toString(httpEntity, HTTP.UTF_8);
				if (!TextUtils.isEmpty(jsonString)) {
					result = jsonString;
				} else {
					L.e("MoneyNative", getRation().name + " jsonString is null");
				}
			} else {
				L.e("MoneyNative", getRation().name + " entity is null");
			}
		} catch (ClientProtocolException e) {
			L.e("MoneyNative", "Caught ClientProtocolException in getAd()", e);
		} catch (IOException e) {
			L.e("MoneyNative", "Caught IOException in getAd()", e);
		} finally {
			// The connection manager is shut down on every path once the client exists, including
			// after a caught or propagating exception.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return result;
	}
	
	/**
	 * Parses a reply like {"ads":[{...}]}. A missing required field such as adid, type, nwid,
	 * creative or a creative's title throws JSONException out of the method and discards the whole
	 * list. The act, opt, pn, impurl and clkurl fields are optional and are skipped silently.
	 */
	public final List<MoneyNativeAdInfo> parseAds(String result) throws JSONException { 
		
		List<MoneyNativeAdInfo> infoList =  new ArrayList<MoneyNativeAdInfo>();
		JSONObject jsonObject = new JSONObject(result);
		JSONArray adsJsonArray = jsonObject.getJSONArray("ads");
		
		List<String> adList = new ArrayList<String>();
		for (int i = 0; i < adsJsonArray.length(); i++) {
			AdsCount adsCount = new AdsCount();
			// adsMogoNativeAdInfo is a field, reassigned for each ad. After the loop it holds the
			// last ad built.
			adsMogoNativeAdInfo = new MoneyNativeAdInfo();
			JSONObject ads = adsJsonArray.getJSONObject(i);
			String adid = ads.getString("adid");
			int type = ads.getInt("type");	
			int nwid = ads.getInt("nwid");
			// The key joins the network ID and ad ID, for example nwid 7 and adid "a1" give
			// "7|a1".
			String currentAd = nwid + "|" + adid;
			
			String installUrl = null;
			String redirectUrl = null;
			try {
				JSONObject actObject = ads.getJSONObject("act");
				// If iurl is missing, the exception skips rurl too, so both URLs stay null.
				installUrl = actObject.getString("iurl");
				redirectUrl = actObject.getString("rurl");
			} catch (Exception e) {

			}
			
			adsCount.setAppid(getAppID());
			adsCount.setNid(getRation().nid);
			adsCount.setNwid(nwid);
			adsCount.setType(type);
			// "80" matches the adsize value sent in the request URL.
			adsCount.setAdsize("80");
			adsCount.setAdid(adid);

			JSONObject creative = ads.getJSONObject("creative");
			// -1 means opt was absent. Together with an empty package name, it sends the ad down
			// the plain path below.
			int opt = -1;
			try {
				opt = ads.getInt("opt");
			} catch (Exception e) {

			}
			String packageName = null;
			try {
				packageName = creative.getString("pn");
			} catch (Exception e) {
			
			}
			boolean isInstalled = RepeatCheck.isAppInstalled(activity, packageName);
			L.v("MoneyNative", "isInstalled: " + isInstalled);
			// The opt value only matters when the advertised package is already installed.
			// Otherwise the original creative is shown with the install follow-up listener.
			if (!TextUtils.isEmpty(packageName) && opt != -1) {
				if (isInstalled) {
					switch (opt) {
					case 0:
						// opt 0 swaps in a fallback ad from "ad2". Its ids, type, creative and
						// tracking lists replace the original's, and the appid and nid keep the
						// values set above.
						JSONObject ad2 	= ads.getJSONObject("ad2");
						adid = ad2.getString("adid");
						type = ad2.getInt("type");
						nwid = ad2.getInt("nwid");

						// The listener here uses the two-argument constructor, so clicks are
						// reported but ActService is never started.
						adsCount.setNid(getRation().nid);
						adsCount.setType(type);
						adsCount.setAdsize("80");
						adsCount.setNwid(nwid);
						adsCount.setAdid(adid);
						currentAd = nwid + "|" + adid;
						
						JSONObject creative2 = ad2.getJSONObject("creative");

						String title 	  = creative2.getString("title");
						JSONObject icon   = creative2.getJSONObject("icon");
						JSONObject image  = creative2.getJSONObject("image");
						int iw = icon.getInt("w");
						int ih = icon.getInt("h");
						String iurl = icon.getString("url");
						String description = creative2.getString("content");
						int w = image.getInt("w");
						int h = image.getInt("h");
						String url = image.getString("url");
						double rating = creative2.getDouble("rating");
						int latype 	= creative2.getInt("latype");
						String link = creative2.getString("link");

						try {
							JSONArray impurl  = ad2.getJSONArray("impurl");
							ArrayList<String> imp = new ArrayList<String>();
							for (int j = 0; j < impurl.length(); j++) {
								imp.add(impurl.getString(j));
							}
							adsCount.setImpList(imp);
						} catch (Exception e) {

						}
						try {
							JSONArray clkurl  = ad2.getJSONArray("clkurl");
							ArrayList<String> clk = new ArrayList<String>();
							for (int j = 0; j < clkurl.length(); j++) {
								clk.add(clkurl.getString(j));
							}
							adsCount.setClickList(clk);
						} catch (Exception e) {

						}
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("title", title);
						map.put("description", description);
						map.put("link", link);
						map.put("latype", latype);
						map.put("rating", rating);
						map.put("icon_url", iurl);
						map.put("icon_width", iw);
						map.put("icon_height", ih);
						map.put("image_url", url);
						map.put("image_width", w);
						map.put("image_height", h);
						map.put("ration_name", getRation().name);
						adsMogoNativeAdInfo.setContent(map);
						adsMogoNativeAdInfo.setMoneyNativeAdapterListener(new MoneyNativeS2sAdListener(this, adsCount));
						infoList.add(adsMogoNativeAdInfo);
						break;
					case 1:
						// opt 1 keeps the original ad's ids and tracking URLs but shows the
						// "creative2" content instead.
						JSONObject creative3 = ads.getJSONObject("creative2");

						String title3 = creative3.getString("title");
						JSONObject icon3   = creative3.getJSONObject("icon");
						JSONObject image3  = creative3.getJSONObject("image");
						int iw3 = icon3.getInt("w");
						int ih3 = icon3.getInt("h");
						String iurl3 = icon3.getString("url");
						
						String description3 = creative3.getString("content");
						int w3 = image3.getInt("w");
						int h3 = image3.getInt("h");
						String url3 = image3.getString("url");
						double rating3 = creative3.getDouble("rating");
						
						int latype3 	= creative3.getInt("latype");
						String link3 = creative3.getString("link");
						HashMap<String, Object> map3 = new HashMap<String, Object>();
						map3.put("title", title3);
						map3.put("description", description3);
						map3.put("link", link3);
						map3.put("latype", latype3);
						map3.put("rating", rating3);
						map3.put("icon_url", iurl3);
						map3.put("icon_width", iw3);
						map3.put("icon_height", ih3);
						map3.put("image_url", url3);
						map3.put("image_width", w3);
						map3.put("image_height", h3);
						map3.put("ration_name", getRation().name);

						try {
							JSONArray impurl  = ads.getJSONArray("impurl");
							ArrayList<String> imp = new ArrayList<String>();
							for (int j = 0; j < impurl.length(); j++) {
								imp.add(impurl.getString(j));
							}
							adsCount.setImpList(imp);
						} catch (Exception e) {

						}
						try {
							JSONArray clkurl  = ads.getJSONArray("clkurl");
							ArrayList<String> clk = new ArrayList<String>();
							for (int j = 0; j < clkurl.length(); j++) {
								clk.add(clkurl.getString(j));
							}
							adsCount.setClickList(clk);
						} catch (Exception e) {
							
						}
						adsMogoNativeAdInfo.setContent(map3);
						adsMogoNativeAdInfo.setMoneyNativeAdapterListener(new MoneyNativeS2sAdListener(this, adsCount));
						infoList.add(adsMogoNativeAdInfo);
						break;
					default:
						// Any other opt value for an installed app adds no ad info, but its key is
						// still appended to adList below.
						break;
					}

				}else {
					// The package is not installed, so the original creative is shown. Its latype,
					// package and URLs go to the listener, which starts ActService on click when
					// latype is 2.
					String title 	  = creative.getString("title");
					JSONObject icon   = creative.getJSONObject("icon");
					JSONObject image  = creative.getJSONObject("image");
					int w1 = icon.getInt("w");
					int h1 = icon.getInt("h");
					String url1 = icon.getString("url");
					String description = creative.getString("content");
					int w = image.getInt("w");
					int h = image.getInt("h");
					String url = image.getString("url");
					double rating = creative.getDouble("rating");
					int latype 	= creative.getInt("latype");
					String link = creative.getString("link");
					try {
						JSONArray impurl  = ads.getJSONArray("impurl");
						ArrayList<String> imp = new ArrayList<String>();
						for (int j = 0; j < impurl.length(); j++) {
							imp.add(impurl.getString(j));
						}
						adsCount.setImpList(imp);
					} catch (Exception e) {

					}
					try {
						JSONArray clkurl  = ads.getJSONArray("clkurl");
						ArrayList<String> clk = new ArrayList<String>();
						for (int j = 0; j < clkurl.length(); j++) {
							clk.add(clkurl.getString(j));
						}
						adsCount.setClickList(clk);
					} catch (Exception e) {

					}

					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("title", title);
					map.put("description", description);
					map.put("link", link);
					map.put("latype", latype);
					map.put("rating", rating);
					map.put("icon_url", url1);
					map.put("icon_width", w1);
					map.put("icon_height", h1);
					map.put("image_url", url);
					map.put("image_width", w);
					map.put("image_height", h);
					map.put("ration_name", getRation().name);
					adsMogoNativeAdInfo.setContent(map);
					adsMogoNativeAdInfo.setMoneyNativeAdapterListener(new MoneyNativeS2sAdListener(this, adsCount,latype, packageName, installUrl, redirectUrl));
					infoList.add(adsMogoNativeAdInfo);
				}
				
			}else {
				// No package name or no opt value, so the ad is built from "creative" exactly as
				// in the not-installed case.
				String title 	  = creative.getString("title");
				JSONObject icon   = creative.getJSONObject("icon");
				JSONObject image  = creative.getJSONObject("image");
				int w1 = icon.getInt("w");
				int h1 = icon.getInt("h");
				String url1 = icon.getString("url");
				String description = creative.getString("content");
				int w = image.getInt("w");
				int h = image.getInt("h");
				String url = image.getString("url");
				double rating = creative.getDouble("rating");
				int latype 	= creative.getInt("latype");
				String link = creative.getString("link");
				try {
					JSONArray impurl  = ads.getJSONArray("impurl");
					ArrayList<String> imp = new ArrayList<String>();
					for (int j = 0; j < impurl.length(); j++) {
						imp.add(impurl.getString(j));
					}
					adsCount.setImpList(imp);
				} catch (Exception e) {

				}
				try {
					JSONArray clkurl  = ads.getJSONArray("clkurl");
					ArrayList<String> clk = new ArrayList<String>();
					for (int j = 0; j < clkurl.length(); j++) {
						clk.add(clkurl.getString(j));
					}
					adsCount.setClickList(clk);
				} catch (Exception e) {

				}

				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("title", title);
				map.put("description", description);
				map.put("link", link);
				map.put("latype", latype);
				map.put("rating", rating);
				map.put("icon_url", url1);
				map.put("icon_width", w1);
				map.put("icon_height", h1);
				map.put("image_url", url);
				map.put("image_width", w);
				map.put("image_height", h);
				map.put("ration_name", getRation().name);
				adsMogoNativeAdInfo.setContent(map);
				adsMogoNativeAdInfo.setMoneyNativeAdapterListener(new MoneyNativeS2sAdListener(this, adsCount,latype, packageName, installUrl, redirectUrl));
				infoList.add(adsMogoNativeAdInfo);
			}
			// One key is appended per array entry, including ads skipped by an unknown opt, so
			// adList can be longer than infoList.
			adList.add(currentAd);
		}
		
		// The collected keys are stored on ads before returning, so they are kept even when the
		// returned list is empty.
		ads.setAds(adList);
		return infoList;
	}

	/** 
	 * 构建请求URL
	 * 
	 * @return 返回请求URL
	 */
	protected String buildRequestUrl(int adNum) {
		// Assembles the query from device, network, screen and location values and the
		// MoneyContent fields. Any exception, including a too-short IMSI at the carrier step, is
		// logged and yields null.
		String url = null;
		try {
			
			String 	adnId 			= getRation().type + "";
			String 	appId 			= "338" ;
			String 	mac 			= GetUserInfo.getIDByMAC(activity);	// mac地址
			String 	imei 			= GetUserInfo.getImei(activity);
			String 	count 			= adNum + "";// 单页广告条目数
			String 	anid 			= GetUserInfo.getAndroidId(activity);// 安卓Id
			String 	imsi 			= GetUserInfo.getImsi(activity);
			String 	ua 				= userAgent;
			String 	ip 				= GetUserInfo.getIpAddress();// ip地址
			String 	country 		= CountryCodeUtil.getCountryCode(activity);// 国家编码
			String 	carrier 		= GetUserInfo.getImsi(activity).substring(0, 5);// 运营商编码
			String 	language 		= GetUserInfo.getLanguage();// 语言
			String 	make 			= Build.MANUFACTURER;// 手机厂商
			make = urlEncode(make);
			
			String 	model 			= Build.MODEL;// 手机型号
			model = urlEncode(model);
			
			String 	os 				= "Android";// 系统
			String 	osv 			= Build.VERSION.RELEASE;// 系统版本号
			String 	connectiontype 	= GetUserInfo.getS2sNetworkType(activity);// 联网类型

			String 	devicetype;
			if (GetUserInfo.isTabletDevice(activity)) {
				devicetype = "5";//平板
			} else {
				devicetype = "2";//手机
			}
			
			MoneyNativeConfigData configData = getMoneyNativeConfigData();
			String 	loc = "";// 经纬度
			if (configData != null) {
				String lat = configData.getLatitudeAndlongitude();
				if (!TextUtils.isEmpty(lat)) {
					String[] laAndLong = lat.split(",");
					if (laAndLong.length > 1) {
						// Swaps the two configured parts, so "a,b" is sent as "b,a". Without a
						// comma, loc stays empty.
						loc = laAndLong[1] + "," + laAndLong[0];
					}
				}
			}
			String 	lac 		  = GetUserInfo.getLac(activity);
			String 	cellularid 	  = GetUserInfo.getCell(activity);

			String 	sd;
			if (GetUserInfo.IsCanUseSdCard()) {
				sd = "1";
			} else {
				sd = "0";
			}
			String 	density 	= MoneyScreenCalc.getDensity(activity) + "";

			String sw = "";
			String sh = "";
			int[] width = MoneyScreenCalc.getWidthAndHeight(activity);
			if (width.length > 1) {
				sw = width[0] + "";
				sh = width[1] + "";
			}
			
			String orientation   = "";
			if (MoneyScreenCalc.getScreenIsHorizontal(activity)) {
				orientation = "2";//横向
			}else {
				orientation = "1";// 纵向
			}
			
			String 	format 		  = "J";// json 或者 xml
			String 	pkg 		  = GetUserInfo.getPackageName(activity);

			//获取创意所需的内容
			String cttitle 		= MoneyContent.title;
			String ctcat 		= MoneyContent.cat;
			String cturl 		= MoneyContent.url;
			String ctkw 		= MoneyContent.keywords;

			// 是否支持下载广告
			boolean act = false;
			Intent actintent = new Intent(activity, ActService.class);
			ResolveInfo resinfo = activity.getPackageManager().resolveService(actintent, 0);
			if (resinfo != null) {
				act = true;
			}else {
				act = false;
			}
			
			// The arguments follow the placeholder order: domain prefix and "com" for the host,
			// then type, fixed appId and appId2 as path segments. The ad count is the first query
			// value and the utdid is the last.
			url = String.format(requestUrlFormat, MoneyRequestDomain.getDomainPrefix(), "com", adnId, appId, appId2, count, mac, imei, anid, imsi, ua, ip, country, carrier, language, make, model, os, osv, connectiontype, devicetype, loc, lac, cellularid, sd, density, sw, sh, orientation, pkg, format, act, cttitle, ctcat, cturl, ctkw, "80", GetUserInfo.getUtdid(activity));

			return url;
		} catch (Exception e) {
			L.e("MoneyNative", "getRequestUtl err:" + e);
			try {
				return null;
			} catch (Exception e2) {
			}
		}
		return url;
	}
	
	 /**
	  * Encodes with UTF-8, turning spaces into "+". If the encoding is unsupported, the input is
	  * returned unchanged.
	  */
	 protected static String urlEncode(String s) {
		 try {
			return 	URLEncoder.encode(s, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		 return s;
		 
	 }
}
