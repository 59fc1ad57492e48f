/*
 * Sends ad statistics over HTTP: reportRib reports an impression for the networks recorded in an
 * AdsCount, and reportClick reports a click for one Ration. Both pick a stats host from
 * MoneyRequestDomain, fill a URL template with ad and device identifiers through String.format,
 * and attach a header built by MoneyUtilTool.convertToHex. After their own request, each fires the
 * third-party tracking URLs stored in the AdsCount. Those calls make one GET per URL, and a
 * failing URL is logged and skipped so the rest are still sent.
 */
package com.zentetec.controller.count;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.model.obj.Ration;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;
import com.zentetec.util.MoneyRequestDomain;
import com.zentetec.util.MoneyType;
import com.zentetec.util.MoneyUtilTool;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

public final class AdsCountReporter {
	
	/**
	 * Requests each URL in impList in order through getStatusCodeByGetType; a null AdsCount or a
	 * null list sends nothing.
	 */
	private static void sendThirdImpressions(AdsCount adsCount) {
		if (adsCount == null) {
			return;
		}
		List<String> impList = adsCount.getImpList();
		if (impList != null) {
			L.i("AdsMOGO SDK","sendThirdImp imp start size:" + impList.size());
			for (int i = 0; i < impList.size(); i++) {
				String impUrl = impList.get(i);
				// The try sits inside the loop so an exception for one URL is logged and the next
				// URL is still tried.
				try {
					int imp = new MoneyNetWorkHelper().getStatusCodeByGetType(impUrl);
					L.i("AdsMOGO SDK","sendThirdImp imp url:" + impUrl + " finish code:" + imp);
				} catch (Exception e) {
					L.e("AdsMOGO SDK","sendThirdImp e:" + e.getMessage());
				}
			}
		}
	}
	
	/**
	 * Works like sendThirdImpressions but walks clickList and uses requestUrlByGet.
	 */
	private static void sendThirdClicks(AdsCount adsCount) {
		if (adsCount == null) {
			return;
		}
		List<String> clickList = adsCount.getClickList();
		if (clickList != null) {
			L.i("AdsMOGO SDK","sendThirdClick click start size:" + clickList.size());
			for (int i = 0; i < clickList.size(); i++) {
				String clickUrl = clickList.get(i);
				try {
					int click = new MoneyNetWorkHelper().requestUrlByGet(clickUrl);
					L.i("AdsMOGO SDK","sendThirdClick click url:" + clickUrl + " finish code:" + click);
				} catch (Exception e) {
					L.e("AdsMOGO SDK","sendThirdClick e:" + e.getMessage());
				}
			}
		}
	}
	
	public void reportRib(AdsCount adsCount, Context context){
		L.i("AdsMOGO SDK","countRIB start");
		String nidAndTypes = null;
		if (adsCount != null) {
			StringBuffer nidAndTypeBuffer = new StringBuffer();
			int num = 0;
			HashMap<String, String> nidAndTypeMap = adsCount.getNidAndType();
			// Joins the non-empty values with commas in iteration order without leaving gaps; for
			// values "a|1", "", "b|2" the result is "a|1,b|2".
			for (Object obj : nidAndTypeMap.keySet()) {
				String nidAndType = nidAndTypeMap.get(obj);
				if (!TextUtils.isEmpty(nidAndType)) {
					if (num == 0) {
						nidAndTypeBuffer.append(nidAndType);
					} else {
						nidAndTypeBuffer.append("," + nidAndType);
					}
					num++;
				}
			}
			nidAndTypes = nidAndTypeBuffer.toString();
		}
		// Covers both a null AdsCount and a map with no non-empty values; in either case nothing
		// is sent.
		if (TextUtils.isEmpty(nidAndTypes)) {
			L.w("AdsMOGO SDK","countRIB nidAndTypes is null");
			return;
		}
		String secondDomain = MoneyRequestDomain.getSecondDomain();
		// Random index into the third-domain list; a domain stored on the AdsCount overrides the
		// pick below.
		int thirdDomainIndex = Math.abs(new Random().nextInt()) % MoneyRequestDomain.getThirdDomains().size();
		String domain = MoneyRequestDomain.getThirdDomains().get(thirdDomainIndex);
		String RIBUrlStr = null;
		if (adsCount.getThirdDomain() != null) {
			domain = adsCount.getThirdDomain();
		}
		String imei = GetUserInfo.getImei(context);
		String androidId = GetUserInfo.getAndroidId(context);
		String mac = GetUserInfo.getIDByMAC(context).replace(":", "");
		String utdid = GetUserInfo.getUtdid(context);
	
		// The whole formatted URL, host included, is lowercased, and '|' becomes '_', so "a|1,b|2"
		// is sent as "a_1,b_2".
		RIBUrlStr = String.format("http://imp." + secondDomain + domain + MoneyRequestDomain.urlStat, adsCount.getAid(),
				adsCount.getCn(), adsCount.getAdtype(), nidAndTypes.replace("|", "_"), adsCount.getBk(), adsCount.getUuid(),imei, androidId, mac, utdid).toLowerCase();
		L.i("AdsMOGO SDK","RIBUrl" + RIBUrlStr);
		// 统计请求的校验头：参数转小写后拼接盐值
		String common = (338 + adsCount.getAid() + adsCount.getCn() + adsCount.getAdtype() + nidAndTypes.replace("|", "_") + adsCount.getUuid()).toLowerCase()
				+ "STAT_SALT_PLACEHOLDER";
		// The header covers only aid, cn, adtype, the joined values and uuid, not the device
		// identifiers added to the URL.
		String mogostat = MoneyUtilTool.convertToHex(common);
		 HashMap<String, String> heads = new HashMap<String, String>();
		 heads.put("mogostat", mogostat);
		 int ribcode = new MoneyNetWorkHelper().getStatusCodeByGetType(RIBUrlStr,
		 heads);
		 L.i("AdsMOGO SDK","countRIB finish code-->" + ribcode);
		 // Third-party impressions go out only when bk is 0, whatever status code the request
		 // above returned.
		 if (adsCount.getBk() == 0) {
			 sendThirdImpressions(adsCount);
		}
	}
	
	/**
	 * Returns without sending anything if the interface, its activity reference, the activity or
	 * the config center is missing.
	 */
	public void reportClick(MoneyConfigInterface moneyConfigInterface, Ration ration, AdsCount adsCount) {
		
		L.i("AdsMOGO SDK","countClick start");
		if (moneyConfigInterface == null) {
			return;
		}
		if (moneyConfigInterface.getActivityReference() == null) {
			return;
		}
		Activity activity = moneyConfigInterface.getActivityReference().get();
		if (activity == null) {
			return;
		}
		MoneyConfigCenter moneyConfigCenter = moneyConfigInterface.getMoneyConfigCenter();
		if (moneyConfigCenter == null) {
			return;
		}
		Context context = (Context) moneyConfigInterface.getActivityReference().get();
		if (context == null) {
			L.e("AdsMOGO SDK","countClick context is null,can not count click");
			return;
		}
		String secondDomain = MoneyRequestDomain.getSecondDomain();
		int thirdDomainIndex = Math.abs(new Random().nextInt()) % MoneyRequestDomain.getThirdDomains().size();
		String thirdDomain = MoneyRequestDomain.getThirdDomains().get(thirdDomainIndex);
		if (ration.thirdDomain != null && !ration.thirdDomain.equals("")) {
			thirdDomain = ration.thirdDomain;
		}
		String clickUrl = "http://imp." + secondDomain + thirdDomain + MoneyRequestDomain.urlClick;
		String transDataStr = null;
		String aid = moneyConfigCenter.getAppid();
		String nid = ration.nid;
		int type = ration.type;
		String did = GetUserInfo.getDeviceID(context);
		int adType = 1;
		// Maps the config center's ad type to the code sent in the URL: 128 to 6, 16 to 10, 8 to
		// 11, and 2 to 15 for a Banner with positive width and height, otherwise 1. Any other
		// value, or an exception in the Banner check, keeps the initial 1.
		switch (moneyConfigCenter.getAdType()) {
		case 128:
			adType = 6;
			break;
		case 16:
			adType = 10;
			break;
		case 2:
			try {
				if (moneyConfigCenter.getMoneyType() == MoneyType.Banner && moneyConfigCenter.getWidth() > 0
						&& moneyConfigCenter.getHeight() > 0) {
					adType =  15;
				} else {
					adType = 1;
				}
			} catch (Exception e) {
			}
			break;
		case 8:
			adType = 11;
			break;

		default:
			break;
		}
		String transId = String.valueOf(0);
		String tag = "";
		if (!TextUtils.isEmpty(ration.tag)) {
			tag = ration.tag;
		} else {
			tag = "0";
		}
		// cc falls back to "?" when the ration is not flagged isCc or its cc is null or empty, so
		// that slot is never blank.
		String cc = "?";
		if (ration.isCc) {
			cc = ration.cc;
		} else {
			cc = "?";
		}
		if (TextUtils.isEmpty(cc)) {
			cc = "?";
		}
		String configVersion = moneyConfigCenter.adsMogoConfigDataList.getCurConfigData().getVersion();
		
		String imei = GetUserInfo.getImei(activity);
		String androidId = GetUserInfo.getAndroidId(activity);
		String mac = GetUserInfo.getIDByMAC(activity).replace(":", "");
		String utdid = GetUserInfo.getUtdid(activity);
		
		// Arguments must follow the placeholder order of MoneyRequestDomain.urlClick; unlike
		// reportRib, this URL is not lowercased.
		transDataStr = String.format(clickUrl, aid, configVersion, nid, type, adType, transId, tag, cc, did, imei, androidId, mac, utdid);
		L.i("AdsMOGO SDK","clickUrl:" + transDataStr);
		// 点击请求的校验头：参数转小写后拼接盐值
		String clickStat = configVersion + aid + nid + type + adType + did;
		clickStat = clickStat.toLowerCase();
		clickStat = MoneyUtilTool.convertToHex(clickStat + "STAT_SALT_PLACEHOLDER");
		HashMap<String, String> clickHead = new HashMap<String, String>();
		clickHead.put("c", clickStat);
		int code = new MoneyNetWorkHelper().getStatusCodeByGetType(transDataStr, clickHead);
		L.i("AdsMOGO SDK","countClick finish code-->" + code);
		
		// Third-party clicks are sent regardless of the status code above.
		sendThirdClicks(adsCount);
	}
}
