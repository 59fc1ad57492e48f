/*
 * Fetches a server-to-server video ad, parses the XML reply into a VideoAdInfo, plays it through
 * the shared VideoHost player, and routes clicks on it by landing type. handle() captures the
 * activity, screen density and WebView user agent, starts a timeout timer, and hands the request
 * to an S2sVideoRequestTask on a new thread. parseS2sXml stores the impression and click URL lists
 * in the shared RIBInterstitialCount. onVideoPlayed later fills playback values into those
 * impression URLs and reports the show to the core. sendInterstitialRequestResult reports the
 * outcome once, and on failure restores the ration's original nid and type.
 */
package com.zentetec.adp.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.zentetec.adapter.LinkOpener;
import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.adview.MoneyWebView;
import com.zentetec.adview.ShowInfoDialog;
import com.zentetec.controller.MoneySendClickSingleton;
import com.zentetec.controller.MoneyJsSingleton;
import com.zentetec.util.MoneyUtilTool;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.interstitial.MoneyInterstitialCore;
import com.zentetec.itl.video.VideoHost;
import com.zentetec.itl.video.source.VideoSource;
import com.zentetec.model.obj.Ration;
import com.zentetec.model.obj.VideoAdInfo;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;
import com.zentetec.util.MoneyContent;
import com.zentetec.util.MoneyRequestDomain;
import com.zentetec.natives.util.MoneyScreenCalc;
import com.zentetec.util.MoneyUtil;
import com.zentetec.util.MoneyUtilTool;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * S2S 视频的请求和填充  
 *完成与服务端的数据交互，并控制视频播放。
 *
 */
public class MoneyS2sVideoAdapter extends MoneyAdapter {

	/**
	 * Takes nine %s values in order: second-level domain, third-level domain, the fixed "338"
	 * segment, app id, ad type, then imei, android id, colon-free MAC and device uuid as query
	 * values; none are URL-encoded here.
	 */
	private String requestUrlFormat = "http://api2.%s%s/ad/%s/%s/%s?imei=%s&anid=%s&mac=%s&uuid=%s";

	//The page "activity" contains adview,s2s视频依赖
	Activity activity;

	/**
	 * Read by handleClick, which returns early when it is null, and by startVideo, which
	 * dereferences it directly, so it must be assigned before startVideo runs.
	 */
	VideoAdInfo adInfo;
	/**
	 * Captured from the ration at construction so sendInterstitialRequestResult can put it back
	 * after a failed request.
	 */
	private String nid = "";
	/**
	 * Original ration type; parseS2sXml overwrites ration.type with the served type, and a failed
	 * result restores this value.
	 */
	private int type = 0;
	private String userAgent = "";
	/**
	 * Filled in handle() and sent as P30.
	 */
	private double density;
	/**
	 * Updated from the current screen orientation each time buildPostParams runs.
	 */
	private boolean isHorizontal = false;
	/**
	 * Makes onVideoPlayed rewrite the impression URLs and call onShowSucceed at most once per
	 * adapter instance.
	 */
	private boolean impressionSent = false;
	private MoneyConfigInterface configInterface;
	/**
	 * Handed to VideoHost in startVideo, which plays its video URL.
	 */
	VideoSource videoSource;
	/**
	 * Set by buildRequestUrl and reused in postRequest's signature, so buildRequestUrl must run
	 * before postRequest.
	 */
	private String mid;
	/**
	 * Set by buildPostParams, which postRequest calls before it builds the signature string.
	 */
	private String macAddress;

	public MoneyS2sVideoAdapter(MoneyConfigInterface configReference, Ration ration)
	{
		super(configReference, ration);
		nid = ration.nid;
		type = ration.type;
		L.d("Money SDK", "start MoneyS2sVideoAdapter");
	}

	//Builds the ad request URL
	final String buildRequestUrl() 
	{
		// Identifiers come from the activity field, which handle() assigns; before handle() runs
		// this field is still null.
		String imei = GetUserInfo.getImei(activity);
		String androidId = GetUserInfo.getAndroidId(activity);
		// Colons are stripped, so "aa:bb:cc" becomes "aabbcc" in the query.
		String mac = GetUserInfo.getIDByMAC(activity).replace(":", "");
		String uuid = GetUserInfo.getDeviceID(activity);
		mid = adsMogoConfigInterfaceReference.get()
				.getMoneyConfigCenter().getAppid();
		// Uses the ration's current type, which parseS2sXml may have replaced with the type served
		// earlier.
		String adid = "" + getRation().type;
		String result;
		try
		{
			// Any formatting failure is logged and yields null, which the caller must check.
			result = String.format(requestUrlFormat, MoneyRequestDomain.getSecondDomain(), getThirdDomain(), "338",
					mid, adid, imei, androidId, mac, uuid);
		}
		catch (Exception e)
		{
			L.e("Money SDK", "getRequestUtl err:" + e);
			result = null;
		}
		return result;
	}

	// 根据落地页类型处理广告点击
	void handleClick(String url)
	{
		// The activity is fetched fresh from the config reference; any failure along that chain
		// leaves it null, and the method returns.
		Activity activity = null;
		try
		{
			activity = adsMogoConfigInterfaceReference.get()
					.getActivityReference().get();
		}
		catch (Exception e)
		{}

		if (activity == null || adInfo == null || TextUtils.isEmpty(url))
		{
			return;
		}

		Uri uri = Uri.parse(url);
		// The app's browser list is forwarded to the download service, the info dialog and
		// LinkOpener so those links open in a chosen browser.
		List<String> browserList = adsMogoConfigInterfaceReference.get().getMoneyConfigCenter().adsMogoConfigDataList
				.getCurConfigData().getBrowserList();
		// Dispatch by landing type: 1 and 4 use ACTION_SENDTO, 2 downloads, 3 opens the in-app web
		// view, 5 dials, 7 opens a browser, 10 picks a player by file extension, 11 deep-links or
		// launches the app, anything else uses ACTION_VIEW.
		int laType = adInfo.getLa_type();
		if (laType == 1)
		{
			try
			{
				activity.startActivity(new Intent(Intent.ACTION_SENDTO, uri));
			}
			catch (Exception e)
			{
				L.e("Money SDK", "s2s Can't mailto:" + e);
			}
			// The click is counted even when the intent fails; types 4, 5 and 7 do the same.
			sendInterstitialClickCount();
		}
		else if (laType == 2)
		{
			// A lat of "0" starts the download at once and counts the click here. Otherwise an
			// info dialog is shown with an S2sVideoClickListener built from this adapter and the
			// core, and no click is counted in this branch.
			if (adInfo.getLat().trim().equals("0"))
			{
				MoneyUtilTool.startDownloadService(adInfo.getPromptInstall(), url, adInfo.getTitle(), activity,
						adInfo.getPkg(), adInfo.getIurl(), adInfo.getRurl(), adInfo.getDurl(), browserList);
				sendInterstitialClickCount();
			}
			else
			{
				activity.getResources().getConfiguration();
				MoneyInterstitialCore core = adsMogoInterstitialCoreReference.get();
				new ShowInfoDialog(activity, adInfo.getAppIcon(), adInfo.getTitle(), adInfo.getApp_desc(),
						adInfo.getAppImage(), url, adInfo.getPromptInstall(), adInfo.getPkg(),
						adInfo.getIurl(), adInfo.getRurl(), adInfo.getDurl(), true,
						adsMogoConfigInterfaceReference.get().getMoneyConfigCenter().getPngSize(),
						new S2sVideoClickListener(this, core), browserList).show();
			}
		}
		else if (laType == 3)
		{
			L.d("Money SDK", "s2s La_type : 3");
			MoneySendClickSingleton.getInstance();
			MoneyJsSingleton.getInstance();
			// The adapter's toString() is its key in both singleton maps; the web view receives it
			// as the "sendClickSingleton" extra so it can find this adapter.
			String adapterKey = toString();
			try
			{
				MoneyJsSingleton.getAdapters().put(adapterKey, this);
				MoneySendClickSingleton.getAdapters().put(adapterKey, this);
				Intent intent = new Intent(activity, MoneyWebView.class);
				Bundle bundle = new Bundle();
				// The download fields go into the bundle only when at least one of durl, iurl,
				// rurl or pkg is non-empty.
				if (!TextUtils.isEmpty(adInfo.getDurl()) || !TextUtils.isEmpty(adInfo.getIurl())
						|| !TextUtils.isEmpty(adInfo.getRurl()) || !TextUtils.isEmpty(adInfo.getPkg()))
				{
					bundle.putString("durl", adInfo.getDurl());
					bundle.putString("iurl", adInfo.getIurl());
					bundle.putString("rurl", adInfo.getRurl());
					bundle.putString("pkg", adInfo.getPkg());
				}
				bundle.putString("mogo_title", adInfo.getTitle());
				bundle.putInt("promptInstall", adInfo.getPromptInstall());
				bundle.putString("link", url);
				bundle.putString("sendClickSingleton", adapterKey);
				intent.putExtras(bundle);
				activity.startActivity(intent);
				sendInterstitialClickCount();
			}
			catch (Exception e)
			{
				// If the web view cannot start, the adapter is dropped from the click map and the
				// link opens in a browser instead.
				try
				{
					MoneySendClickSingleton.getAdapters().remove(adapterKey);
					LinkOpener.open(activity, browserList, url);
					sendInterstitialClickCount();
				}
				catch (Exception e1)
				{
					L.e("Money SDK", "s2s startActivity err:" + e1);
				}
			}
		}
		else if (laType == 4)
		{
			try
			{
				activity.startActivity(new Intent(Intent.ACTION_SENDTO, uri));
			}
			catch (Exception e)
			{
				L.e("Money SDK", "s2s Can't sms:" + e);
			}
			sendInterstitialClickCount();
		}
		else if (laType == 5)
		{
			try
			{
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				// The dialer is started in a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
			}
			catch (Exception e)
			{
				L.e("Money SDK", "s2s Can't call:" + e);
			}
			sendInterstitialClickCount();
		}
		else if (laType == 7)
		{
			try
			{
				LinkOpener.open(activity, browserList, url);
			}
			catch (Exception e)
			{
				L.e("Money SDK", "s2s startActivity err:" + e);
			}
			sendInterstitialClickCount();
		}
		else if (laType == 10)
		{
			if (url.toLowerCase().endsWith(".mp3"))
			{
				try
				{
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setDataAndType(uri, "audio/*");
					activity.startActivity(intent);
				}
				catch (Exception e)
				{
					L.e("Money SDK", "s2s startActivity err(mp3):" + e);
				}
			}
			else if (url.toLowerCase().endsWith(".mp4"))
			{
				try
				{
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setDataAndType(uri, "video/*");
					activity.startActivity(intent);
				}
				catch (Exception e)
				{
					L.e("Money SDK", "s2s startActivity err(mp4):" + e);
				}
			}
			else
			{
				LinkOpener.open(activity, browserList, url);
			}
			sendInterstitialClickCount();
		}
		else if (laType == 11)
		{
			// For type 11 the click is counted before opening, so it counts even if the app cannot
			// be opened.
			sendInterstitialClickCount();
			try
			{
				// A URL with a scheme is opened as a deep link. Otherwise the app named by pkg is
				// launched; if no launch intent exists, startActivity throws and the toast below
				// is shown.
				if (url.contains("://"))
				{
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(uri);
					activity.startActivity(intent);
				}
				else
				{
					activity.startActivity(activity.getPackageManager()
							.getLaunchIntentForPackage(adInfo.getPkg()));
				}
			}
			catch (Exception e)
			{
				L.w("Money SDK", "onclick open activity err:" + e);
				// On failure a short toast is shown to the user.
				Toast.makeText(activity, "\u6253\u5f00\u5e94\u7528\u5931\u8d25", Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			// In the default branch the click is counted only after startActivity returns without
			// an exception.
			try
			{
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(uri);
				activity.startActivity(intent);
				sendInterstitialClickCount();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取域名的三级域名
	 */
	private String getThirdDomain()
	{
		String third = "";
		try
		{
			// The third-level domain is cached on the ration, so a random pick happens once and
			// later calls reuse it.
			if (getRation().thirdDomain != null
					&& !getRation().thirdDomain.equals(""))
			{
				third = getRation().thirdDomain;
			}
			else
			{
				Random random = new Random();
				ArrayList<String> list = MoneyRequestDomain.getThirdDomains();
				int num = random.nextInt();
				num = Math.abs(num);
				// Example: num 7 with three domains gives index 1. An empty list throws on the
				// modulo, and Math.abs(Integer.MIN_VALUE) stays negative, which makes get() throw;
				// both cases fall to the catch.
				int index = num % list.size();
				getRation().thirdDomain = list.get(index);
				third = getRation().thirdDomain;
			}
		}
		catch (Exception e)
		{
			// Any failure pins the domain to "com" on the ration as well, so later calls reuse it.
			getRation().thirdDomain = "com";
			third = "com";
		}
		return third;
	}

	/**
	 * Posts the request parameters to the given URL and returns the response body,
	 * or null if the request failed.
	 */
	final String postRequest(String url) 
	{
		String result = null;

		HttpParams httpParams = new BasicHttpParams();
		// Connect and read timeouts both use the inherited TIMEOUT_TIME.
		HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_TIME);
		HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_TIME);
		HttpClient httpClient = new DefaultHttpClient(httpParams);

		HttpPost httpPost = new HttpPost(url);

		//set headers for post
		httpPost.setHeader("AuthKey", "YOUR_AUTH_KEY");

		// buildPostParams sets adKey and macAddress, which the signature string below needs, so it
		// must be called first.
		ArrayList<NameValuePair> nameValuePairs = buildPostParams();
		//set signature
		String str = "338" + mid + getRation().type + this.adKey + macAddress;

		// Signature is the MD5 of the concatenation; for example mid "a1", type 2, key "k", mac
		// "m" hash the string "338a12km".
		String signString = MoneyUtilTool.md5(str);
		httpPost.setHeader("Signature", signString);
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// Only a 200 response returns its body. For any other status the entity is consumed
			// and null is returned.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(httpResponse.getEntity());
			} else {
				L.e("Money SDK", "S2S StatusCode :" + httpResponse.getStatusLine().getStatusCode());
				if (httpResponse.getEntity() != null) {
					httpResponse.getEntity().consumeContent();
				}
			}
		} catch (Exception e) {
			L.e("Money SDK", "httpRequesGetHtml err:" + e);
		} finally {
			// The client is built per call, and its connection manager is shut down whether the
			// request succeeds or fails.
			httpClient.getConnectionManager().shutdown();
		}

		return result;
	}

	/**
	 * Returns the input unchanged if UTF-8 is unavailable; otherwise spaces become '+', so "A B"
	 * becomes "A+B".
	 */
	private static String urlEncode(String str)
	{
		String result = str;

		try
		{
			result = URLEncoder.encode(str, "utf-8");
		}
		catch (UnsupportedEncodingException e)
		{}
		return result;
	}

	/**
	 * Set by buildPostParams from the ration key and read by postRequest's signature.
	 */
	private String adKey;

	/**
	 * Returns null when no activity is reachable. Otherwise it returns the full form-field list
	 * and, as side effects, sets adKey, macAddress and isHorizontal.
	 */
	private ArrayList<NameValuePair> buildPostParams()
	{
		Activity activity = null;
		try
		{
			activity = adsMogoConfigInterfaceReference.get()
					.getActivityReference().get();
		}
		catch (Exception e)
		{}

		if (activity == null)
		{
			return null;
		}

		this.adKey = getRation().key;

		String pkg = GetUserInfo.getApplicationName(activity);

		String ua = this.userAgent;
		String wmac = GetUserInfo.getIDByMAC(activity);
		macAddress = wmac;
		String imei = GetUserInfo.getImei(activity);
		String imsi = GetUserInfo.getImsi(activity);
		String nt = GetUserInfo.getS2sNetworkType(activity);
		// The operator value is the first five characters of the IMSI, e.g. "12345678" gives
		// "12345".
		String op = GetUserInfo.getImsi(activity).substring(0, 5);
		String brand = Build.MODEL;
		brand = urlEncode(brand);
		String os = "Android_" + Build.VERSION.RELEASE;

		// Index 0 is used as width and index 1 as height; with fewer than two entries both stay
		// empty.
		int[] screen = MoneyScreenCalc.getWidthAndHeight(activity);
		String sh = "";
		String sw = "";
		if (screen.length > 1)
		{
			sh = screen[1] + "";
			sw = screen[0] + "";
		}

		// 设备被动定位信息，经纬度顺序互换
		String devicePassivePositioning = "";
		String latitudeAndLongitude = adsMogoConfigInterfaceReference.get()
				.getMoneyConfigCenter().getLatitudeAndlongitude();
		if (!TextUtils.isEmpty(latitudeAndLongitude)) {
			// Only a value with at least two parts is used, and the order is swapped, e.g.
			// "30.1,120.2" is sent as "120.2,30.1".
			String[] parts = latitudeAndLongitude.split(",");
			if (parts.length > 1) {
				devicePassivePositioning = parts[1] + "," + parts[0];
			}
		}

		// dtt is "0" in test mode and "1" otherwise.
		String dtt = "1";
		if (getRation().testmodel)
		{
			dtt = "0";
		}
		String lg = GetUserInfo.getLanguage();
		String sd = GetUserInfo.getAndroidId(activity);
		String ma = Build.MANUFACTURER;
		ma = urlEncode(ma);
		String sdin = "0";
		if (GetUserInfo.IsCanUseSdCard())
		{
			sdin = "1";
		}

		String lac = GetUserInfo.getLac(activity);
		String cell = GetUserInfo.getCell(activity);
		String density = this.density + "";
		String packageName = GetUserInfo.getPackageName(activity);
		boolean isHor = MoneyScreenCalc.getScreenIsHorizontal(activity);
		// P32 is then "2" for horizontal and "1" otherwise.
		isHorizontal = isHor;
		String clientType = "8";
		String platform = "2";
		String sdkVersion = MoneyUtil.sdkVersion;
		String deviceType = "";
		// deviceType is "2" for tablets and "1" otherwise.
		if (GetUserInfo.isTabletDevice(activity))
		{
			deviceType = "2";
		}
		else
		{
			deviceType = "1";
		}
		String res = GetUserInfo.getConnectWifis(activity);
		L.d("Money SDK", "s2s video P39: " + res);

		// Page-context fields are read from static MoneyContent and sent unchanged as P40 to P43.
		String title = MoneyContent.title;
		String cat = MoneyContent.cat;
		String contentUrl = MoneyContent.url;
		String keywords = MoneyContent.keywords;
		L.d("Money SDK", "s2s video P40: " + title);
		L.d("Money SDK", "s2s video P41: " + cat);
		L.d("Money SDK", "s2s video P42: " + contentUrl);
		L.d("Money SDK", "s2s video P43: " + keywords);

		//参数列表
		ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();

		postParams.add(new BasicNameValuePair("P01", adKey));
		postParams.add(new BasicNameValuePair("P02", "0"));
		postParams.add(new BasicNameValuePair("P03", "0"));
		postParams.add(new BasicNameValuePair("P04", platform));
		postParams.add(new BasicNameValuePair("P05", pkg));
		postParams.add(new BasicNameValuePair("P11", ua));
		postParams.add(new BasicNameValuePair("P12", wmac));
		postParams.add(new BasicNameValuePair("P13", imei));
		postParams.add(new BasicNameValuePair("P14", imsi));
		postParams.add(new BasicNameValuePair("P16", nt));
		postParams.add(new BasicNameValuePair("P17", op));

		postParams.add(new BasicNameValuePair("P18", brand));
		// os always starts with "Android_", so P19, P20 and P21 are always added even when sh and
		// sw are empty.
		if (!TextUtils.isEmpty(os)) {
			postParams.add(new BasicNameValuePair("P19", os));
		}
		if (!TextUtils.isEmpty(os)) {
			postParams.add(new BasicNameValuePair("P20", sh));
		}
		if (!TextUtils.isEmpty(os)) {
			postParams.add(new BasicNameValuePair("P21", sw));
		}
		postParams.add(new BasicNameValuePair("P22", devicePassivePositioning));
		postParams.add(new BasicNameValuePair("P23", dtt));
		postParams.add(new BasicNameValuePair("P24", lg));

		postParams.add(new BasicNameValuePair("P25", sd));
		postParams.add(new BasicNameValuePair("P26", ma));
		postParams.add(new BasicNameValuePair("P27", sdin));
		postParams.add(new BasicNameValuePair("P28", lac));
		postParams.add(new BasicNameValuePair("P29", cell));
		postParams.add(new BasicNameValuePair("P30", density));
		postParams.add(new BasicNameValuePair("P31", packageName));
		postParams.add(new BasicNameValuePair("P32", isHor ? "2" : "1"));
		postParams.add(new BasicNameValuePair("P33", clientType));
		postParams.add(new BasicNameValuePair("P35", sdkVersion));
		postParams.add(new BasicNameValuePair("P37", deviceType));
		postParams.add(new BasicNameValuePair("P39", res));

		postParams.add(new BasicNameValuePair("P40", title));
		postParams.add(new BasicNameValuePair("P41", cat));
		postParams.add(new BasicNameValuePair("P42", contentUrl));
		postParams.add(new BasicNameValuePair("P43", keywords));

		// The ad size field is fixed at "11" for this adapter.
		postParams.add(new BasicNameValuePair("adsize", "11"));

		postParams.add(new BasicNameValuePair("utdid", GetUserInfo.getUtdid(activity)));

		return postParams;
	}

	@Override
	public void clearCache()
	{
		super.clearCache();
	}

	@Override
	public Ration click()
	{
		return null;
	}

	//Parse the response from server, put the info into VideoAdInfo object
	//解析服务端返回的数据
	public final VideoAdInfo parseS2sXml(String response) throws IOException, XmlPullParserException {

		// flag records which container (imp_url, clk_url, images) later url elements belong to. It
		// is never reset, so url elements before any container are dropped and url elements after
		// a container closes still join the last container.
		final int FLAG_NOTHING = -1;
		final int FLAG_IMP_URL = 0;
		final int FLAG_CLK_URL = 1;

		final int FLAG_APPIMAGE = 4;

		L.v("Money SDK", "s2s parseS2sXml:" + response);

		int flag = FLAG_NOTHING;
		VideoAdInfo s2sXEntity = null;

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new ByteArrayInputStream(response.getBytes()), "UTF-8");
		L.i("Money SDK", "PullParseXML start");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT)
		{
			String nodeName = parser.getName();
			switch (eventType)
			{
				case XmlPullParser.START_TAG:
					// The entity is created only at this root element; every other branch requires
					// it, so elements before it are skipped.
					if ("MogoADJson".equals(nodeName))
					{
						s2sXEntity = new VideoAdInfo();
					}
					else if ("status".equals(nodeName) && s2sXEntity != null)
					{
						String status = parser.nextText();
						// A non-numeric status throws NumberFormatException out of the parser,
						// unlike reward, which swallows bad values.
						int statusCode = Integer.parseInt(status);
						s2sXEntity.setStatus(statusCode);
					}
					else if ("title".equals(nodeName) && s2sXEntity != null)
					{
						s2sXEntity.setTitle(parser.nextText());
					}
					else if ("lat".equals(nodeName) && s2sXEntity != null)
					{
						String xx = parser.nextText();
						s2sXEntity.setLat(xx);
					}
					else if ("package".equals(nodeName) && s2sXEntity != null)
					{
						s2sXEntity.setPn(parser.nextText());
					}
					else if ("icon".equals(nodeName) && s2sXEntity != null)
					{
						String app_icon = parser.nextText();
						s2sXEntity.setAppIcon(app_icon);
					}
					else if ("des".equals(nodeName) && s2sXEntity != null)
					{
						s2sXEntity.setApp_desc(parser.nextText());
					}
					else if ("images".equals(nodeName) && s2sXEntity != null)
					{
						// An images element starts a new empty list, replacing any earlier one.
						flag = FLAG_APPIMAGE;
						List<String> app_image_list = new ArrayList<String>();
						s2sXEntity.setAppImage(app_image_list);
					}
					else if ("pit".equals(nodeName) && s2sXEntity != null)
					{
						int aa = Integer.parseInt(parser.nextText());
						s2sXEntity.setPromptInstall(aa);
					}
					else if ("durl".equals(nodeName) && s2sXEntity != null)
					{
						s2sXEntity.setDurl(parser.nextText());
					}
					else if ("iurl".equals(nodeName) && s2sXEntity != null)
					{
						s2sXEntity.setIurl(parser.nextText());
					}
					else if ("rurl".equals(nodeName) && s2sXEntity != null)
					{
						s2sXEntity.setRurl(parser.nextText());
					}
					else if ("pkg".equals(nodeName) && s2sXEntity != null)
					{
						s2sXEntity.setPkg(parser.nextText());
					}
					else if ("type".equals(nodeName) && s2sXEntity != null)
					{
						// Changing ration.type here makes later request URLs and result keys use
						// the served type until a failure restores the original.
						int type = Integer.parseInt(parser.nextText());
						s2sXEntity.setType(type);
						//修改ration的类型为真实的广告素材形式
						this.getRation().type = s2sXEntity.getType();
					}
					else if ("adsize".equals(nodeName) && s2sXEntity != null)
					{
						int size = Integer.parseInt(parser.nextText());
						s2sXEntity.setAdSize(size);
					}
					else if ("reward".equals(nodeName) && s2sXEntity != null)
					{
						// An unparsable reward is ignored and leaves the reward unset.
						try
						{
							s2sXEntity.setReward(Double.parseDouble(parser
									.nextText()));
						}
						catch (Exception e)
						{}
					}
					else if ("la_type".equals(nodeName) && s2sXEntity != null)
					{
						s2sXEntity.setLa_type(Integer.parseInt(parser.nextText()));
					}
					else if ("imp_url".equals(nodeName) && s2sXEntity != null)
					{
						flag = FLAG_IMP_URL;
					}
					else if ("clk_url".equals(nodeName) && s2sXEntity != null)
					{
						flag = FLAG_CLK_URL;
					}
					else if ("boot_html_url".equals(nodeName) && s2sXEntity != null)
					{
						String url = parser.nextText();
						s2sXEntity.setBootHtmlUrl(url);
					}
					else if ("ad_boot_html".equals(nodeName) && s2sXEntity != null)
					{
						String html = parser.nextText();
						s2sXEntity.setAdBootHtml(html);
					}
					else if ("url".equals(nodeName) && s2sXEntity != null)
					{
						// Each url is added to the list chosen by flag, and the list is created on
						// first use.
						switch (flag)
						{
							case FLAG_IMP_URL:
								if (s2sXEntity.getImp_url() == null)
								{
									ArrayList<String> impList = new ArrayList<String>();
									impList.add(parser.nextText());
									s2sXEntity.setImp_url(impList);
								}
								else
								{
									s2sXEntity.getImp_url().add(parser.nextText());
								}
								break;
							case FLAG_CLK_URL:
								if (s2sXEntity.getClk_url() == null)
								{
									ArrayList<String> clickList = new ArrayList<String>();
									clickList.add(parser.nextText());
									s2sXEntity.setClk_url(clickList);
								}
								else
								{
									s2sXEntity.getClk_url().add(parser.nextText());
								}
								break;
							case FLAG_APPIMAGE:
								if (s2sXEntity.getAppImage() == null)
								{
									List<String> imageList = new ArrayList<String>();
									imageList.add(parser.nextText());
									s2sXEntity.setAppImage(imageList);
								}
								else
								{
									s2sXEntity.getAppImage().add(parser.nextText());
								}
								break;
						}
					}
					break;
			}

			// 如果xml没有结束，则导航到下一个一个节点
			eventType = parser.next();
		}
		L.i("Money SDK", "PullParseXML end");

		//请求成功后把返回的点击链接和展示链接存储起来。
		if (s2sXEntity != null)
		{
			// The lists are shared through RIBInterstitialCount; onVideoPlayed rewrites the
			// impression list, and failed results clear both lists.
			try
			{
				if (s2sXEntity.getClk_url() != null)
				{
					RIBInterstitialCount.setClickList(s2sXEntity.getClk_url());
				}
				if (s2sXEntity.getImp_url() != null)
				{
					RIBInterstitialCount.setImpList(s2sXEntity.getImp_url());
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
				L.e("Money SDK", "s2sEntity adid e:" + e);
			}
		}

		return s2sXEntity;
	}

	//视频播放后替换展示链接中的占位符，并通知展示成功
	protected final void onVideoPlayed(String vt, String vp) {
		// Playback ends the request and stale-data timers and clears the request-succeeded flag.
		shoutdownTimer();
		shoutdownStaleDatedTimer();
		
		setRequestSucceed(false);
		if (!impressionSent) {
			impressionSent = true;
			List<String> list = RIBInterstitialCount.getImpList();
			if (list != null && list.size() > 0) {
				List<String> addRepalce = new ArrayList<String>();
				String url = "";
				for (int i = 0; i < list.size(); i++) {
					url = list.get(i);
					// [mogo_ve] takes vt and [mogo_vt] takes vp; e.g. "x?e=[mogo_ve]&t=[mogo_vt]"
					// with vt "1" and vp "15" becomes "x?e=1&t=15".
					if (url.contains("[mogo_ve]")) {
						url = url.replace("[mogo_ve]", vt);
					}
					if (url.contains("[mogo_vt]")) {
						url = url.replace("[mogo_vt]", vp);
					}
					addRepalce.add(url);
				}
				// The rewritten copies replace the stored impression list.
				RIBInterstitialCount.setImpList(addRepalce);
			}
			MoneyInterstitialCore core = adsMogoInterstitialCoreReference.get();
			if (core != null) {
				Ration ration = getRation();
				ration.isS2sVideo = true;
				// vt must be numeric; otherwise parseInt throws after impressionSent is already
				// set, so the show is never reported.
				ration.ve = Integer.parseInt(vt);
				ration.videoplaytime = vp;
				core.onShowSucceed(getRation());

			}
		}
	}

	@Override
	public void finish()
	{
	}

	@Override
	public void handle()
	{
		L.d("Money SDK", "S2S Video handle");
		try {
			// A missing config reports failure at once and stops.
			configInterface = adsMogoConfigInterfaceReference.get();
			if (null == configInterface) {
				sendInterstitialRequestResult(false);
				return;
			}
		} catch (Exception e) {
			L.e("Money SDK", " s2sVideo extra is null:" + e);
		}

		
		// If the activity reference or the activity is gone, it returns without reporting a result
		// and before any timer starts.
		WeakReference<Activity> wf = adsMogoConfigInterfaceReference.get().getActivityReference();
		if (null != wf) {
			activity = wf.get();
			if (null == activity) {
				return;
			}
		} else {
			return;
		}
		
		density = MoneyScreenCalc.getDensity(adsMogoConfigInterfaceReference.get()
				.getActivityReference().get());
		// The overall timer is 15 s longer than the HTTP timeouts, so the HTTP request can time
		// out first.
		startTimer(TIMEOUT_TIME+15000);
		try {
			Context context = adsMogoConfigInterfaceReference.get().getActivityReference().get();
			// A throwaway WebView is created only to read the default user agent sent as P11; on
			// failure the agent stays empty.
			WebView webview = new WebView(context);
			userAgent = webview.getSettings().getUserAgentString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try
		{
			// The network work runs on a new thread; failing to start it reports failure.
			new Thread(new S2sVideoRequestTask(this, (byte) 0)).start();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			sendInterstitialRequestResult(false);
		}
	}


	@Override
	public void requestTimeOut() {
		// 广告请求超时
		L.e("Money SDK", "s2s time out");
		// Timer expiry is reported as a failed request.
		sendInterstitialRequestResult(false);
	}

	/**
	 * 返回请求结果
	 */
	@Override
	public void sendInterstitialRequestResult(final boolean result) 
	{

		setRequestSucceed(result);
		shoutdownTimer();
		// On failure the ration's nid and type are restored to the values captured at
		// construction.
		if (!result) {
			getRation().nid = nid;
			getRation().type = type;
		}
		//记录已经有数据返回的nid
		if (RIBInterstitialCount==null) {
			L.e("Money SDK", "RIBInterstitialCount is null");
		}else{
			// The key joins nid and type, e.g. nid "a" and type 3 give "a_3"; it is recorded for
			// both success and failure.
			String key = getRation().nid+"_"+getRation().type;
			RIBInterstitialCount.getNidAndType().put(key, key);

			// A core listener is notified once and then cleared; only success starts the
			// stale-data timer.
			if (adsMogoCoreListener!=null) {
				if (!result) {
					if (RIBInterstitialCount!=null) {
						RIBInterstitialCount.setImpList(null);
						RIBInterstitialCount.setClickList(null);
					}
					adsMogoCoreListener.requestAdFail(null);
				}else {
					adsMogoCoreListener.requestAdSuccess(null, getRation().type);
					startStaleDatedTimer();
				}
				adsMogoCoreListener =null;
			}else {
				// Without a listener, only a failure is acted on: the URL lists are cleared and
				// the core is told the interstitial ended.
				if (!result) {
					if (RIBInterstitialCount!=null) {
						RIBInterstitialCount.setImpList(null);
						RIBInterstitialCount.setClickList(null);
					}
					coreSendInterstitialEnd();
				}
			}
		}
	}

	//控制视频播放
	@Override
	public void startVideo() {
		L.d("Money SDK", "S2S Video startVideo");
		
		// Relies on configInterface from handle(), so startVideo must not run before handle().
		WeakReference<Activity> wf = configInterface.getActivityReference();
		if (null == wf) {
			return;
		}
		Activity tmpActivity = wf.get();
		if (null == tmpActivity || tmpActivity.isFinishing()) {
			return;
		}

		super.startVideo();
		// The activity is checked again after super.startVideo() and playback is skipped if it is
		// finishing.
		if (tmpActivity.isFinishing())
			return;
		// The shared player gets this ad's source and new listeners for playback events, timing
		// and landing clicks.
		VideoHost player = VideoHost.getInstance();
		player.setVideoSource(videoSource);
		player.setVideoListener(new S2sVideoAdListener(this));
		player.setTimerListener(new S2sVideoPlayListener(this));
		player.setOnClickListener(new S2sVideoLandingListener(this));
		// Non-blank inline boot HTML is passed with false; otherwise the boot HTML URL is passed
		// with true.
		if (adInfo.getAdBootHtml() != null && !adInfo.getAdBootHtml().trim().equals(""))
		{
			player.play(
					tmpActivity,
					videoSource.getVideoUrl(),
					adInfo.getAdBootHtml(),
					false);
		}
		else 
		{
			player.play(
					tmpActivity,
					videoSource.getVideoUrl(),
					adInfo.getBootHtmlUrl(),
					true);
		}
	}
}
