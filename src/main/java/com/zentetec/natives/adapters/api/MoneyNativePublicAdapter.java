/*
 * Builds the ad request URL for this adapter variant, replacing the parent's version with one that
 * targets a "cus." host under a domain picked by MoneyRequestDomain. It gathers device, network,
 * screen, location and package values, then formats them into a query string. It reads userAgent,
 * which the parent's handle fills with spaces removed before it starts the request thread. Ration
 * type 48 adds three more query values. Any exception along the way makes the method return null.
 */
package com.zentetec.natives.adapters.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.zentetec.natives.config.MoneyNativeConfigData;
import com.zentetec.model.obj.Ration;
import com.zentetec.natives.service.ActService;
import com.zentetec.natives.util.CountryCodeUtil;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;
import com.zentetec.natives.util.MoneyRequestDomain;
import com.zentetec.natives.util.MoneyScreenCalc;

public class MoneyNativePublicAdapter extends MoneyNativeS2sAdapter {

	public MoneyNativePublicAdapter(Ration ration, Activity activity) {
		super(ration, activity);
	}

	
	/** 
	 * 构建请求URL
	 * 
	 * @return 返回请求URL
	 */
	@Override
	protected final String buildRequestUrl(int adNum) {
		String url = null;
		try {

			// adnId and the four path segments come from the ration and getAppID(). The appId sent
			// here is a fixed literal, not the configured app ID.
			String 	adnId 			= getRation().type + "";
			String 	appId 			= "338" ;
			String 	uuid 			= GetUserInfo.getDeviceID(activity);// 手机设备号
			String 	mac 			= GetUserInfo.getIDByMAC(activity);	// mac地址
			String 	imei 			= GetUserInfo.getImei(activity);
			String 	count 			= adNum + "";// 单页广告条目数
			String 	anid 			= GetUserInfo.getAndroidId(activity);// 安卓Id
			String 	imsi 			= GetUserInfo.getImsi(activity);
			String 	ua 				= userAgent;
			String 	ip 				= GetUserInfo.getIpAddress();// ip地址
			String 	country 		= CountryCodeUtil.getCountryCode(activity);// 国家编码
			// Takes the first five characters of the IMSI. A shorter or empty IMSI makes substring
			// throw, so the catch below returns null for the whole URL.
			String 	carrier 		= GetUserInfo.getImsi(activity).substring(0, 5);// 运营商编码
			String 	language 		= GetUserInfo.getLanguage();// 语言
			String 	make 			= Build.MANUFACTURER;// 手机厂商
			// Make and model are URL-encoded because they can hold spaces, for example "Galaxy
			// Tab" becomes "Galaxy+Tab". The other values are inserted as they are.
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
						// The configured value is split on commas and its first two parts are
						// swapped: "30.5,120.1" is sent as "120.1,30.5". A value with no comma
						// leaves loc empty.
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
			String 	utdid 		= GetUserInfo.getUtdid(activity);
			String sw = "";
			String sh = "";
			int[] width = MoneyScreenCalc.getWidthAndHeight(activity);
			// Both sizes stay empty unless the calculator returns at least two entries.
			if (width.length > 1) {
				sw = width[0] + "";
				sh = width[1] + "";
			}

			String 	orientation   = "";
			if (MoneyScreenCalc.getScreenIsHorizontal(activity)) {
				orientation = "2";//横向
			}else {
				orientation = "1";// 纵向
			}
			String 	format 		  = "J";// json 或者 xml
			String 	pkg 		  = GetUserInfo.getPackageName(activity);

			// 是否支持下载广告
			boolean act = false;
			Intent actintent = new Intent(activity, ActService.class);
			// act is true only when the package manager resolves ActService for this app.
			ResolveInfo resinfo = activity.getPackageManager().resolveService(actintent, 0);
			if (resinfo != null) {
				act = true;
			}else {
				act = false;
			}
			int 	ipb 	= GetUserInfo.getPremiumDeviceType(activity);
			String	lan	 	= GetUserInfo.getPremiumLanguage();
			String	np	 	= GetUserInfo.getPremiumNetworkType(activity);
			// The domain is a prefix followed by a randomly chosen domain, so successive requests
			// can hit different hosts.
			String requestDomain = MoneyRequestDomain.getDomainPrefix() + MoneyRequestDomain.getRandomDomain();
			String baseUlr = "http://cus." + requestDomain;
			String requestUrlFormat = baseUlr + "/native/%s/%s/%s/%s?ad_num=%s&uuid=%s&mac=%s&imei=%s&anid=%s&imsi=%s&ua=%s&ip=%s&country=%s&carrier=%s&language=%s&make=%s&model=%s&os=%s&osv=%s&connectiontype=%s&devicetype=%s&loc=%s&lac=%s&cellularid=%s&sd=%s&density=%s&sw=%s&sh=%s&orientation=%s&pkg=%s&format=%s&act=%s&ipb=%s&lan=%s&np=%s&utdid=%s";
			// Only type 48 appends ipb, lan and np. Every other type uses the shorter format
			// below. In both, act is rendered as "true" or "false".
			if (getRation().type == 48) {
				url = String.format(requestUrlFormat, adnId, appId, getAppID(), getRation().nid, count, uuid, mac, imei, anid, imsi, ua, ip, country, carrier, language, make, model, os, osv, connectiontype, devicetype, loc, lac, cellularid, sd, density, sw, sh, orientation, pkg, format, act,ipb,lan,np,utdid);
			}else {
				requestUrlFormat = baseUlr + "/native/%s/%s/%s/%s?ad_num=%s&uuid=%s&mac=%s&imei=%s&anid=%s&imsi=%s&ua=%s&ip=%s&country=%s&carrier=%s&language=%s&make=%s&model=%s&os=%s&osv=%s&connectiontype=%s&devicetype=%s&loc=%s&lac=%s&cellularid=%s&sd=%s&density=%s&sw=%s&sh=%s&orientation=%s&pkg=%s&format=%s&act=%s&utdid=%s";
				url = String.format(requestUrlFormat, adnId, appId, getAppID(), getRation().nid, count, uuid, mac, imei, anid, imsi, ua, ip, country, carrier, language, make, model, os, osv, connectiontype, devicetype, loc, lac, cellularid, sd, density, sw, sh, orientation, pkg, format, act,utdid);
			}
		
			return url;
		} catch (Exception e) {
			// The error is logged and null is returned. Callers must handle a null URL.
			L.e("MoneyNative", "getRequestUtl err:" + e);
			try {
				return null;
			} catch (Exception e2) {
			}
		}
		return url;
	}
}
