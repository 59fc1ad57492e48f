/*
 * Collects the pieces of request URLs: scheme-and-subdomain prefixes, second-level labels, a list
 * of top-level labels and path templates. A full address is built by concatenation, for example
 * firstCfgDomain + getSecondDomain() + a third domain + urlUpdate. Templates use %s placeholders
 * for String.format or {n} placeholders in MessageFormat style, and arguments must follow the
 * template's order. isTestModel, set at class load from a file on external storage, switches the
 * second label and narrows the third to "com".
 */
package com.zentetec.util;

import com.zentetec.natives.util.StringList;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class MoneyRequestDomain {
	
	/**
	 * 第一级域名
	 */
	public static final String firstReqDomain = "http://req.";
	/**
	 * Each prefix includes the scheme and a trailing dot, so it joins the second label with no
	 * separator.
	 */
	public static final String firstImpDomain = "http://imp.";
	public static final String firstClkDomain = "http://clk.";
	public static final String firstCfgDomain = "http://cfg.";
	public static final String firstFullUrlDomain = "http://ins.";//全url地址请求
	public static final String firstBlkDomain = "http://blk.";
	public static final String firstCusDomain = "http://cus.";
	/**
	 * 第二级域名
	 */
	public static final String secondDomain = "sampleads.";
	/**
	 * Used instead of secondDomain whenever isTestModel is true.
	 */
	public static final String secondTestDomain = "testsampleads.";
	
	/**
	 * 第三级域名
	 */
	public static final ArrayList<String> thirdDomains = new StringList(
			new String[] { "com", "org", "mobi", "net" });

	/**
	 * 第四级域名
	 */
	public static final String fourthFullReqUrl = "/ins/req";
	public static final String fourthFullImpUrl = "/ins/imp";
	public static final String fourthFullClkUrl = "/ins/clk";
	public static final String fourthFullChncUrl = "/ins/chnc";
	
	/**
	 * 离线广告请求地址
	 */
	public static final String offlineCache_Url ="/addownload?appid=%s&adtype=%s&platform=2&country=%s&networktype=%s&density=%s&sdkver=%s&uuid=%s&w=%s&h=%s&adtypeReq=%s&utdid=%s";
	/**
	 * 第五级地址
	 */
	public static final String fifthFullUrl = "/%s/%s/%s/%s/%s/%s?mac=%s&imei=%s&androidid=%s&utdid=%s%s";
	
	/**
	 * s2s点击统计地址
	 */
	public static final String s2sClickUrl = "http://api2.%s%s/clk/%s/%s/%s/%s?imei=%s&anid=%s&mac=%s&utdid=%s";

	/**
	 * Mixes two %s with {0}..{3}; String.format leaves the braces untouched, so the two kinds can
	 * be filled in separate steps.
	 */
	public static final String js_s2sClickUrl = "http://api2.%s%s/clk/{0}/{1}/{2}/{3}";

	/**
	 * {9} follows the androidid value with no separator, just as the trailing %s follows utdid in
	 * fifthFullUrl.
	 */
	public static final String js_fifthFullUrl = "/{0}/{1}/{2}/{3}/{4}/{5}?mac={6}&imei={7}&androidid={8}{9}";

	public static final String urlAudiance = "/Audiance.ashx?aid=%s&uid=%s&vr=%s&pn=%s&uv=%s&uc=%s&nt=%s&mn=%s&os=%s&dn=%s&si=%s%s&ra=%s&cn=%s&lc=%s&ll=%s&new=%s&imei=%s&anid=%s&mac=%s&utdid=%s";
	
	/**
	 * The fourth*Domain fields hold path-and-query templates, not host names; only blank.ashx
	 * fixes a value, client=2.
	 */
	public static final String fourthBlankDomain = "/blank.ashx?appid=%s&nid=%s&type=%s&uuid=%s&client=2&adtype=%s&sdkver=%s&country=%s&utdid=%s";
	
	public static final String fourthExmetDomain = "/exmet.ashx?appid=%s&nid=%s&appver=%s&country=%s&type=%s&adtype=%s&download=%s&favorite=%s&uuid=%s&utdid=%s";
	
	public static final String fourthExrequestDomain = "/exrequest.ashx?appid=%s&nid=%s&appver=%s&country=%s&type=%s&adtype=%s&download=%s&favorite=%s&utdid=%s";
	
	/**
	 * 测试模式
	 */
	public static boolean isTestModel = false;

	/**
	 * 策略请求路径
	 */
	public static String urlConfig = "/cf/%s/%s/%s/%s";
	/**
	 * 统计请求路径
	 */
	public static String urlStat = "/stat/338/%s/%s/%s/%s/%s?uuid=%s&imei=%s&anid=%s&mac=%s&utdid=%s";

	/**
	 * Unlike urlStat, whose first segment is fixed, js_urlStat takes that segment as {0} and has
	 * no device parameters after uuid.
	 */
	public static String js_urlStat = "/stat/{0}/{1}/{2}/{3}/{4}/{5}?uuid={6}";
	/**
	 * 更新请求地址
	 */
	public static String urlUpdate = "/avr/%s/%s/%s/%s/%s?ver=%s";
	/**
	 * 自定义请求地址
	 */
	public static String urlCustom = "/ad/9/338/%s/%s/%s/%s/%s/%s/%s?uuid=%s&imei=%s&anid=%s&mac=%s&utdid=%s";
	public static String urlCustom_defind = "/ad/9/338/%s/%s/%s/%s/%s/%s?uuid=%s&imei=%s&anid=%s&mac=%s&utdid=%s";
	public static String urlCustom_splash ="/ad/9/338/%s/%s/%s/%s/%s/%s?uuid=%s&adps=%s&dr=%s&imei=%s&anid=%s&mac=%s&utdid=%s";

	/**
	 * 交换广告
	 */
	public static String urlExchange = "/ad/45/338/%s/%s/%s/%s/%s/%s/%s/%s/%s?uuid=%s&imei=%s&anid=%s&mac=%s&utdid=%s";
	public static String urlExchange_splash = "/ad/45/338/%s/%s/%s/%s/%s/%s?uuid=%s&adps=%s&dr=%s&imei=%s&anid=%s&mac=%s&utdid=%s";
	/**
	 * 融合广告
	 */
	public static String urlMogo = "/ad/27/338/%s/%s/%s/%s/%s/%s/%s?uuid=%s&imei=%s&anid=%s&mac=%s&utdid=%s";
	/**
	 * 高级广告
	 */
	public static String urlPremium = "/ad/48/338/%s/%s/%s/%s/%s/%s/%s/%s/%s/%s?uuid=%s&imei=%s&anid=%s&mac=%s&ipb=%s&lan=%s&np=%s&utdid=%s";
	/**
	 * Has nine path %s instead of urlPremium's ten; the splash variant also has nine and adds adps
	 * and dr after uuid.
	 */
	public static String urlPremium_defind = "/ad/48/338/%s/%s/%s/%s/%s/%s/%s/%s/%s?uuid=%s&imei=%s&anid=%s&mac=%s&ipb=%s&lan=%s&np=%s&utdid=%s";
	public static String urlPremium_splash = "/ad/48/338/%s/%s/%s/%s/%s/%s/%s/%s/%s?uuid=%s&adps=%s&dr=%s&imei=%s&anid=%s&mac=%s&ipb=%s&lan=%s&np=%s&utdid=%s";
	
	
	/**
	 * 推荐广告请求地址
	 */
	public static String urlRecommend = "/ad/54/338/%s/%s/%s/%s/%s/%s/%s/%s/%s/%s?uuid=%s&imei=%s&anid=%s&mac=%s&utdid=%s";
	public static String urlRecommend_splash = "/ad/54/338/%s/%s/%s/%s/%s/%s/%s?uuid=%s&adps=%s&dr=%s&imei=%s&anid=%s&mac=%s&utdid=%s";

	/**
	 * 记录数据请求路径
	 */
	public static String urlRecordData = "/batch.ashx";

	/**
	 * Nothing separates {8} from uuid=, so whatever fills {8} sits directly before it; urlClick
	 * has the same %s%suuid= shape.
	 */
	public static String js_urlClick = "/clk/{0}/{1}/{2}/{3}/{4}/{5}/{6}/{7}{8}uuid={9}";

	/**
	 * 点击统计地址
	 */
	public static String urlClick = "/clk/338/%s/%s/%s/%s/%s/%s/%s%suuid=%s&imei=%s&anid=%s&mac=%s&utdid=%s";

	/**
	 * 用户操作统计
	 */
	public static String urlAction = "/act/338/%s/%s/%s/%s/%s/%s/%s?uuid=%s&utdid=%s";

	/**
	 * 获取外网IP
	 */
	public static String urlGetIp = "/GetIP.ashx";

	public static String urlCheckApp = "/InstalledApp.ashx?uuid=%s&pn=%s&mac=%s";
	
	/**
	 * An absolute URL that is not combined with the domain parts.
	 */
	public static String urlBrowserList = "http://storage.sampleads.example/sdk/browser/";

	static {
		// Runs once at class load: isTestModel is true only if the file exists then, and an
		// exception leaves it false. The getters read the public field on every call, so a later
		// assignment takes effect.
		try {
			File testFile = new File("/sdcard/SampleAds/test.sampleads");
			if (testFile.exists()) {
				isTestModel = true;
			} else {
				isTestModel = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getSecondDomain() {
		return isTestModel ? secondTestDomain : secondDomain;
	}

	/**
	 * Picks a third label by modulo: a draw of 7 gives 7 % 4 = 3, the fourth entry. In test mode
	 * the list has one entry, so the result is always "com".
	 */
	public static String getThirdDomain() {
		Random random = new Random();
		int random_second = Math.abs(random.nextInt());
		return getThirdDomains().get(random_second % getThirdDomains().size());
	}

	public static ArrayList<String> getThirdDomains() {
		// Test mode builds a new one-entry list on each call; otherwise the shared thirdDomains
		// list itself is returned, not a copy.
		return isTestModel ? new StringList(new String[] { "com" })
				: thirdDomains;
	}
	

}
