/*
 * Sends counting requests for a splash ad, either an exposure request or a click request. Each
 * request is built from an AdsCount snapshot plus device and country data, sent as an HTTP GET,
 * and only its status code is logged. After the main request, whether it succeeded or threw, the
 * third-party tracking URLs held in the AdsCount are requested one by one. Exceptions from each
 * network request are caught and logged.
 */
package com.zentetec.splash;

import android.content.Context;
import android.text.TextUtils;

import com.zentetec.natives.util.CountryCodeUtil;
import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.controller.count.AdsCount;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;
import com.zentetec.util.MoneyRequestDomain;
import com.zentetec.util.MoneyUtilTool;

import java.util.HashMap;
import java.util.List;

public final class AdsCountReporter
{
	public AdsCountReporter()
	  {
	  }

	/**
	 * Requests each impression tracking URL in list order. A null list is skipped, and an
	 * exception from one request is logged so the later URLs are still tried.
	 */
	private static void sendThirdImpressions(AdsCount adsCount)
	  {
	    List imp = adsCount.getImpList();
	    if (imp != null) {
	      L.i("AdsMOGO SDK", "sendThirdImp imp start size:" + imp.size());
	      for (int i = 0; i < imp.size(); i++) {
	        String url = (String)imp.get(i);
	        try {
	          int code = new MoneyNetWorkHelper().getStatusCodeByGetType(url);
	          L.i("AdsMOGO SDK", "sendThirdImp imp url:" + url + " finish code:" + code);
	        } catch (Exception e) {
	          L.e("AdsMOGO SDK", "sendThirdImp e:" + e.getMessage());
	        }
	      }
	    }
	  }

	/**
	 * Works the same way as sendThirdImpressions, but over the click tracking URLs.
	 */
	private static void sendThirdClicks(AdsCount adsCount)
	  {
	    List clicks = adsCount.getClickList();
	    if (clicks != null) {
	      L.i("AdsMOGO SDK", "sendThirdClick click start size:" + clicks.size());
	      for (int i = 0; i < clicks.size(); i++) {
	        String url = (String)clicks.get(i);
	        try {
	          int code = new MoneyNetWorkHelper().getStatusCodeByGetType(url);
	          L.i("AdsMOGO SDK", "sendThirdClick click url:" + url + " finish code:" + code);
	        } catch (Exception e) {
	          L.e("AdsMOGO SDK", "sendThirdClick e:" + e.getMessage());
	        }
	      }
	    }
	  }

	public final void reportExmet(AdsCount count, Context paramContext)
	  {
	    try
	    {
	    	L.i("AdsMOGO SDK", "MoneySplashCount countExmet finish start");
	    	// The host is imp. plus the second domain plus the first entry of the third-domain
	    	// list. An empty list throws here and is caught below, which skips the exposure
	    	// request but not the third-party impressions.
	    	String domain = "http://imp." + MoneyRequestDomain.getSecondDomain() + (String)MoneyRequestDomain.getThirdDomains().get(0);
	      	String format = "/exmet.ashx?appid=%s&nid=%s&appver=%s&country=%s&type=%s&adtype=%s&download=%s&favorite=%s&uuid=%s&utdid=%s";
	      	// Placeholders fill in this order: aid, nid, the fixed 338, country code, type, adtype
	      	// 12, download 0, favorite 0, device ID, utdid.
	      	String url = String.format(domain+format, count.getAid(), count.getNid(), 338, 
		              CountryCodeUtil.getCountryCode(paramContext), count.getType(), 12, Integer.valueOf(0), 
		              Integer.valueOf(0), GetUserInfo.getDeviceID(paramContext), GetUserInfo.getUtdid(paramContext));
	      	MoneyNetWorkHelper helper = new MoneyNetWorkHelper();
	      	int code = helper.getStatusCodeByGetType(url);
	      	L.i("AdsMOGO SDK", "MoneySplashCount countExmet finish url" + url + ", code-->" + code);
	    } catch (Exception e) {
	    	L.d("AdsMOGO SDK", "MoneySplashCount countExmet e :" + e.getMessage());
	    }
	    // Runs after the try/catch, so third-party impressions are still sent when the exposure
	    // request fails.
	    sendThirdImpressions(count);
	  }

	public final void reportClick(AdsCount count, Context paramContext)
	  {
    try
    {
      L.i("AdsMOGO SDK", "MoneySplashCount countClick finish start");
      // Unlike reportExmet, the host takes getThirdDomain() rather than the first entry of the
      // domain list.
      String domain = "http://imp." + MoneyRequestDomain.getSecondDomain() + MoneyRequestDomain.getThirdDomain();
      String format = MoneyRequestDomain.urlClick;
      String imei = GetUserInfo.getImei(paramContext);
      String and_id = GetUserInfo.getAndroidId(paramContext);
      // Colons are stripped from the MAC-based ID, so aa:bb:cc is sent as aabbcc.
      String mac_addr = GetUserInfo.getIDByMAC(paramContext).replace(":", "");
      // The 13 arguments must follow the placeholder order in urlClick. An empty action tag is
      // sent as 0, and a literal ? is passed as one of the values.
      String urlstr = String.format(domain+format, count.getAid(),CountryCodeUtil.getCountryCode(paramContext), 
              count.getNid(), count.getType(), 12, "0", TextUtils.isEmpty(count.getActionTag()) ? "0" : count.getActionTag(), 
              "?", GetUserInfo.getDeviceID(paramContext), imei, and_id, mac_addr, GetUserInfo.getUtdid(paramContext));
      // Country, aid, nid, type, 12 and device ID are joined with no separators, in this order.
      // Changing the order or the set of fields changes the resulting signature.
      String baseUrlParam = CountryCodeUtil.getCountryCode(paramContext) + count.getAid() + count.getNid() + count.getType() + "12" + 
      GetUserInfo.getDeviceID(paramContext);
      // signature header: lower-cased request fields followed by the shared key
      String post_conv = MoneyUtilTool.convertToHex((baseUrlParam.toLowerCase() + "YOUR_CLICK_SIGN_KEY"));
      HashMap exHeaders = new HashMap();
      // The signature goes in request header c, sent along with the GET.
      exHeaders.put("c", post_conv);
      MoneyNetWorkHelper helper = new MoneyNetWorkHelper();
      int code = helper.getStatusCodeByGetType(urlstr, exHeaders);
      L.i("AdsMOGO SDK", "MoneySplashCount countClick finish url" + urlstr + ", code-->" + code);
    } catch (Exception e) {
    	L.d("AdsMOGO SDK", "MoneySplashCount countClick e :" + e.getMessage());
    }
    // Third-party click URLs are requested whether or not the main click request succeeded.
    sendThirdClicks(count);
  }
}
