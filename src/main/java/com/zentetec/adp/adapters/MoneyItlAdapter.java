/*
 * Fetches one interstitial ad from an ad server in a server-to-server exchange and shows it,
 * either in the adapter's own WebView dialogs or by handing it on to a chain of partner networks.
 * handle() gathers config, the Activity, the screen density and the WebView user agent, arms a
 * timeout and starts an S2sRequestTask thread. The request helpers build a signed form POST,
 * parseS2sXml turns the XML reply into a VideoAdInfo, showS2sSdkAd and prepareAdView choose the
 * display path, and sendInterstitialRequestResult reports the outcome. showInterstitialAd and
 * handleAdClick then share the fields adData, webView, configCenter and networkChain, which only
 * hold values after the earlier steps ran.
 */
package com.zentetec.adp.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zentetec.adapter.AdapterFactory;
import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.adview.AdConfigDialog;
import com.zentetec.adview.MoneyWebView;
import com.zentetec.adview.MoneyWebView2;
import com.zentetec.adview.ShowFullScreenDialog;
import com.zentetec.adview.ShowInfoDialog;
import com.zentetec.controller.MoneyJsSingleton;
import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.controller.MoneySendClickSingleton;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.util.MoneyUtilTool;
import com.zentetec.interstitial.AdapterRegistry;
import com.zentetec.interstitial.InterstitialAdDialog;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.interstitial.MoneyInterstitial;
import com.zentetec.interstitial.MoneyInterstitialCore;
import com.zentetec.natives.model.Extra;
import com.zentetec.model.obj.Ration;
import com.zentetec.model.obj.VideoAdInfo;
import com.zentetec.mriad.view.MoneyRMWebView;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;
import com.zentetec.util.MoneyContent;
import com.zentetec.util.MoneyRequestDomain;
import com.zentetec.natives.util.MoneyScreenCalc;
import com.zentetec.util.MoneyUtil;
import com.zentetec.util.MoneyUtilTool;
import com.zentetec.util.RepeatCheck;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MoneyItlAdapter extends MoneyAdapter {
	/**
	 * 原值
	 */
	private String originalNid = "";
	/**
	 * Both originals are copied in the constructor because parseS2sXml rewrites the ration's type
	 * from the reply's type tag and its nid from adid; sendInterstitialRequestResult restores both
	 * when a request fails, so the next attempt starts from the configured values.
	 */
	private int originalType = 0;

	/**
	 * 配置参数,显示时间
	 */
	private int showDuration = 0;
	/**
	 * 配置参数,插屏动画过渡
	 */
	private int interstitialBehavior = 1;

	/**
	 * Parsed server reply; null means no usable ad. The show, click and reporting paths read it,
	 * and most of them check it for null first.
	 */
	VideoAdInfo adData;

	/**
	 * Set in handle() and refreshed in handleAdClick; buildRequestUrl and the loading views in
	 * showInterstitialAd use this field, while several other methods look the Activity up again
	 * into a local variable.
	 */
	Activity activity;

	/**
	 * webView
	 */
	WebView webView;

	/**
	 * webview加载相关
	 */
	RelativeLayout loadingLayout;

	/**
	 * UA
	 */
	private String userAgent = "";

	/**
	 * 智能分链
	 */
	ItlParamHolderChain networkChain;

	/**
	 * 统计js发送模式
	 */
	int trackJsMode = -1;

	int spareCount = 0;

	/**
	 * 配置文件
	 */
	 MoneyConfigInterface configInterface;
	 /**
	 * 配置文件
	 */
	 MoneyConfigCenter configCenter;

	 /**
	 * 半屏广告对话框
	 */
	InterstitialAdDialog popupAd;

	 /**
	 * 全屏广告对话框
	 */
	ShowFullScreenDialog fullScreenDialog;

	/**
	 * 判断活动方向
	 */
	private boolean isHorizontal = false;

	/**
	 * 屏幕密度
	 */
	private double density;

	/**
	 * 全屏浮层对话框
	 */
	AdConfigDialog fullScreenOverlay;

	/**
	 * 构造函数
	 */
	public MoneyItlAdapter(MoneyConfigInterface adsMoGoConfigTool, Ration ration) {
		super(adsMoGoConfigTool, ration);
		// Snapshot taken before any parse can change the ration, so a failed request can roll back
		// to these values.
		originalNid = ration.nid;
		originalType = ration.type;
		L.d("AdSDK", "start MoneyItlAdapter");
	}

	/**
	 * Nine placeholders in order: second domain, third domain, the literal 338, appId, network
	 * type, IMEI, Android ID, MAC without colons and UUID; buildRequestUrl fills them.
	 */
	private String requestUrlFormat = "http://api2.%s%s/ad/%s/%s/%s?imei=%s&anid=%s&mac=%s&uuid=%s";// 广告请求地址格式
	 /**
	  * Three placeholders fill the scheme, the first host label and the second host label.
	  * prepareAdView passes a scheme that starts with a double quote so the result can replace a
	  * quoted script attribute value.
	  */
	 String domainFormat = "%s://%s.%s.example";// 域名格式

	/**
	 * 半屏广告
	 */
	boolean isPopupAd = false;
	/**
	 * 全局平台id
	 */
	private String appId;
	/**
	 * 每个平台的key
	 */
	private String rationKey;
	/**
	 * mac地址
	 */
	private String macId;

	/**
	 * 统计用js
	 */
	private List<String> jsScripts = null;

	/**
	 * ItlMessageHandler keeps this adapter; showS2sApiAd posts message what=1 to it for video ads.
	 */
	Handler messageHandler = new ItlMessageHandler(this);

	/**
	 * 给webView发送握手JS
	 */
	public final void sendHandshake() {
		// The scripts go in first and the handshake after them, each as a javascript: URL on the
		// same WebView. jsScripts is only assigned in loadCachedJs, so that method runs before
		// this one.
		if (null != webView) {

			for (int i = 0; i < jsScripts.size(); i++) {
				String js = "javascript:"+jsScripts.get(i);
				webView.loadUrl(js);
			}

			// The value string sent in the handshake; it gets the extended form when MoneyUtil
			// reports extended mode for the current Activity.
			String value = "25";
			if (MoneyUtil.isExtendedMode((Activity) adsMogoConfigInterfaceReference.get().getActivityReference().get())) {
				value = "24,25";
			}

			// Impression and click URLs are copied into JSON arrays in order; a missing or empty
			// list gives an empty array, not null.
			JSONArray impArray = new JSONArray();
			if(adData != null && adData.getImp_url() != null && adData.getImp_url().size() > 0){
				ArrayList<String> impArrayNative = adData.getImp_url();
				for (int i = 0; i < impArrayNative.size(); i++) {
					String url = impArrayNative.get(i);
					impArray.put(url);
				}
			}

			JSONArray clkArray = new JSONArray();
			if(adData != null && adData.getClk_url() != null && adData.getClk_url().size() > 0){
				ArrayList<String> clkArrayNative = adData.getClk_url();
				for (int i = 0; i < clkArrayNative.size(); i++) {
					String url = clkArrayNative.get(i);
					clkArray.put(url);
				}
			}

			// ww and hh come from the ad's "w,h" string, e.g. "640,960" gives "640" and "960". An
			// empty string gives 320 and 400, a string with no comma leaves both empty, and so
			// does a null adData.
			String ww = "";
			String hh = "";
			if(adData != null){
				if (!TextUtils.isEmpty(adData.getWh())) {
					String[] wh = adData.getWh().split(",");
					if (wh.length > 1) {
						try {
							ww = wh[0];
							hh = wh[1];
						} catch (Exception e) {
							ww = "320";
							hh = "400";
						}
					}
				} else {
					ww = "320";
					hh = "400";
				}
			}

			// These request, impression and click templates keep their positional placeholders
			// {0}…{9} and are passed to buildHandshakeJs unfilled.
			String req = "http://ins."+ MoneyRequestDomain.getSecondDomain()+MoneyRequestDomain.getThirdDomain()+"/ins/req/{0}/{1}/{2}/{3}/{4}/{5}?mac={6}&imei={7}&androidid={8}{9}";
			String imp = "http://ins."+ MoneyRequestDomain.getSecondDomain()+MoneyRequestDomain.getThirdDomain()+"/ins/imp/{0}/{1}/{2}/{3}/{4}/{5}?mac={6}&imei={7}&androidid={8}{9}";
			String clk = "http://ins."+ MoneyRequestDomain.getSecondDomain()+MoneyRequestDomain.getThirdDomain()+"/ins/clk/{0}/{1}/{2}/{3}/{4}/{5}?mac={6}&imei={7}&androidid={8}{9}";

			// The current ration's "nid|type" key is added only while the shared map is turned
			// into a string and is then removed, so the handshake includes this adapter and the
			// shared counter map keeps no entry for it.
			HashMap<String, String> retainRequestInfo = RIBInterstitialCount.getNidAndType();
			if (null == retainRequestInfo) {
				retainRequestInfo = new HashMap<String, String>();
			}
			retainRequestInfo.put(getRation().nid + "|" + getRation().type, getRation().nid + "|" + getRation().type);
			String sjs = MoneyUtil.mapToString(retainRequestInfo);
			retainRequestInfo.remove(getRation().nid + "|" + getRation().type); // 清除当前adapter的缓存计数记录

			String additionArgs = String.format("http://api2.%s%s/clk/{0}/{1}/{2}/{3}", MoneyRequestDomain.getSecondDomain(), MoneyRequestDomain.getThirdDomain());

			String handshake = MoneyUtil.buildHandshakeJs((Context) adsMogoConfigInterfaceReference.get().getActivityReference().get(), value, 6, req, imp, clk, additionArgs, sjs, getRation().type + "", getRation().nid, adsMogoConfigInterfaceReference
							.get().getMoneyConfigCenter().getAppid(), adsMogoConfigInterfaceReference.get().getMoneyConfigCenter().getCountryCode(), impArray, clkArray, ww, hh,
					"0");
			L.e("AdSDK", "握手JS   " + handshake);
			webView.loadUrl(handshake);
		} else {
			L.d("AdSDK", "记载JS，握手时webview为null");
		}
	}

	/**
	 * Collects the tracking scripts for the handshake. Each script URL in the ad is read from a
	 * private SharedPreferences cache, or fetched and cached if that cache entry is empty.
	 */
	public final void loadCachedJs() {
		Activity activity = null;
		try{
			activity = (Activity) adsMogoConfigInterfaceReference.get().getActivityReference().get();
		}catch(Exception e){}
		if (null != activity) {
			ArrayList<String> jsUrlArray = adData.getMogo_adjs_url();
			ArrayList<String> jsContent = new ArrayList<String>();
			SharedPreferences sp = activity.getSharedPreferences("adomogojs", 0);
			if (jsUrlArray != null && jsUrlArray.size() > 0) {
				for (int i = 0; i < jsUrlArray.size(); i++) {
					String jsUrl = jsUrlArray.get(i);
					L.e("AdSDK", "s2s Interstitial ad js url ==  " + jsUrl);
					String jsContentStr = null;
					if (TextUtils.isEmpty(sp.getString(jsUrl, ""))) {
						L.e("AdSDK", "s2s Interstitial ad js  从网络获取并缓存");
						// Network fetch with a 5 second timeout; the result is stored even when it
						// is empty, and the empty check below then rejects it.
						MoneyNetWorkHelper helper = new MoneyNetWorkHelper(5 * 1000);
						jsContentStr = helper.getContentByGetType(jsUrl);
						SharedPreferences.Editor edit = sp.edit();
						edit.putString(jsUrl, jsContentStr);
						edit.commit();
					} else {
						L.e("AdSDK", "s2s Interstitial ad js 缓存中读取");
						jsContentStr = sp.getString(jsUrl, "");
					}

					// One empty script drops the whole list and stops the loop, so a partial set
					// of scripts is never used.
					if (TextUtils.isEmpty(jsContentStr)) {
						L.e("AdSDK", "s2s Interstitial ad js 存在异常");
						jsContent = new ArrayList<String>();
						break;
					} else {
						jsContent.add(jsContentStr);
					}
				}
			} else {
				L.e("AdSDK", "s2s Interstitial js url 没有返回");
			}

			// 如果AD中存在JS内容相关，则使用AD中的JS,若不存在，判断GetInfo中的Js返回值
			if (jsContent.size() > 0) {
				L.e("AdSDK", "使用AD中的js");
				jsScripts = jsContent;
				configCenter.setIsJsCount(true);
			}else{
				try {
					if (configCenter.getMogo_js() != null && configCenter.getMogo_js().size() > 0) {
						L.e("AdSDK", "使用getinfo中的js");
						jsScripts = configCenter.getMogo_js();
						configCenter.setIsJsCount(true);
					} else {
						L.e("AdSDK", "之前逻辑发送统计");
						configCenter.setIsJsCount(false);
					}
				} catch (Exception e) {
					L.e("AdSDK", "之前逻辑发送统计");
					configCenter.setIsJsCount(false);
				}
			}
		}
	}

	/**
	 * 解析pn和opt节点
	 */
	private ItlParamHolder parseAdXml(InputStream inputStream, String nodePageUrl, String nodePageTitle) {
		// Returns a holder only if the root element was seen; the two child tag names are
		// parameters (parseS2sXml passes "pn" and "opt"), and any parse error yields null.
		ItlParamHolder paramHolder = null;
		// 创建XmlPullParserFactory实例
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();// 由类XmlPullParserFactory实例来得到XmlPullParser对象
			parser.setInput(inputStream, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String nodeName = parser.getName();
				switch (eventType) {
					case XmlPullParser.START_TAG:
						if ("MogoADJson".equals(nodeName)) {
							paramHolder = new ItlParamHolder(this);
						} else if (nodePageUrl.equals(nodeName)) {
							if (paramHolder != null) {
								// nextText() reads the element's text and leaves the parser on its
								// end tag, so the loop's next() moves past it.
								paramHolder.setPageUrl(parser.nextText());
							}
						} else if (nodePageTitle.equals(nodeName)) {
							if (paramHolder != null) {
								paramHolder.setPageTitle(parser.nextText());
							}
						}
						break;
					default:
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			paramHolder = null;
		}
		return paramHolder;
	}

	/**
	 * 从XML文档中提取Tag内容
	 */
	private static String extractXmlTag(String tagName, String strXml) {
		// Returns the first occurrence of the tag wrapped again in its tags, except for "ad2",
		// whose bare inner content is returned. A missing tag gives "". For example
		// "x<networks>N</networks>" gives "<networks>N</networks>". An empty element "<t></t>"
		// also gives "", because the inner split yields an empty first piece.
		String strTag = "";
		try {
			if (strXml.indexOf("<" + tagName + ">") != -1) {
				String[] strArray = strXml.split("<" + tagName + ">");
				if (strArray != null && strArray.length > 1) {
					strArray = strArray[1].split("</" + tagName + ">");
					if (strArray != null && strArray.length > 0) {
						strTag = strArray[0];
					}
				}
			}
		} catch (Exception e) {
			L.e("AdSDK", e.getMessage());
		}
		// An empty result is never wrapped, so callers can concatenate the result without adding a
		// stray empty element.
		if (!strTag.equals("") && !tagName.equals("ad2")) {
			strTag = "<" + tagName + ">" + strTag + "</" + tagName + ">";
		}
		return strTag;
	}

	/**
	 * Map To Json
	 */
	private static String mapToJson(HashMap<String, String> map) {
		// A null map gives null, and so does a failure to serialize; otherwise the result is a
		// flat JSON object string.
		if (null == map) {
			return null;
		}
		String rerult = null;
		try {
			JSONObject jObject = new JSONObject(map);
			rerult = jObject.toString();
		} catch (Exception e) {
		}
		return rerult;
	}

	/**
	 * Sends the form POST synchronously on the calling thread and returns the body only for HTTP
	 * 200. Any other status or exception gives null.
	 */
	final String postHttpRequest(String url) {
		String result = null;
		BasicHttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_TIME);
		HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_TIME);
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		HttpPost request = new HttpPost(url);
		request.setHeader("AuthKey", "YOUR_AUTH_KEY");

		// buildPostParams must run before the signature because it assigns rationKey and macId.
		// appId is assigned only by buildRequestUrl, which has to run earlier for the signature to
		// include it.
		ArrayList<NameValuePair> postParameters = buildPostParams();

		// Signature input is the literal 338 followed by appId, ration type, rationKey and macId,
		// hashed with MD5; macId here still contains colons.
		String sourceStr = "338" + appId + getRation().type + rationKey + macId;

		String MD5SourceString = MoneyUtilTool.md5(sourceStr);
		request.setHeader("Signature", MD5SourceString);

		try {
			request.setEntity(new UrlEncodedFormEntity(postParameters, "UTF-8"));

			HttpResponse response = httpClient.execute(request);
			if (response.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(response.getEntity());
			}else{
				L.e("AdSDK", "S2S StatusCode :"+response.getStatusLine().getStatusCode());
			}
		} catch (Exception e) {
			L.e("AdSDK", "httpRequesGetHtml err:" + e);
		} finally {
			// A new client is built for each call, so its connection manager is shut down every
			// time, success or failure.
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * 发送页面加载成功时的统计数据
	 */
	@Override
	public void sendInterstitialShowSucceed() {
		// The page bridge is told about the show only for non-popup ads rendered in a
		// MoneyWebView2. The network chain gets an impression report before the base class records
		// the success.
		if (!isPopupAd && webView instanceof MoneyWebView2) {
			MoneyWebView2 webView2 = (MoneyWebView2) webView;
			webView2.nativeBridge.onShowSucceed();
		}
		if(networkChain != null && adData != null){
			networkChain.reportImpression(false, adData.getType()+"", adData.getAdid());
		}
		super.sendInterstitialShowSucceed();
	}

	/**
	 * UTF-8 is a charset every Java runtime must support, so the catch is not expected to run; if
	 * it did, the input would be returned unencoded.
	 */
	private static String urlEncode(String str) {
		try {
			str = URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {

		}
		return str;
	}

	/**
	 * The chosen domain is stored back into the ration, so later calls reuse the same one.
	 * Example: three domains and nextInt() = -7 give abs 7 % 3 = 1, the second domain. An empty or
	 * null list, or any other exception, falls back to "com".
	 */
	private String getThirdDomain() {
		String domain;
		try {
			if (getRation().thirdDomain != null && !getRation().thirdDomain.equals("")) {
				domain = getRation().thirdDomain;
			} else {
				Random random = new Random();
				ArrayList<String> domains = MoneyRequestDomain.getThirdDomains();
				int index = Math.abs(random.nextInt()) % domains.size();
				getRation().thirdDomain = domains.get(index);
				domain = getRation().thirdDomain;
			}
		} catch (Exception e) {
			getRation().thirdDomain = "com";
			domain = "com";
		}
		return domain;
	}

	/**
	 * Uses the activity field set in handle(). The MAC has its colons removed for the URL, e.g.
	 * "AA:BB" becomes "AABB". A formatting error gives null.
	 */
	final String buildRequestUrl() {
		String id_imei = GetUserInfo.getImei(activity);
		String id_androidID = GetUserInfo.getAndroidId(activity);
		String id_mac = GetUserInfo.getIDByMAC(activity).replace(":", "");
		String id_uuid = GetUserInfo.getDeviceID(activity);

		// Side effect: appId is only assigned here, and postHttpRequest's signature reads it.
		appId = adsMogoConfigInterfaceReference.get().getMoneyConfigCenter().getAppid();

		String networkType = getRation().type + "";
		String result = null;
		try {
			result = String.format(requestUrlFormat, MoneyRequestDomain.getSecondDomain(), getThirdDomain(), "338", appId, networkType, id_imei, id_androidID, id_mac, id_uuid);
		} catch (Exception e) {
			L.e("AdSDK", "getRequestUtl err:" + e);
		}
		return result;
	}

	final void showS2sApiAd() {
		L.i("AdSDK", "s2sShowApiAd");
		// Any ad that is not video type 8 takes the WebView path; type 8 takes the video path in
		// the else branch.
		if (adData == null || adData.getVideoType() != 8) {
			getRation().isVideo = 0;

			float width = 320;
			float height = 400;
			if (!TextUtils.isEmpty(adData.getWh())) {
				String[] wh = adData.getWh().split(",");
				if (wh.length > 1) {
					try {
						width = Integer.parseInt(wh[0]);
						height = Integer.parseInt(wh[1]);
					} catch (Exception e) {
						width = 320;
						height = 400;
					}
				}
			}
			// Refreshes the density field, which showInterstitialAd later uses to size the loading
			// spinner.
			density = MoneyScreenCalc.getDensity((Activity) adsMogoConfigInterfaceReference.get().getActivityReference().get());

			width = MoneyScreenCalc.convertToScreenPixels((int) width, density);
			height = MoneyScreenCalc.convertToScreenPixels((int) height, density);

			// ItlDelayedRunnable is posted to the core's handler rather than run inline; without a
			// handler nothing is posted.
			Handler adsHandler = adsMogoConfigInterfaceReference.get().getHandler();
			if (adsHandler != null) {
				Runnable r_removeView = new ItlDelayedRunnable(this);
				adsHandler.post(r_removeView);
			}
		} else {
			getRation().isVideo = 1;

			// Clears the partner networks so a video reply is never also routed through the
			// network chain, then signals messageHandler with what=1.
			if (adData.getNetworks() != null) {
				adData.setNetworks(null);
			}
			Message message = new Message();
			message.what = 1;
			messageHandler.sendMessage(message);
		}
	}

	/**
	 * Reads the whole response in 4 KB chunks into memory and returns the bytes. Any failure
	 * returns null, and the finally block always closes the stream and the connection.
	 */
	static byte[] loadImageBytes(String imgUrl) {
		byte[] data = null;
		HttpURLConnection conn = null;
		InputStream inStream = null;
		try {
			URL url = new URL(imgUrl);
			conn = (HttpURLConnection) url.openConnection();
			inStream = conn.getInputStream();
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024 * 4];
			int len = -1;
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			data = outStream.toByteArray();
			inStream.close();
			conn.disconnect();
			L.i("AdSDK", "load Image success");
			return data;
		} catch (Exception e) {
			L.e("AdSDK", e.getMessage());
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}

	/**
	 * 从广告html中提取带real_ad属性的图片地址
	 */
	static String extractAdImageUrl(String html) {
		String imgUrl = null;
		try {
			// The two alternatives cover real_ad written before src and after src; the URL lands
			// in group 1 or group 2. For example img real_ad="1" src="a.png" gives "a.png" from
			// group 1. Both forms need at least one character between the attributes, and the
			// match ignores case.
			Matcher matcher = Pattern.compile("<img[^>]+real_ad\\s*=\\s*['\"][^'\"]*['\"][^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>|<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]+real_ad\\s*=\\s*['\"][^'\"]*['\"][^>]*>",
					Pattern.CASE_INSENSITIVE).matcher(html);
			if (matcher.find()) {
				L.i("AdSDK", matcher.group() + "," + matcher.groupCount());
				// This pattern always has two groups, so the group whichever alternative matched
				// is used; no match returns null.
				if (matcher.groupCount() == 2) {
					imgUrl = matcher.group(1);
					if (imgUrl == null) {
						imgUrl = matcher.group(2);
					}
				}
			}
		} catch (Exception e) {
			L.e("AdSDK", e.getMessage());
		}
		return imgUrl;
	}

	/**
	 * webView点击：先通知页面，再处理点击
	 */
	void onAdClick(String clickUrl) {
		// The page bridge gets the click report before the native handling, which may open other
		// screens or close the dialog.
		if (webView != null && webView instanceof MoneyWebView2) {
			MoneyWebView2 web2 = (MoneyWebView2) webView;
			web2.nativeBridge.reportClick(clickUrl, adData.getSid(), adData.getType() + "");
		}
		handleAdClick(clickUrl);
	}

	/**
	 * Opens the click target according to the ad's landing type and tells the page bridge which
	 * kind of click it was. Native click counting happens only when JS counting is off, and the
	 * full-screen dialog is closed at the end unless a branch returned early.
	 */
	final void handleAdClick(String clickUrl) {
		try{
			activity = (Activity) adsMogoConfigInterfaceReference.get().getActivityReference().get();
		}catch(Exception e){}
		if (null == activity)
			return;
		if(adData == null)
			return;
		if (TextUtils.isEmpty(clickUrl)) {
			return;
		}

		Uri uri = Uri.parse(clickUrl);

		// Tracking URLs from the current config are passed to every download and fallback path.
		List<String> imp_array = adsMogoConfigInterfaceReference.get().getMoneyConfigCenter().adsMogoConfigDataList.getCurConfigData().getTrackUrls();

		int clk_type = 0;
		// Ads parsed from ad_url2/ad_html2 carry the download-extension flag and use la_type2; all
		// other ads use la_type.
		if(adData.isDownloadExtension()){
			clk_type = adData.getLa_type2();
		}else{
			clk_type = adData.getLa_type();
		}

		if (clk_type == 1) {// mailto
			try {
				Intent i = new Intent(android.content.Intent.ACTION_SENDTO, uri);
				activity.startActivity(i);
			} catch (Exception e) {
				L.e("AdSDK", "s2s Can't mailto:" + e);
			}
			if (webView != null && webView instanceof MoneyWebView2) {
				MoneyWebView2 web2 = (MoneyWebView2) webView;
				web2.nativeBridge.setClickType(2);
			}
			// Counting is skipped when JS scripts count, because the page then reports the click
			// itself.
			if (!configCenter.getIsJsCount()) {
				sendInterstitialClickCount();
			}
		} else if (clk_type == 2) {// 下载
			// A lat of "0" means a direct download, optionally confirmed first; any other value
			// opens ShowInfoDialog with the app details instead, and that branch does not call
			// sendInterstitialClickCount here.
			if (adData.getLat().trim().equals("0")) {
				if (configInterface.getDownloadIsShowDialog()) {

					String message;
					String title;
					String ok;
					String cancel;
					// A country code of "cn" (case-insensitive) picks the Chinese button texts;
					// any other code gets the English ones.
					if (configCenter.getCountryCode().equalsIgnoreCase("cn")) {
						message = "确定要下载吗?";
						title = "提示";
						ok = "确认";
						cancel = "取消";
					} else {
						message = "Are you sure you want to download?";
						title = "Message";
						ok = "OK";
						cancel = "Cancel";
					}

					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					// The positive button hands the URL and tracking list to
					// ItlInstallClickListener; the negative button goes to DownloadCancelListener.
					builder.setMessage(message).setTitle(title).setPositiveButton(ok, new ItlInstallClickListener(this, clickUrl,imp_array))
							.setNegativeButton(cancel, new DownloadCancelListener(this));
					builder.create();
					builder.show();
					if (webView != null && webView instanceof MoneyWebView2) {
						MoneyWebView2 web2 = (MoneyWebView2) webView;
						web2.nativeBridge.reportDialogShown("", getRation().type + "", adData.getTitle(),adData.getPromptInstall()+"");
					}
					// Returns before the full-screen dialog is closed at the end of this method,
					// so the ad stays visible while the user decides.
					return;

				} else {
					MoneyUtilTool.startDownloadService(adData.getPromptInstall(), clickUrl, adData.getTitle(), activity, adData.getPkg(), adData.getIurl(),
							adData.getRurl(), adData.getDurl(), imp_array);
					if (webView != null && webView instanceof MoneyWebView2) {
						MoneyWebView2 web2 = (MoneyWebView2) webView;
						web2.nativeBridge.setClickType(2);
					}
					if (!configCenter.getIsJsCount()) {
						sendInterstitialClickCount();
					}
				}
			} else {
				// Only an explicit landscape configuration counts as landscape; an undefined or
				// square orientation stays portrait.
				boolean isLandscape = false;
				Configuration configuration = activity.getResources().getConfiguration();
				int ori = configuration.orientation;
				if (ori == Configuration.ORIENTATION_LANDSCAPE) {
					isLandscape = true;
				} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
					isLandscape = false;
				}

				if (webView != null && webView instanceof MoneyWebView2) {
					MoneyWebView2 web2 = (MoneyWebView2) webView;
					web2.nativeBridge.setClickType(2);
				}

				MoneyInterstitialCore interstitialAdCore = adsMogoInterstitialCoreReference.get();
				new ShowInfoDialog(activity, adData.getAppIcon(), adData.getTitle(), adData.getApp_desc(), adData.getAppImage(), clickUrl, adData.getPromptInstall(),
						adData.getPkg(), adData.getIurl(), adData.getRurl(), adData.getDurl(), isLandscape, configCenter.getPngSize(),
						new S2sVideoClickListener(this,interstitialAdCore), imp_array).show();
				if (webView != null && webView instanceof MoneyWebView2) {
					MoneyWebView2 web2 = (MoneyWebView2) webView;
					web2.nativeBridge.reportDialogShown("", getRation().type + "", adData.getTitle(),adData.getPromptInstall()+"");
				}
			}
		} else if (clk_type == 3) {// 内置浏览器
			if (webView != null && webView instanceof MoneyWebView2) {
				MoneyWebView2 web2 = (MoneyWebView2) webView;
				web2.nativeBridge.setClickType(1);
			}
			L.d("AdSDK", "s2s La_type : 3");
			MoneySendClickSingleton.getInstance();
			MoneyJsSingleton.getInstance();
			// The adapter is registered in both singleton maps under its toString() key, and the
			// key is passed to MoneyWebView as "sendClickSingleton" so that screen can find this
			// adapter again.
			String key = this.toString();
			try{
				MoneyJsSingleton.getAdapters().put(key, this);
				MoneySendClickSingleton.getAdapters().put(key, this);
	
	
				Intent intent = new Intent(activity, MoneyWebView.class);
				Bundle b = new Bundle();
				if (TextUtils.isEmpty(adData.getDurl()) && TextUtils.isEmpty(adData.getIurl()) && TextUtils.isEmpty(adData.getRurl()) && TextUtils.isEmpty(adData.getPkg())) {
				} else {
					b.putString("durl", adData.getDurl());
					b.putString("iurl", adData.getIurl());
					b.putString("rurl", adData.getRurl());
					b.putString("pkg", adData.getPkg());
				}
				b.putString("mogo_title", adData.getTitle());
				b.putInt("promptInstall", adData.getPromptInstall());
				b.putString("link", clickUrl);
				b.putString("sendClickSingleton", key);
				intent.putExtras(b);
				activity.startActivity(intent);
				if (!configCenter.getIsJsCount()) {
					sendInterstitialClickCount();
				}
			}catch(Exception e){
				try {
					MoneySendClickSingleton.getAdapters().remove(key);
					AdapterFactory.startFallback(activity, imp_array, clickUrl);
					if (webView != null && webView instanceof MoneyWebView2) {
						MoneyWebView2 web2 = (MoneyWebView2) webView;
						web2.nativeBridge.setClickType(2);
					}
					if (!configCenter.getIsJsCount()) {
						sendInterstitialClickCount();
					}
				} catch (Exception e1) {
					L.e("AdSDK", "s2s startActivity err:" + e1);
				}
			}
		}else if(clk_type == 4){
			try {
				Intent i = new Intent(android.content.Intent.ACTION_SENDTO, uri);
				activity.startActivity(i);
			} catch (Exception e) {
				L.e("AdSDK", "s2s Can't sms:" + e);
			}
			if (webView != null && webView instanceof MoneyWebView2) {
				MoneyWebView2 web2 = (MoneyWebView2) webView;
				web2.nativeBridge.setClickType(2);
			}
			if (!configCenter.getIsJsCount()) {
				sendInterstitialClickCount();
			}
		}else if(clk_type == 5){
			try {
				Intent i = new Intent(Intent.ACTION_DIAL, uri);
		        // Dialing is started with FLAG_ACTIVITY_NEW_TASK; a failure is logged, and the
		        // click is still reported and counted below.
		        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(i);
			} catch (Exception e) {
				L.e("AdSDK", "s2s Can't call:" + e);
			}
			if (webView != null && webView instanceof MoneyWebView2) {
				MoneyWebView2 web2 = (MoneyWebView2) webView;
				web2.nativeBridge.setClickType(2);
			}
			if (!configCenter.getIsJsCount()) {
				sendInterstitialClickCount();
			}
		}else if (clk_type==7){
			try {
				AdapterFactory.startFallback(activity, imp_array, clickUrl);
			}catch (Exception e){
				L.e("AdSDK", "s2s startActivity err:" + e);
			}
			if (webView != null && webView instanceof MoneyWebView2) {
				MoneyWebView2 web2 = (MoneyWebView2) webView;
				web2.nativeBridge.setClickType(2);
			}
			if (!configCenter.getIsJsCount()) {
				sendInterstitialClickCount();
			}
		}
		else if (clk_type == 10) {// 音视频
		    if (clickUrl.toLowerCase().endsWith(".mp3")) {
				try {
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					intent.setDataAndType(uri, "audio/*");
					activity.startActivity(intent);
				} catch (Exception e) {
					L.e("AdSDK", "s2s startActivity err(mp3):" + e);
				}
			} else if (clickUrl.toLowerCase().endsWith(".mp4")) {
				try {
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					intent.setDataAndType(uri, "video/*");
					activity.startActivity(intent);
				} catch (Exception e) {
					L.e("AdSDK", "s2s startActivity err(mp4):" + e);
				}
			}else{
				AdapterFactory.startFallback(activity, imp_array, clickUrl);
			}
			if (webView != null && webView instanceof MoneyWebView2) {
				MoneyWebView2 web2 = (MoneyWebView2) webView;
				web2.nativeBridge.setClickType(2);
			}
			if (!configCenter.getIsJsCount()) {
				sendInterstitialClickCount();
			}
		} else if (clk_type == 11) {
			if (webView != null && webView instanceof MoneyWebView2) {
				MoneyWebView2 web2 = (MoneyWebView2) webView;
				web2.nativeBridge.setClickType(2);
			}
			if (!configCenter.getIsJsCount()) {
				sendInterstitialClickCount();
			}
			try {
				// A URL containing "://" is opened as a deep link; otherwise the ad's package is
				// launched through the package manager.
				if (clickUrl.contains("://")) {// deeplink
					Intent i = new Intent();
					i.setAction(android.content.Intent.ACTION_VIEW);
					i.setData(uri);
					activity.startActivity(i);
				} else {
					Intent i = activity.getPackageManager().getLaunchIntentForPackage(adData.getPkg());
					activity.startActivity(i);
				}
			} catch (Exception e) {
				L.w("AdSDK", "onclick open activity err:" + e);
				Toast.makeText(activity, "打开应用失败", Toast.LENGTH_SHORT).show();
			}
		} else {
			// Any unlisted type opens the URL with ACTION_VIEW, and the click is counted only if
			// the activity started without an exception.
			try {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				intent.setData(uri);
				activity.startActivity(intent);
				if (!configCenter.getIsJsCount()) {
					sendInterstitialClickCount();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Every branch that reaches this point closes the full-screen dialog, telling the bridge
		// first, so the ad disappears after the click.
		if (fullScreenDialog != null) {
			if(webView instanceof MoneyWebView2) {
				MoneyWebView2 web2 = (MoneyWebView2) webView;
				web2.nativeBridge.onClose();
			}
			fullScreenDialog.closeDialog();
		}
	}

	/**
	 * 请求返回后准备广告视图
	 */
	void prepareAdView() {
		// Builds the view for the parsed ad and reports whether it is ready. Popup ads need only a
		// non-blank title. Rich-media ads load at once and report later, and plain ads report
		// success here for ad_url or after the image task for ad_html.
		Activity activity = null;
		try {
			activity = (Activity) adsMogoConfigInterfaceReference.get().getActivityReference().get();
		} catch (Exception e) {
		}
		if (null == activity) {
			return;
		}
		if (adData == null) {
			sendInterstitialRequestResult(false);
			return;
		}
		if (isPopupAd) {
			if (adData.getTitle() != null && !adData.getTitle().trim().equals("")) {
				popupAd = InterstitialAdDialog.getInstance();
				popupAd.setListener(new ItlPopupListener(this));
				sendInterstitialRequestResult(true);
			} else {
				sendInterstitialRequestResult(false);
			}
			return;
		}

		// Rich-media ads use MoneyRMWebView only when their HTML refers to "mraid.js" after
		// position 0. Otherwise loaded stays false and the ad falls through to the plain
		// MoneyWebView2 path below.
		if (adData.getRm() == 1) {
			webView = new MoneyRMWebView(activity, new ItlRMWebViewListener(this), false);
			webView.setOnTouchListener(new ItlRMTouchListener(this));
			boolean loaded = false;
			if (!TextUtils.isEmpty(adData.getAd_url())) {
				String rmHtml = adData.getRmHtml();
				if (rmHtml != null && rmHtml.indexOf("mraid.js") > 0) {
					// The quoted "mraid.js" source becomes the bridge script URL, a closing script
					// tag and a second script tag for the mraid script. Both URLs are built with
					// domainFormat, the first with the quote kept as part of the scheme.
					rmHtml = rmHtml.replace("\"mraid.js\"",
							String.format(domainFormat, "\"http", "my", "adserver")
							+ "/SDK/IOS/rm/adRM/android_ad_bridge.js\"></script><script type=\"application/javascript\" src=\""
							+ String.format(domainFormat, "http", "my", "adserver")
							+ "/SDK/IOS/rm/adRM/android_mraid.js\"");
					loaded = true;
				}
				L.d("AdSDK", ">>rmHtml>>" + rmHtml);
				if (loaded) {
					// Fetched rich-media HTML is loaded with ad_url as its base URL, so relative
					// links resolve against the page it came from.
					webView.loadDataWithBaseURL(adData.getAd_url(), rmHtml, "text/html", "UTF-8", null);
				}
			} else if (!TextUtils.isEmpty(adData.getAd_html())) {
				String adHtml = adData.getAd_html();
				if (adHtml.indexOf("mraid.js") > 0) {
					adHtml = adHtml.replace("\"mraid.js\"",
							String.format(domainFormat, "\"http", "my", "adserver")
							+ "/SDK/IOS/rm/adRM/android_ad_bridge.js\"></script><script type=\"application/javascript\" src=\""
							+ String.format(domainFormat, "http", "my", "adserver")
							+ "/SDK/IOS/rm/adRM/android_mraid.js\"");
					loaded = true;
				}
				L.d("AdSDK", ">>rmHtml>>" + adHtml);
				if (loaded) {
					webView.loadDataWithBaseURL(null, adHtml, "text/html", "UTF-8", null);
				}
			}
			// A 10 second timer replaces the request timeout, and no result is sent from here for
			// rich media.
			if (loaded) {
				startTimer(10000);
				trackJsMode = 0;
				return;
			}
		}

		webView = new MoneyWebView2(activity, configCenter.getIsJsCount());
		webView.setWebViewClient(new ItlWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// A URL ad reports success at once, but the page itself is only loaded in
		// showInterstitialAd.
		if (!TextUtils.isEmpty(adData.getAd_url())) {
			trackJsMode = 0;
			sendInterstitialRequestResult(true);
		} else if (!TextUtils.isEmpty(adData.getAd_html())) {
			String adHtml = adData.getAd_html();
			String loadFlag = String.format(domainFormat, "adserver", "www", "adserver") + "?action=load";
			// Mode 1 when the HTML contains the load flag (domainFormat filled with adserver, www,
			// adserver, then "?action=load"); otherwise mode 0.
			trackJsMode = adHtml.indexOf(loadFlag) == -1 ? 0 : 1;
			L.d("AdSDK", "s2s adsmogoJs : " + trackJsMode);
			// The image tagged real_ad is looked up in the HTML and loaded on a new thread by
			// ItlImageLoadTask; extractAdImageUrl may pass null when no such tag exists.
			String imageUrl = extractAdImageUrl(adData.getAd_html());
			new Thread(new ItlImageLoadTask(this, imageUrl)).start();
		} else {
			L.e("AdSDK", "s2s Ad_url and Ad_html is null");
			sendInterstitialRequestResult(false);
		}
		webView.setOnTouchListener(new ItlTouchListener(this));
	}

	/**
	 * 隐藏加载中视图
	 */
	void hideLoadingLayout() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 展示s2s返回的联盟广告，没有联盟时展示api广告
	 */
	void showS2sSdkAd() {
		L.i("AdSDK", "s2sShowSdkAd");
		// A reply without partner networks is shown as the server's own ad. With networks, one
		// chain is built on first use and reused, and removeCurrentAdapter is called on it each
		// time.
		if (adData != null) {
			ArrayList<Ration> networks = adData.getNetworks();
			if (networks == null) {
				showS2sApiAd();
			} else {
				if (networkChain == null) {
					networkChain = new ItlParamHolderChain(this, (MoneyInterstitial) configInterface, networks);
				}
				networkChain.removeCurrentAdapter();
			}
		} else {
			L.e("AdSDK", "s2sShowSdkAd s2s is null");
			sendInterstitialRequestResult(false);
		}
	}


	@Override
	public Ration click() {
		return null;
	}

	// 推广全屏广告关闭
	@Override
	public void closeInterstitialAD() {
		// Both possible containers are closed: the full-screen dialog after notifying the
		// MoneyWebView2 bridge, and the rich-media overlay after onCloseFull; errors from the
		// rich-media call are ignored.
		super.closeInterstitialAD();
		L.d("AdSDK", "MoneyItlAdapter closeInterstitialAD");
		if (fullScreenDialog != null) {
			if(webView instanceof MoneyWebView2){
				MoneyWebView2 web2 = (MoneyWebView2) webView;
				web2.nativeBridge.onClose();
			}
			fullScreenDialog.closeDialog();
		}
		if(fullScreenOverlay != null){
			if(webView != null){
				try{
					if (webView instanceof MoneyRMWebView) {
						MoneyRMWebView adWebView = (MoneyRMWebView) webView;
						adWebView.onCloseFull();
					}
				}catch(Exception e){}
			}
			fullScreenOverlay.dismiss();
		}
	}

	@Override
	public void finish() {
	}

	@Override
	public void handle() {
		// Stores the config interface; a missing one is reported as a failure at once.
		try {
			configInterface = adsMogoConfigInterfaceReference.get();
			if (null == configInterface) {// 出现异常，返回false状态
				sendInterstitialRequestResult(false);
				return;
			}
		} catch (Exception e) {
			L.e("AdSDK", " s2sInterstitial extra is null:" + e);
		}

		try {
			Extra extra = adsMogoConfigInterfaceReference.get().getMoneyConfigCenter().adsMogoConfigDataList.getCurConfigData().getExtra();
			if (extra != null) {
				// ach and ib from the config extra become the default display time and transition;
				// showInterstitialAd replaces the time with the ad's own ach in milliseconds when
				// that is nonzero. An exception here fails the request.
				showDuration = extra.ach;
				interstitialBehavior = extra.ib;
			} else {
				L.e("AdSDK", " s2sInterstitial extra is null");
			}
		} catch (Exception e) {
			L.e("AdSDK", " s2sInterstitial extra is null:" + e);
			sendInterstitialRequestResult(false);
			return;
		}

		try {
			configCenter = adsMogoConfigInterfaceReference.get().getMoneyConfigCenter();
		} catch (Exception e) {
			configCenter = null;
		}

		// Without a live Activity the method returns before the timer is armed, so this adapter
		// reports no result or timeout for the attempt.
		WeakReference<Activity> activityReference2 = adsMogoConfigInterfaceReference.get().getActivityReference();
		if (null == activityReference2) {
			return;
		}

		activity = activityReference2.get();
		if (null == activity) {
			return;
		}
		density = MoneyScreenCalc.getDensity((Activity) adsMogoConfigInterfaceReference.get().getActivityReference().get());
		// The timeout is the base TIMEOUT_TIME plus 15000 ms; requestTimeOut then reports a
		// failure.
		startTimer(MoneyAdapter.TIMEOUT_TIME + 15 * 1000);

		try {
			Context context = (Context) adsMogoConfigInterfaceReference.get().getActivityReference().get();
			// A throwaway WebView supplies the default user agent, sent as P11; if this fails,
			// userAgent stays "".
			WebView adsWebView = new WebView(context);
			WebSettings adsMogoWebSettings = adsWebView.getSettings();
			userAgent = adsMogoWebSettings.getUserAgentString();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			// Starts S2sRequestTask on a new thread so the network work runs off the caller's
			// thread; if starting fails, the request is reported as failed.
			new Thread(new S2sRequestTask(this)).start();
		}  catch (Exception e) {
			e.printStackTrace();
			sendInterstitialRequestResult(false);
		}
	}

	// 分链相关
	@Override
	public void sendInterstitialRequestResult(boolean success) {
		// 如果这是分链前请求 就在这里处理呈现
		if (success && networkChain != null && networkChain.requestSucceed && networkChain.ended) {
			L.i("AdSDK", "sendInterstitialRequestResult is Succeed and showInterstitialAd");
			networkChain.requestSucceed = false;
			if(adData != null && RIBInterstitialCount != null){
				RIBInterstitialCount.setImpList(adData.getImp_url());
				RIBInterstitialCount.setClickList(adData.getClk_url());
			}
			showInterstitialAd();
		}else{
			setRequestSucceed(success);

			shoutdownTimer();

			if(!success){
				// A failure restores the ration's original nid and type that parseS2sXml may have
				// changed.
				getRation().nid = originalNid;
				getRation().type = originalType;
			}

			if (success && webView != null && webView instanceof MoneyWebView2) {
				MoneyWebView2 webView2 = (MoneyWebView2) webView;
				webView2.nativeBridge.reportLoad(webView, adData.getSid(), adData.getType() + "");
			}

			if (RIBInterstitialCount == null)
				L.e("AdSDK", "RIBInterstitialCount is null");
			else {
				// Marks "nid_type" in the shared counter map; sendHandshake uses "nid|type" keys,
				// so the two never collide.
				RIBInterstitialCount.getNidAndType().put(getRation().nid + "_" + getRation().type, getRation().nid + "_" + getRation().type);
				if (null != adsMogoCoreListener) {
					if (!success) {// 如果失败，就要清空缓存
						if(RIBInterstitialCount != null){
							RIBInterstitialCount.setImpList(null);
							RIBInterstitialCount.setClickList(null);
						}
						// On failure the impression and click lists are cleared so the next ad
						// does not inherit them. On success they are cleared only when the network
						// chain succeeded, since the chain reports on its own.
						adsMogoCoreListener.requestAdFail(null);
					} else {
						// 清空分链要统计的数据
						if (networkChain != null && networkChain.requestSucceed) {
							if(RIBInterstitialCount != null){
								RIBInterstitialCount.setImpList(null);
								RIBInterstitialCount.setClickList(null);
							}
						}
						adsMogoCoreListener.requestAdSuccess(null, getRation().type);
						startStaleDatedTimer();
					}
					// The core listener is dropped after its first result, so later calls skip
					// this block; the chain is then asked to show whichever adapter is ready.
					adsMogoCoreListener = null;
					if (networkChain != null) {
						networkChain.showReadyAdapter();
					}
					return;
				}
				// Without a core listener, a video reply of type 8 is closed straight away and a
				// failure ends the interstitial.
				if (null != adData) {// 视频广告直接发送关闭
					if (adData.getVideoType() == 8) {
						sendInterstitialCloseed(false);
						return;
					}
				}
				if (!success) {
					if(RIBInterstitialCount != null){
						RIBInterstitialCount.setImpList(null);
						RIBInterstitialCount.setClickList(null);
					}
					coreSendInterstitialEnd();
					return;
				}
			}
		}
	}

	@Override
	public void sendInterstitialClickCount() {
		if(networkChain != null && adData != null)
			networkChain.reportClick(adData.getAdid(), adData.getType() + "");
		super.sendInterstitialClickCount();
	}

	/**
	 * 展示插屏广告
	 */
	@Override
	public void showInterstitialAd() {

		// 检查activity是否可用
		Activity activity = null;
		try{
			activity = (Activity) adsMogoConfigInterfaceReference.get().getActivityReference().get();
		}catch(Exception e){}
		// The Activity is checked before the base call and again after it, so no dialog is
		// attached to a finishing Activity.
		if (null == activity || activity.isFinishing()) {
			return;
		}

		super.showInterstitialAd();

		if (activity.isFinishing()) {
			return;
		}

		// A chain that succeeded shows its own network's ad; otherwise the order is popup, then
		// video type 8, then the WebView ad.
		if(networkChain != null && networkChain.requestSucceed){
			networkChain.showInterstitial(false);
		}else{
			if (isPopupAd) {
				popupAd.show(activity, adData.getTitle(), adData.getLogo_h(), adData.getLogo_l(), adData.getDesc(), adData.getConfirm(), adData.getCancel());
			} else if (adData.getVideoType() == 8) {
				AdapterRegistry.getInstance();
				String key = this.toString();
				try {
					// The adapter is registered under its toString() key, and the key is passed as
					// "adsMogoInterstitialSendCount" so the video screen can call back. Failing to
					// start removes the entry and reports a failure.
					AdapterRegistry.getAdapters().put(key, this);
					Intent intent = new Intent(activity, MoneyWebView.class);
					Bundle b = new Bundle();
					b.putInt("promptInstall", adData.getPromptInstall());
					b.putSerializable("s2s",adData);
					b.putBoolean("isItl", true);
					b.putString("adsMogoInterstitialSendCount", key);
					intent.putExtras(b);
					activity.startActivity(intent);
				} catch (Exception e) {
					AdapterRegistry.getAdapters().remove(key);
					Log.e("AdSDK", "You havn't register MoneyWebView at AndroidManifest");
					sendInterstitialRequestResult(false);
				}
			} else if (webView != null && adData != null) {
				if (adData.getRm() == 1) {
					// The close button shows unless the rich-media view asks for a custom close; a
					// failed cast also keeps the button.
					boolean showClose = true;
					try{
						MoneyRMWebView adWebView = (MoneyRMWebView) webView;
						if(adWebView.getUseCustomClose()){
							showClose = false;
						}else{
							showClose = true;
						}
					}catch(Exception e){
						showClose = true;
					}

					if(webView != null){
						try{
							if (webView instanceof MoneyRMWebView) {
								MoneyRMWebView adWebView = (MoneyRMWebView) webView;
								adWebView.onShowFull();
							}
						}catch(Exception e){}
					}

					if (adData.getAch() != 0) {
						// ach is in seconds and becomes milliseconds, e.g. 5 becomes 5000; zero
						// keeps the value from the config extra.
						showDuration = adData.getAch() * 1000;
					}

					//浮层全屏浮层
					fullScreenOverlay = new AdConfigDialog(activity);
					fullScreenOverlay.setAdapter(this);
					fullScreenOverlay.showDialogWithView(webView,showClose);
					fullScreenOverlay.show();

					sendInterstitialShowSucceed();
					return;
				}


				// This is where a URL ad's page is actually loaded; HTML ads load their markup
				// with no base URL.
				if (!TextUtils.isEmpty(adData.getAd_url())) {
					webView.loadUrl(adData.getAd_url());
				} else if (!TextUtils.isEmpty(adData.getAd_html())) {
					webView.loadDataWithBaseURL(null, adData.getAd_html(), "text/html", "UTF-8", null);
				} else {
					sendInterstitialRequestResult(false);
					L.e("AdSDK", "ad_url and ad_html is null");
				}

				int[] screenWH = MoneyScreenCalc.getWidthAndHeight(activity);
				if (null == screenWH || screenWH.length < 2) {
					sendInterstitialRequestResult(false);
					return;
				}

				float imgW;
				float imgH;

				// A missing size falls back to "320,400"; a size without a comma or with
				// non-integer parts fails the request.
				String[] imgWAndH = (TextUtils.isEmpty(adData.getWh()) ? "320,400" : adData.getWh()).split(",");
				if (null == imgWAndH || imgWAndH.length < 2) {
					sendInterstitialRequestResult(false);
					return;
				} else {
					try {
						imgW = Integer.parseInt(imgWAndH[0]);
						imgH = Integer.parseInt(imgWAndH[1]);
					} catch (Exception e) {
						L.e("AdSDK", "get imgWAndH err:" + e);
						sendInterstitialRequestResult(false);
						return;
					}
				}

				ProgressBar pBar = new ProgressBar(this.activity);
				RelativeLayout progreBarLayout = new RelativeLayout(this.activity);
				// The spinner is 30 dp, scaled by density; a density of 2.0 gives 60 by 60 pixels.
				// The backdrop is black with alpha 100 out of 255.
				RelativeLayout.LayoutParams lp_progress = new RelativeLayout.LayoutParams((int) (30 * density), (int) (30 * density));
				lp_progress.addRule(RelativeLayout.CENTER_IN_PARENT);
				progreBarLayout.setBackgroundColor(0xff000000);
				progreBarLayout.getBackground().setAlpha(100);
				progreBarLayout.addView(pBar, lp_progress);
				loadingLayout = progreBarLayout;

				// The WebView and the loading layer both fill the container, with the loading
				// layer on top until hideLoadingLayout hides it.
				RelativeLayout container = new RelativeLayout(this.activity);
				RelativeLayout.LayoutParams lp_adView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				lp_adView.addRule(RelativeLayout.CENTER_IN_PARENT);
				if (null != webView) {
					container.addView(webView, lp_adView);
				}
				if (null != loadingLayout) {
					container.addView(loadingLayout, lp_adView);
				}

				boolean isFullScreen;
				// Ad size 5 means full screen; any other size uses the half-screen dialog.
				if (adData.getAdSize() == 5) {
					isFullScreen = true;
				} else {
					isFullScreen = false;
				}

				if (adData.getAch() != 0) {
					showDuration = adData.getAch() * 1000;
				}
				fullScreenDialog = new ShowFullScreenDialog(activity, isFullScreen, showDuration, interstitialBehavior, configCenter.isShowMask());
				fullScreenDialog.setMoneyAdapter(this);

				if (isFullScreen) {// 全屏
					if (isHorizontal) {// 横屏
						// In landscape the screen's second dimension is matched to the image
						// width. The larger ratio is used so the image covers the screen, and the
						// overflow is centred by an equal border on the longer side.
						double scale1 = screenWH[1] / imgW;
						double scale2 = screenWH[0] / imgH;
						double scale = scale1 >= scale2 ? scale1 : scale2;
						int adImageWidth = (int) (imgW * scale);
						int adImageHeight = (int) (imgH * scale);

						int lBorder = 0;
						int tBorder = 0;
						if (adImageWidth - screenWH[1] > adImageHeight - screenWH[0]) {
							lBorder = (adImageWidth - screenWH[1]) / 2;
						} else if (adImageHeight - screenWH[0] > adImageWidth - screenWH[1]) {
							tBorder = (adImageHeight - screenWH[0]) / 2;
						}

						fullScreenDialog.showFullAdDialog(container, true, adImageWidth, adImageHeight, lBorder, tBorder);
						// The auto-close thread starts only when a display time is set; with zero
						// the dialog stays until it is closed.
						if (showDuration != 0) {
							fullScreenDialog.startThread();
						}
					} else {// 竖屏
						// Example: a 720x1280 screen and a 320x400 image give ratios 2.25 and 3.2,
						// so the scale is 3.2 and the image becomes 1024x1280. The width overflow
						// of 304 beats 0, so lBorder is 152 and tBorder is 0.
						double scale1 = screenWH[0] / imgW;
						double scale2 = screenWH[1] / imgH;
						double scale = scale1 >= scale2 ? scale1 : scale2;
						int adImageWidth = (int) (imgW * scale);
						int adImageHeight = (int) (imgH * scale);
						int lBorder = 0;
						int tBorder = 0;
						if (adImageWidth - screenWH[0] > adImageHeight - screenWH[1]) {
							lBorder = (adImageWidth - screenWH[0]) / 2;
						} else if (adImageHeight - screenWH[1] > adImageWidth - screenWH[0]) {
							tBorder = (adImageHeight - screenWH[1]) / 2;
						}

						fullScreenDialog.showFullAdDialog(container, true, adImageWidth, adImageHeight, lBorder, tBorder);
						if (showDuration != 0) {
							fullScreenDialog.startThread();
						}
					}
				} else {// 半屏
					if (isHorizontal) {// 横屏
						// In landscape the half-screen size is passed as height then width, the
						// opposite of the portrait call below.
						fullScreenDialog.showFullAdDialog(container, true, (int)imgH, (int)imgW, true);
						if (showDuration != 0) {
							fullScreenDialog.startThread();
						}
					} else {// 竖屏
						fullScreenDialog.showFullAdDialog(container, true, (int)imgW, (int)imgH, true);
						if (showDuration != 0) {
							fullScreenDialog.startThread();
						}
					}
				}
				sendInterstitialShowSucceed();
			}
		}
	}

	@Override
	public boolean onInterstitialVideoSendClick() {
		L.d("AdSDK","onInterstitialVideoSendClick");
		boolean clickResult = false;
		if (adData != null) {
			if (!TextUtils.isEmpty(adData.getVideoClkUrl())) {
				handleAdClick(adData.getVideoClkUrl());
				clickResult = true;
			}
		}
		return clickResult;
	}

	/**
	 * 视频播放成功
	 *
	 * @param isSucceed
	 *            播放是否成功
	 */
	@Override
	public void onInterstitialVideoSendResult(boolean isSucceed) {
		// A failed playback only unregisters the adapter from AdapterRegistry; a successful one
		// reports the show.
		if (!isSucceed) {
			AdapterRegistry.getInstance();
			String key = this.toString();
			try{
				AdapterRegistry.getAdapters().remove(key);
			}catch(Exception e){}
		} else {
			sendInterstitialShowSucceed();
		}
	}

	@Override
	public void onInterstitialVideoSendCloseed() {
		sendInterstitialCloseed(false);
	}

	@Override
	public void onInterstitialVideoEndSendResult() {
		super.onInterstitialVideoEndSendResult();
		// The play-end listener is called at most once, because it is cleared after the call.
		if (adsMogoCorePlayEndListener != null) {
			adsMogoCorePlayEndListener.playEnd();
			adsMogoCorePlayEndListener = null;
		}
	}

	/**
	 * This browser callback and the ones after it reach the page only when the view is a
	 * MoneyWebView2; rich-media views ignore them.
	 */
	@Override
	public void openMogoBrowser() {
		if (webView != null) {
			if (webView instanceof MoneyWebView2) {
				MoneyWebView2 webView2 = (MoneyWebView2) webView;
				webView2.nativeBridge.openBrowser();
			}
		}
	}

	@Override
	public void mogoBrowserJump() {
		if (webView != null) {
			if (webView instanceof MoneyWebView2) {
				MoneyWebView2 webView2 = (MoneyWebView2) webView;
				webView2.nativeBridge.onBrowserJump();
			}
		}
	}

	@Override
	public void mogoBrowserFinish() {
		if (webView != null) {
			if (webView instanceof MoneyWebView2) {
				MoneyWebView2 webView2 = (MoneyWebView2) webView;
				webView2.nativeBridge.onBrowserFinish();
			}
		}
	}

	@Override
	public void mogoBrowserClose() {
		if (webView != null) {
			if (webView instanceof MoneyWebView2) {
				MoneyWebView2 webView2 = (MoneyWebView2) webView;
				webView2.nativeBridge.onBrowserClose();
			}
		}
	}

	@Override
	public void sendAdapterCancel() {
		if (webView != null) {
			if (webView instanceof MoneyWebView2) {
				MoneyWebView2 webView2 = (MoneyWebView2) webView;
				webView2.nativeBridge.cancel();
			}
		}
	}

	@Override
	public void sendAdapterIswait(boolean b) {
		// The base class records the wait flag first, then the page bridge is told about it.
		super.sendAdapterIswait(b);
		if (webView != null) {
			if (webView instanceof MoneyWebView2) {
				MoneyWebView2 webView2 = (MoneyWebView2) webView;
				webView2.nativeBridge.setWait(b);
			}
		}
	}

	@Override
	public void requestTimeOut() {
		// A timeout goes through the normal failure path, which also restores the ration's nid and
		// type.
		L.e("AdSDK", "s2s time out");
		sendInterstitialRequestResult(false);
	}

	@Override
	public void clearCache() {
		// Only this adapter's reference to the WebView is dropped before the base clearing; the
		// view itself is not destroyed here.
		if (null != webView) {
			webView = null;
		}
		super.clearCache();
	}

	private ArrayList<NameValuePair> buildPostParams() {

		// Returns null when no Activity is available. As side effects it sets rationKey, macId and
		// isHorizontal, which the signature and the layout code read later.
		ArrayList<NameValuePair> rerult = null;

		Activity activity = null;
		try {
			activity = (Activity) adsMogoConfigInterfaceReference.get().getActivityReference().get();
		} catch (Exception e) {
		}
		if (null == activity)
			return rerult;

		rationKey = getRation().key;

		String p5 = GetUserInfo.getApplicationName(activity);
		String p11 = userAgent;
		// Unlike the request URL, the MAC here keeps its colons, and the same value goes into the
		// signature.
		macId = GetUserInfo.getIDByMAC(activity);
		String p13 = GetUserInfo.getImei(activity);
		String p14 = GetUserInfo.getImsi(activity);
		String p16 = GetUserInfo.getS2sNetworkType(activity);
		L.d("AdSDK", "s2s p16:" + p16);
		// P17 is the first five characters of the IMSI.
		String p17 = GetUserInfo.getImsi(activity).substring(0, 5);
		String p18 = urlEncode(Build.MODEL);
		String p19 = "Android_" + Build.VERSION.RELEASE;

		String p21 = "";
		String p20 = "";
		// Screen index 0 goes to P21 and index 1 to P20.
		int[] screenWH = MoneyScreenCalc.getWidthAndHeight(activity);
		if (screenWH.length > 1) {
			p21 = screenWH[0] + "";
			p20 = screenWH[1] + "";
		}

		String ll = adsMogoConfigInterfaceReference.get().getMoneyConfigCenter().getLatitudeAndlongitude();
		String p22 = "";
		if(!TextUtils.isEmpty(ll)){
			String[] llstrs = ll.split(",");
			if(llstrs.length > 1){
				// The stored "a,b" pair is sent in reverse order, e.g. "31.2,121.5" becomes
				// "121.5,31.2"; a value without a comma sends "".
				p22 = llstrs[1] + "," + llstrs[0];
			}
		}
		L.i("AdSDK", "p22---->ll:"+ll+"p22:"+p22);


		String p23 = "1";
		// P23 is "0" in test mode and "1" otherwise.
		if (getRation().testmodel) {
			p23 = "0";
		}

		String p24 = GetUserInfo.getLanguage();
		L.d("AdSDK", "s2s p24:" + p24);
		String p25 = GetUserInfo.getAndroidId(activity);
		String p26 = urlEncode(Build.MANUFACTURER);
		String p27 = "0";
		if (GetUserInfo.IsCanUseSdCard()) {
			p27 = "1";
		}
		String p28 = GetUserInfo.getLac(activity);
		String p29 = GetUserInfo.getCell(activity);
		String p30 = density + "";
		String p31 = GetUserInfo.getPackageName(activity);
		String p32 = "";
		// P32 is "2" for a horizontal screen and "1" otherwise; the flag is also kept for the
		// full-screen scaling in showInterstitialAd.
		isHorizontal = MoneyScreenCalc.getScreenIsHorizontal(activity);
		if (isHorizontal) {
			p32 = "2";
		} else {
			p32 = "1";
		}

		String p35 = MoneyUtil.requestTag;

		// 平板标志
		String p37 = "";
		if (GetUserInfo.isTabletDevice(activity)) { // 是平板设备
			p37 = "2";
		} else {
			p37 = "1";
		}

		String p39 = GetUserInfo.getConnectWifis(activity); // 连接的wifi信息


		// 智能插屏 文字识别后传给服务器的内容
		String p40 = MoneyContent.title;
		String p41 = MoneyContent.cat;
		String p42 = MoneyContent.url;
		String p43 = MoneyContent.keywords;

		L.d("AdSDK", "s2s chaping P39: " + p39);
		L.d("AdSDK", "s2s P37:" + p37);
		L.d("AdSDK", "s2s chaping P40: " + p40);
		L.d("AdSDK", "s2s chaping P41: " + p41);
		L.d("AdSDK", "s2s chaping P42: " + p42);
		L.d("AdSDK", "s2s chaping P43: " + p43);

		rerult = new ArrayList<NameValuePair>();

		rerult.add(new BasicNameValuePair("P01", rationKey));
		rerult.add(new BasicNameValuePair("P02", "0"));
		rerult.add(new BasicNameValuePair("P03", "0"));
		rerult.add(new BasicNameValuePair("P04", "2"));
		rerult.add(new BasicNameValuePair("P05", p5));
		rerult.add(new BasicNameValuePair("P11", p11));
		rerult.add(new BasicNameValuePair("P12", macId));
		rerult.add(new BasicNameValuePair("P13", p13));
		rerult.add(new BasicNameValuePair("P14", p14));
		rerult.add(new BasicNameValuePair("P16", p16));
		rerult.add(new BasicNameValuePair("P17", p17));
		rerult.add(new BasicNameValuePair("P18", p18));
		// p19 always starts with "Android_", so these three checks always pass and P19, P20 and
		// P21 are always sent.
		if (!TextUtils.isEmpty(p19)) {
			rerult.add(new BasicNameValuePair("P19", p19));
		}
		if (!TextUtils.isEmpty(p19)) {
			rerult.add(new BasicNameValuePair("P20", p20));
		}
		if (!TextUtils.isEmpty(p19)) {
			rerult.add(new BasicNameValuePair("P21", p21));
		}
		rerult.add(new BasicNameValuePair("P22", p22));
		rerult.add(new BasicNameValuePair("P23", p23));
		rerult.add(new BasicNameValuePair("P24", p24));
		rerult.add(new BasicNameValuePair("P25", p25));
		rerult.add(new BasicNameValuePair("P26", p26));
		rerult.add(new BasicNameValuePair("P27", p27));
		rerult.add(new BasicNameValuePair("P28", p28));
		rerult.add(new BasicNameValuePair("P29", p29));
		rerult.add(new BasicNameValuePair("P30", p30));
		rerult.add(new BasicNameValuePair("P31", p31));
		rerult.add(new BasicNameValuePair("P32", p32));
		rerult.add(new BasicNameValuePair("P33", "128"));
		rerult.add(new BasicNameValuePair("P35", p35));
		rerult.add(new BasicNameValuePair("P37", p37));
		rerult.add(new BasicNameValuePair("P39", p39));
		rerult.add(new BasicNameValuePair("P40", p40));
		rerult.add(new BasicNameValuePair("P41", p41));
		rerult.add(new BasicNameValuePair("P42", p42));
		rerult.add(new BasicNameValuePair("P43", p43));

		rerult.add(new BasicNameValuePair("adsize", "6"));
		String utdid = GetUserInfo.getUtdid(activity);
		rerult.add(new BasicNameValuePair("utdid", utdid));

		return rerult;
	}

	/**
	 * Works in two passes. First, when pn names an installed package, opt may rewrite the XML and
	 * choose mode 0 (read ad_url/ad_html) or mode 1 (read ad_url2/ad_html2). Then a pull parse
	 * fills a VideoAdInfo. Returns null when a rewrite rule rejects the reply.
	 */
	public final VideoAdInfo parseS2sXml(String strXml) throws IOException, XmlPullParserException {
		L.v("AdSDK", "s2s parseS2sXml:" + strXml);
		int mode = 0;
		try {
			ItlParamHolder paramHolder = parseAdXml(new ByteArrayInputStream(strXml.getBytes()), "pn", "opt");
			String pageUrl = "";
			String pageTitle = "";
			if (paramHolder != null) {
				pageUrl = paramHolder.getPageUrl();
				pageTitle = paramHolder.getPageTitle();
			}
			L.e("AdSDK", "pn == " + pageUrl + " opt == " + pageTitle);
			// The rewrite runs only when both pn and opt are present and pn names an installed
			// app; a non-numeric opt throws, and the outer catch leaves the XML unchanged.
			if (!TextUtils.isEmpty(pageUrl) && !TextUtils.isEmpty(pageTitle)) {
				boolean bInstalled = RepeatCheck.isAppInstalled((Context) adsMogoConfigInterfaceReference.get().getActivityReference().get(), pageUrl);
				if (bInstalled) {
					switch (Integer.parseInt(pageTitle)) {
						case 0: {
							// 精品广告去重
							if (strXml.indexOf("<ad2>") == -1) {									//是否存在第二代下载节点
								if (strXml.indexOf("<networks>") != -1) {							//是否存在联盟
									String ad2Xml = extractXmlTag("networks", strXml);
									String impUrlArr = extractXmlTag("sdkimp_url", strXml);
									String clkUrlArr = extractXmlTag("sdkclk_url", strXml);
									strXml = "<?xml version=\"1.0\"?><MogoADJson xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><status>0</status><type>"+originalType+"</type>"
											+ ad2Xml
											+ impUrlArr
											+ clkUrlArr
											+ "</MogoADJson>";
									mode = 0;
									L.d("AdSDK", "Remove duplicate  : " + strXml);
								}else{
									L.e("AdSDK","Remove duplicate : ad2 does not exist");
									return null;
								}
							}else{
								// With ad2, the bare ad2 contents (extractXmlTag strips its
								// wrapper) move directly under the root with status 1, so its
								// fields replace the first ad's.
								String ad2Xml = extractXmlTag("ad2", strXml);
								String nwsXml = extractXmlTag("networks", strXml);
								String impUrlArr = extractXmlTag("sdkimp_url", strXml);
								String clkUrlArr = extractXmlTag("sdkclk_url", strXml);
								strXml = "<?xml version=\"1.0\"?><MogoADJson xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><status>1</status>"
										+ ad2Xml
										+ nwsXml
										+ impUrlArr
										+ clkUrlArr
										+ "</MogoADJson>";
								L.d("AdSDK", "Remove duplicate  : " + strXml);
								
							}
							break;
						}
						case 1: {
							// 下载推广
							if (strXml.indexOf("<ad_url2>") == -1 || strXml.indexOf("<ad_html2>") == -1) {
								if (strXml.indexOf("<ad_url2>") != -1) {
									mode = 1;
									L.d("AdSDK", "Download extensions : ad_url2 is exist ");
								}else if(strXml.indexOf("<ad_html2>") != -1){
									mode = 1;
									L.d("AdSDK", "Download extensions : ad_html2 is exist ");
								}else{
									if(strXml.indexOf("<networks>") != -1){
										mode = 1;
									}else{
										L.e("AdSDK", "Download extensions : ad_url2 and ad_html2 not exist");
										return null;
									}
								}
							} else {
								mode = 1;
								L.d("AdSDK", "Download extensions : ad_url2 and ad_html2 is exist ");
							}
							break;
						}
						default: {
							mode = 0;
							break;
						}
					}
				} else {
					mode = 0;
					L.e("AdSDK", "未安装");
				}

				// Any ad2 block left is removed: first its inner content, which leaves an empty
				// "<ad2></ad2>", then that empty pair.
				if (strXml.indexOf("<ad2>") != -1) {// 同时存在第一代默认和第二代下载推广时，去掉第二代下载推广
					strXml = strXml.replace(extractXmlTag("ad2", strXml), "");
					strXml = strXml.replace("<ad2></ad2>", "");
				}

			}
		} catch (Exception e) {
			L.e("AdSDK", e.getMessage());
		}

		int impAndClkType = -1;
		int adResType = -1;

		VideoAdInfo s2sInfo = null;
		Ration ration = null;
		HashMap<String, String> keysMap = null;
		// 创建XmlPullParserFactory实例
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();// 由类XmlPullParserFactory实例来得到XmlPullParser对象
		parser.setInput(new ByteArrayInputStream(strXml.getBytes()), "UTF-8");
		L.i("AdSDK", "PullParseXML start");
		int eventType = parser.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			String nodeName = parser.getName();
			switch (eventType) {
				case XmlPullParser.START_DOCUMENT: {
					break;
				}
				case XmlPullParser.START_TAG: {
					// The root element creates the result, and every other tag is ignored until it
					// has been seen.
					if ("MogoADJson".equals(nodeName)) {
						s2sInfo = new VideoAdInfo();
					} else if ("status".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setStatus(Integer.parseInt(parser.nextText()));
						}
					} else if ("pit".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setPromptInstall(Integer.parseInt(parser.nextText()));
						}
					} else if ("ad_url".equals(nodeName) && mode == 0) {
						if (s2sInfo != null) {
							s2sInfo.setAd_url(parser.nextText());
						}
					} else if ("ad_html".equals(nodeName) && mode == 0) {
						if (s2sInfo != null) {
							s2sInfo.setAd_html(parser.nextText());
						}
					} else if ("ad_pop".equals(nodeName)) {
						if (s2sInfo != null) {
							isPopupAd = true;
						}
					} else if ("title".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setTitle(parser.nextText());
						}
					} else if ("desc".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setDesc(parser.nextText());
						}
					} else if ("logo_H".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setLogo_h(parser.nextText());
						}
					} else if ("logo_L".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setLogo_l(parser.nextText());
						}
					} else if ("confirm".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setConfirm(parser.nextText());
						}
					} else if ("cancel".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setCancel(parser.nextText());
						}
					} else if ("clk".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setClk(parser.nextText());
						}
					} else if ("clktype".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setClktype(parser.nextText());
						}
					}else if ("ad_url2".equals(nodeName) && mode == 1) {
						if (s2sInfo != null) {
							s2sInfo.setAd_url(parser.nextText());
							s2sInfo.setDownloadExtension(true);
						}
					} else if ("ad_html2".equals(nodeName) && mode == 1) {
						if (s2sInfo != null) {
							s2sInfo.setAd_html(parser.nextText());
							s2sInfo.setDownloadExtension(true);
						}
					} else if ("la_type".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setLa_type(Integer.parseInt(parser.nextText()));
						}
					}else if ("la_type2".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setLa_type2(Integer.parseInt(parser.nextText()));
						}
					}else if ("wh".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setWh(parser.nextText());
						}
					} else if ("rm".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setRm(Integer.parseInt(parser.nextText()));
						}
					} else if ("sid".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setSid(parser.nextText());
						}
					} else if ("adid".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setAdid(parser.nextText());
						}
					} else if ("adsize".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setAdSize(Integer.parseInt(parser.nextText()));
						}
					} else if ("name".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setTitle(parser.nextText());
						}
					} else if ("ach".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setAch(Integer.parseInt(parser.nextText()));
						}
					} else if ("imp_url".equals(nodeName)) {
						if (s2sInfo != null) {
							impAndClkType = 0;
						}
					} else if ("clk_url".equals(nodeName)) {
						if (s2sInfo != null) {
							impAndClkType = 1;
						}
					} else if ("jsurl".equals(nodeName)) {
						if (s2sInfo != null) {
							impAndClkType = 3;
						}
					} else if ("sdkimp_url".equals(nodeName)) {
						if (s2sInfo != null) {
							impAndClkType = 5;
						}
					} else if ("sdkclk_url".equals(nodeName)) {
						if (s2sInfo != null) {
							impAndClkType = 6;
						}
					} else if ("durl".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setDurl(parser.nextText());
						}
					} else if ("iurl".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setIurl(parser.nextText());
						}
					} else if ("rurl".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setRurl(parser.nextText());
						}
					} else if ("pkg".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setPkg(parser.nextText());
						}
					} else if ("ad_res".equals(nodeName)) {
						// 视频
						if (s2sInfo != null) {
							// ad_res makes the next type tag a video type; adResType resets on the
							// next end tag the loop sees. Elements read with nextText have their
							// end tag consumed, so only container closings reset it.
							impAndClkType = 2;
							adResType = 2;
						}
					} else if ("type".equals(nodeName)) {
						// 视频
						if (s2sInfo != null) {
							switch (adResType) {
								case 2: {
									s2sInfo.setVideoType(Integer.parseInt(parser.nextText()));
									break;
								}
								default:
									// Any other type tag sets the ad type and overwrites the
									// ration's type; a failed request later restores the original.
									s2sInfo.setType(Integer.parseInt(parser.nextText()));
										getRation().type = s2sInfo.getType();
							}

						}
					} else if ("closable".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setVideoClosable(Integer.parseInt(parser.nextText()));
						}
					} else if ("clkUrl".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setVideoClkUrl(parser.nextText());
						}
					} else if ("ext".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setVideoExt(parser.nextText());
						}
					} else if ("url".equals(nodeName)) {
						if (s2sInfo != null) {
							switch (impAndClkType) {
								case 0: {
									if (s2sInfo.getImp_url() == null) {
										ArrayList<String> imp_urls = new ArrayList<String>();
										imp_urls.add(parser.nextText());
										s2sInfo.setImp_url(imp_urls);
									} else {
										s2sInfo.getImp_url().add(parser.nextText());
									}
									break;
								}
								case 1: {
									if (s2sInfo.getClk_url() == null) {
										ArrayList<String> clk_urls = new ArrayList<String>();
										clk_urls.add(parser.nextText());
										s2sInfo.setClk_url(clk_urls);
									} else {
										s2sInfo.getClk_url().add(parser.nextText());
									}
									break;
								}
								case 2: {
									s2sInfo.setVideoUrl(parser.nextText());
									break;
								}
								case 3: {
									if (s2sInfo.getMogo_adjs_url() == null) {
										ArrayList<String> mogo_adjs_urls = new ArrayList<String>();
										mogo_adjs_urls.add(parser.nextText());
										s2sInfo.setMogo_adjs_url(mogo_adjs_urls);
									} else {
										s2sInfo.getMogo_adjs_url().add(parser.nextText());
									}
									break;
								}
								case 4: {
									if (s2sInfo.getAppImage() == null) {
										List<String> appImageArray = new ArrayList<String>();
										appImageArray.add(parser.nextText());
										s2sInfo.setAppImage(appImageArray);
									} else {
										s2sInfo.getAppImage().add(parser.nextText());
									}
									break;
								}
								case 5: {
									if (s2sInfo.getSdk_imp_url() == null) {
										ArrayList<String> imp_urls = new ArrayList<String>();
										imp_urls.add(parser.nextText());
										s2sInfo.setSdk_imp_url(imp_urls);
									} else {
										s2sInfo.getSdk_imp_url().add(parser.nextText());
									}
									break;
								}
								case 6: {
									if (s2sInfo.getSdk_clk_url() == null) {
										ArrayList<String> clk_urls = new ArrayList<String>();
										clk_urls.add(parser.nextText());
										s2sInfo.setSdk_clk_url(clk_urls);
									} else {
										s2sInfo.getSdk_clk_url().add(parser.nextText());
									}
									break;
								}
							}
						}
					} else if ("ssid".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setSsid(parser.nextText());
						}
					} else if ("networks".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setNetworks(new ArrayList<Ration>());
						}
					} else if ("nw".equals(nodeName)) {
						if (s2sInfo != null) {
							ration = new Ration();
							ration.type = Integer.parseInt(parser.getAttributeValue(0));
							keysMap = new HashMap<String, String>();
						}
					} else if ("lat".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setLat(parser.nextText());
						}
					} else if ("package".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setPn(parser.nextText());
						}
					} else if ("icon".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setAppIcon(parser.nextText());
						}
					} else if ("des".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setApp_desc(parser.nextText());
						}
					} else if ("images".equals(nodeName)) {
						if (s2sInfo != null) {
							s2sInfo.setAppImage(new ArrayList<String>());
							impAndClkType = 4;
						}
					} else {
						// Unrecognised tags inside nw become key entries. Child tags with known
						// names, such as title or url, go to their own branches instead.
						if (keysMap != null && s2sInfo != null) {
							keysMap.put(nodeName, parser.nextText());
						}
					}
					break;
				}
				case XmlPullParser.END_TAG:
					adResType = -1;
					if (null != keysMap) {
						String joinStr = "";
						int keysMapSize = keysMap.size();
						// On the nw closing tag, two or more entries become a JSON object and a
						// single entry gives its bare value; for example one appid child gives
						// just its text. An empty value adds no ration.
						if (keysMapSize > 1) {
							joinStr = mapToJson(keysMap);
						} else {
							Iterator<String> iterator = keysMap.keySet().iterator();
							if (iterator.hasNext()) {
								joinStr = keysMap.get(iterator.next());
							}
						}
						if (!TextUtils.isEmpty(joinStr)) {
							if (null != ration) {
								ration.key = joinStr;
								ArrayList<Ration> networks = s2sInfo.getNetworks();
								if (null != networks) {
									networks.add(ration);
								}
							}
						}
						keysMap.clear();
						keysMap = null;
						adResType = -1;
					}
					break;
				default:
					break;
			}
			eventType = parser.next();
		}
		L.i("AdSDK", "PullParseXML end");

		try {
			// Rich-media URL ads are fetched here, synchronously, so prepareAdView can rewrite
			// their mraid reference; a null result or a failed fetch is only logged.
			if (s2sInfo.getRm() == 1 && !TextUtils.isEmpty(s2sInfo.getAd_url())) {
				MoneyNetWorkHelper helper = new MoneyNetWorkHelper();
				String htmlData = helper.getContentByGetType(s2sInfo.getAd_url());
				s2sInfo.setRmHtml(htmlData);
				L.e("AdSDK", "adurl to rehtml");
			}
		}catch(Exception e){
			e.printStackTrace();
			L.e("AdSDK", "adurl to rehtml err:"+e);
		}

		try {
			if (null != s2sInfo) {

				// For ad types 1027 and 2027 with an adid, the ration's nid is replaced by that
				// adid.
				if (!TextUtils.isEmpty(s2sInfo.getAdid()) && (s2sInfo.getType() == 1027 || s2sInfo.getType() == 2027)) {
					getRation().nid = s2sInfo.getAdid();
				}

				// The counter's click and impression lists are replaced only when the reply has
				// them; otherwise the previous lists stay.
				if(s2sInfo.getClk_url() != null)
					RIBInterstitialCount.setClickList(s2sInfo.getClk_url());// 点击统计
				if(s2sInfo.getImp_url() != null)
					RIBInterstitialCount.setImpList(s2sInfo.getImp_url());// 展示统计
			}
		} catch (Exception e) {
			e.printStackTrace();
			L.e("AdSDK", "s2sEntity adid e:" + e);
		}

		return s2sInfo;

	}

}
