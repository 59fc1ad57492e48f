/*
 * Fetches one banner ad from a remote ad server over HTTP and carries out its click action.
 * handle() takes the activity, scheduler and config center from the config interface, sizes the
 * banner, reads a user agent from a temporary WebView and schedules AdRequestTask. requestAd posts
 * device parameters, stores the parsed ad in adData and posts AXdXwXoShowTask to the config
 * interface's handler. handleClick later reads the same adData to request the charge URL, open the
 * target and start BeaconThread. notifyResult reports to the core listener and then drops it, and
 * the static pending fields carry the last ad ID and click flag into the next request.
 */
package com.zentetec.adp.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.adview.MoneyWebView;
import com.zentetec.controller.MoneySendClickSingleton;
import com.zentetec.controller.MoneyCore;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.controller.service.UpdateService;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.model.obj.AXdXwXo;
import com.zentetec.model.obj.Ration;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;
import com.zentetec.natives.util.MoneyScreenCalc;
import com.zentetec.util.TaskScheduler;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AXdXwXoApiAdapter extends MoneyAdapter {
	
	private static final String AD_SERVER_URL = "http://a-ad.adwo.com:18080/adserver";
	
	/**
	 * Last parsed ad. parseAd sets it, or sets it to null when parsing throws, and requestAd,
	 * handleClick and notifyResult all read it.
	 */
	AXdXwXo adData;
	
	MoneyConfigCenter configCenter;
	
	MoneyConfigInterface configInterface;
	
	Activity activity;
	
	/**
	 * Banner size in pixels, set in handle() and passed to requestAdSuccess on a successful
	 * report.
	 */
	private int adWidth;
	private int adHeight;
	
	private double density;
	
	WebView webView;

	/**
	 * User agent taken from a WebView, already URL-encoded by encodeParam, and sent as the ua
	 * parameter.
	 */
	String userAgent;

	private WebView uaWebView;
	
	/**
	 * These are static, so every instance shares them. notifyResult sets the ID and flag on
	 * success, handleClick sets the click flag, and requestAd sends all three joined by '|'. For
	 * example, ad "A" reported and then clicked gives "A|1|1" on the next request, and with
	 * nothing pending the request sends "||".
	 */
	static String pendingAdId = "" ;//保存广告ID
	static String pendingAdFlag = "";
	static String pendingClickFlag = "";//保存adflag
	
	public AXdXwXoApiAdapter(MoneyConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
		L.i("DemoKit", "Create AXdXwXoApiAdapter");
	}
	
	/**
	 * Counts a click for this adapter's ration only when the core can still be obtained; otherwise
	 * nothing happens.
	 */
	final void reportClick() {
		MoneyCore adsMogoCore = adsMogoCoreReference.get();
		if (adsMogoCore != null) {
			adsMogoCore.countClick(getRation());
		}
	}

	/**
	 * Posts the device parameters to the ad server and hands a parsed ad to the UI thread.
	 */
	static void requestAd(AXdXwXoApiAdapter adapter, String pid) {
		// Connect and read both use TIMEOUT_TIME, and the finally block shuts the client down
		// whatever the outcome.
		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_TIME);
		HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_TIME);
		HttpClient client = new DefaultHttpClient(httpParams);
		if (TextUtils.isEmpty(AD_SERVER_URL)) {
			L.w("DemoKit", "axdxwxo request Fail at URl is null");
			adapter.notifyResult(false, null);
			return;
		}
		HttpPost post = new HttpPost(AD_SERVER_URL);
		ArrayList<BasicNameValuePair> params = null;
		// Parameters are built only when handle() has set an activity, and every value is read
		// fresh on each request.
		if (adapter.activity != null) {
			params = new ArrayList<BasicNameValuePair>();
			String ipAddress = GetUserInfo.getIpAddress();
			String imei = GetUserInfo.getImei(adapter.activity);
			String androidId = GetUserInfo.getAndroidId(adapter.activity);
			double screenDensity = MoneyScreenCalc.getDensity(adapter.activity);
			String sdCardFlag = GetUserInfo.IsCanUseSdCard() ? "1" : "0";
			// net is "1" only when the reported network type is "2", otherwise "0".
			String networkFlag = GetUserInfo.getNetworkType(adapter.activity).equals("2") ? "1" : "0";
			String osVersion = Build.VERSION.RELEASE;
			String manufacturer = encodeParam(Build.MANUFACTURER);
			String model = encodeParam(Build.MODEL);
			// mcc_mnc joins the two codes with an underscore.
			String mccMnc = GetUserInfo.getMccInfo(adapter.activity) + "_" + GetUserInfo.getMncInfo(adapter.activity);
			String languageCountry = GetUserInfo.getLanguageCountry();
			String location = adapter.configCenter.getLatitudeAndlongitude();
			String osName = encodeParam("android");
			params.add(new BasicNameValuePair("pid", pid));
			params.add(new BasicNameValuePair("pit", "6"));
			params.add(new BasicNameValuePair("muip", ipAddress));
			params.add(new BasicNameValuePair("muid", imei));
			params.add(new BasicNameValuePair("aid", androidId));
			params.add(new BasicNameValuePair("s", "" + screenDensity));
			params.add(new BasicNameValuePair("ua", adapter.userAgent));
			params.add(new BasicNameValuePair("sd", sdCardFlag));
			params.add(new BasicNameValuePair("net", networkFlag));
			params.add(new BasicNameValuePair("osv", osVersion));
			params.add(new BasicNameValuePair("manu", manufacturer));
			params.add(new BasicNameValuePair("bn", model));
			params.add(new BasicNameValuePair("mcc_mnc", mccMnc));
			params.add(new BasicNameValuePair("ads", pendingAdId + "|" + pendingAdFlag + "|" + pendingClickFlag));
			// Cleared right after being copied, so each pending value goes out in one request
			// only.
			pendingAdId = "";
			pendingAdFlag = "";
			pendingClickFlag = "";
			params.add(new BasicNameValuePair("l", languageCountry));
			params.add(new BasicNameValuePair("loc", location));
			params.add(new BasicNameValuePair("os", osName));
			// Width and height are sent only when the helper returns at least two values.
			int[] widthAndHeight = MoneyScreenCalc.getWidthAndHeight(adapter.activity);
			if (widthAndHeight.length > 1) {
				String width = "" + widthAndHeight[0];
				String height = "" + widthAndHeight[1];
				params.add(new BasicNameValuePair("w", width));
				params.add(new BasicNameValuePair("h", height));
			}
		}
		try {
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = client.execute(post);
			// Any status other than 200 reports failure without reading the body.
			if (response.getStatusLine().getStatusCode() != 200) {
				L.w("DemoKit", "axdxwxo request Fail at StatusCode:" + response.getStatusLine().getStatusCode());
				adapter.notifyResult(false, null);
				return;
			}
			String json = EntityUtils.toString(response.getEntity());
			if (TextUtils.isEmpty(json)) {
				L.w("DemoKit", "axdxwxo request Fail at json is null");
				adapter.notifyResult(false, null);
			} else {
				try {
					JSONObject jsonObject = new JSONObject(json);
					String resultCode = jsonObject.getString("resultcode");
					// Only resultcode "1" counts as an ad. parseAd leaves adData null if a
					// required key is missing.
					if (resultCode.equals("1")) {
						adapter.parseAd(jsonObject.getJSONObject("ad"));
					} else {
						L.e("DemoKit", "axdxwxo fail at:" + resultCode);
						adapter.notifyResult(false, null);
					}
				} catch (JSONException e) {
					L.w("DemoKit", "axdxwxo analysis json Fail :" + e);
					adapter.notifyResult(false, null);
				}
			}
			// This check also runs after the parse branches above. Because notifyResult drops the
			// listener after one report, a second failure call here reaches no listener.
			if (adapter.adData == null) {
				L.e("DemoKit", "axdxwxo fail at axdxwxo is null");
				adapter.notifyResult(false, null);
				return;
			}
			// Showing the ad is handed to the handler's thread. With no config interface or
			// handler, nothing is shown and no result is reported here.
			if (adapter.configInterface != null) {
				Handler handler = adapter.configInterface.getHandler();
				if (handler != null) {
					handler.post(new AXdXwXoShowTask(adapter));
				}
			}
		} catch (Exception e) {
			// Network, I/O and encoding errors all end in a failure report.
			L.w("DemoKit", "axdxwxo request Fail :" + e);
			adapter.notifyResult(false, null);
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * Performs the ad's click action according to its action type, then fires the click beacons.
	 */
	static void handleClick(AXdXwXoApiAdapter adapter) {
		// Both checks return before the charge URL or any beacon is sent.
		if (adapter.activity == null) {
			L.e("DemoKit", "axdxwxo click activity is null");
			return;
		}
		if (adapter.adData == null) {
			L.e("DemoKit", "axdxwxo click axdxwxo is null");
			return;
		}
		// The charge URL is requested first for every action type, on the calling thread, before
		// the action type is checked.
		String chargeurl = adapter.adData.getChargeurl();
		if (!TextUtils.isEmpty(chargeurl)) {
			loadUrl(chargeurl);
		}
		String actiontype = adapter.adData.getActiontype();
		if (TextUtils.isEmpty(actiontype)) {
			L.e("DemoKit", "axdxwxo click actiontype is null");
			return;
		}
		String adclickinfo = adapter.adData.getAdclickinfo();
		// Set before the action runs, so the next request reports a click even if opening the
		// target fails.
		pendingClickFlag = "1";
		if (!TextUtils.isEmpty(adclickinfo)) {
			// Type "1" opens the link in MoneyWebView. It first registers this adapter in the
			// shared map under its toString() key and passes that key as the sendClickSingleton
			// extra; no click is counted on this path. If starting it throws, the entry is removed
			// and a plain VIEW intent is tried, which does count the click.
			if (actiontype.equals("1")) {
				MoneySendClickSingleton.getInstance();
				String key = adapter.toString();
				try {
					MoneySendClickSingleton.getAdapterMap().put(key, adapter);
					Intent intent = new Intent(adapter.activity, MoneyWebView.class);
					Bundle bundle = new Bundle();
					bundle.putString("link", adclickinfo);
					bundle.putString("sendClickSingleton", key);
					intent.putExtras(bundle);
					adapter.activity.startActivity(intent);
				} catch (Exception e) {
					MoneySendClickSingleton.getAdapterMap().remove(key);
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.setData(Uri.parse(adclickinfo));
					try {
						adapter.activity.startActivity(intent);
						adapter.reportClick();
					} catch (Exception e2) {
						L.w("DemoKit", "onclick open activity err:" + e2);
					}
				}
			} else if (actiontype.equals("3")) {
				// Links ending in .apk, in any letter case, go to UpdateService for download.
				// Other links are opened the same way as type "1".
				if (adclickinfo.toLowerCase().endsWith(".apk")) {
					try {
						Intent intent = new Intent(adapter.activity, UpdateService.class);
						intent.putExtra("mogo_title", "APK");
						intent.putExtra("mogo_link", adclickinfo);
						adapter.activity.startService(intent);
						adapter.reportClick();
					} catch (Exception e) {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						intent.setData(Uri.parse(adclickinfo));
						try {
							adapter.activity.startActivity(intent);
							adapter.reportClick();
						} catch (Exception e2) {
							L.w("DemoKit", "onclick open activity err:" + e2);
						}
					}
				} else {
					MoneySendClickSingleton.getInstance();
					String key = adapter.toString();
					try {
						MoneySendClickSingleton.getAdapterMap().put(key, adapter);
						Intent intent = new Intent(adapter.activity, MoneyWebView.class);
						Bundle bundle = new Bundle();
						bundle.putString("link", adclickinfo);
						bundle.putString("sendClickSingleton", key);
						intent.putExtras(bundle);
						adapter.activity.startActivity(intent);
					} catch (Exception e) {
						MoneySendClickSingleton.getAdapterMap().remove(key);
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						intent.setData(Uri.parse(adclickinfo));
						try {
							adapter.activity.startActivity(intent);
							adapter.reportClick();
						} catch (Exception e2) {
							L.w("DemoKit", "onclick open activity err:" + e2);
						}
					}
				}
			} else if (actiontype.equals("8")) {
				try {
					// DIAL opens the dialer with the number filled in rather than placing the
					// call.
					Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + adclickinfo));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					adapter.activity.startActivity(intent);
					adapter.reportClick();
				} catch (Exception e) {
					L.e("DemoKit", "Can't call");
				}
			} else if (actiontype.equals("9")) {
				// adclickinfo is read as "lat;lng|...", and only the first part is used. For
				// example, "31.2;121.5|Shop" gives geo:31.2,121.5. A first part with fewer than
				// two values returns early, so no beacons start.
				String[] parts = adclickinfo.split("[|]");
				if (parts == null || parts.length <= 0) {
					return;
				}
				String[] coordinates = parts[0].split(";");
				if (coordinates == null || coordinates.length < 2) {
					return;
				}
				try {
					Uri uri = Uri.parse("geo:" + coordinates[0] + "," + coordinates[1]);
					Intent intent = new Intent("android.intent.action.VIEW", uri);
					adapter.activity.startActivity(intent);
					adapter.reportClick();
				} catch (Exception e) {
					L.e("DemoKit", "Can't open map");
				}
			} else if (actiontype.equals("10")) {
				try {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.WEB_SEARCH");
					intent.putExtra("query", adclickinfo);
					adapter.activity.startActivity(intent);
					adapter.reportClick();
				} catch (Exception e) {
					L.e("DemoKit", "Can't search");
				}
			} else if (actiontype.equals("12")) {
				try {
					// Expects "number|body". With fewer than two parts nothing is sent and no
					// click is counted, but the beacons still run.
					String[] parts = adclickinfo.split("[|]");
					if (parts.length >= 2) {
						Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + parts[0]));
						intent.putExtra("sms_body", parts[1]);
						adapter.activity.startActivity(intent);
						adapter.reportClick();
					}
				} catch (Exception e) {
					L.e("DemoKit", "Cannot send a message");
				}
			} else if (actiontype.equals("13")) {
				// Expects "address|subject|body". With fewer than three parts the method returns
				// before the beacons.
				String[] parts = adclickinfo.split("[|]");
				if (parts.length < 3) {
					return;
				}
				try {
					Intent intent = new Intent("android.intent.action.SENDTO");
					intent.setData(Uri.parse("mailto:" + parts[0]));
					intent.putExtra("android.intent.extra.TEXT", parts[2]);
					intent.putExtra("android.intent.extra.SUBJECT", parts[1]);
					adapter.activity.startActivity(intent);
					adapter.reportClick();
				} catch (Exception e) {
					L.e("DemoKit", "Can't send email");
				}
			} else if (actiontype.equals("14")) {
				try {
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(adclickinfo));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// setDataAndType sets the URI and the MIME type together, replacing the data
					// given to the constructor.
					intent.setDataAndType(Uri.parse(adclickinfo), "video/*");
					adapter.activity.startActivity(intent);
					adapter.reportClick();
				} catch (Exception e) {
					L.w("DemoKit", "onclick open activity err:" + e);
				}
			} else if (actiontype.equals("15")) {
				try {
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(adclickinfo));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.parse(adclickinfo), "audio/*");
					adapter.activity.startActivity(intent);
					adapter.reportClick();
				} catch (Exception e) {
					L.w("DemoKit", "onclick open activity err:" + e);
				}
			}
		}
		// Reached for unknown action types and for an empty adclickinfo as well. Beacons are
		// skipped only when this array is null or an earlier step returned.
		String[] beaconurls = adapter.adData.getBeaconurl();
		if (beaconurls == null) {
			return;
		}
		int beaconCount = beaconurls.length;
		new BeaconThread(adapter, beaconCount, beaconurls).start();
	}

	@Override
	public void clearCache() {
		// The reference is dropped after clearing, so a repeated call does nothing.
		if (webView != null) {
			webView.clearView();
			webView = null;
		}
	}
	
	@Override
	public Ration click() {
		return null;
	}
	
	@Override
	public void finish() {
		
	}
	
	/**
	 * Sends a GET and ignores the response; errors are only logged. '|' and spaces are replaced
	 * first because the URI parser behind HttpGet rejects them. For example, "x?a=1|2 b" becomes
	 * "x?a=1%7C2+b". The call blocks the calling thread for up to TIMEOUT_TIME.
	 */
	public static void loadUrl(String url) {
		HttpClient client = null;
		try {
			BasicHttpParams httpParams = new BasicHttpParams(); 
			HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_TIME); 
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_TIME);
			client = new DefaultHttpClient(httpParams);
			url = url.replace("|", "%7C");
			url = url.replace(" ", "+");
			client.execute(new HttpGet(url));
		} catch (Exception e) {
			L.e("DemoKit", "axdxwxo load URL err:" + e);
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * Builds a fresh AXdXwXo from the ad object. getString and getJSONArray throw on a missing
	 * key, and each array entry must be an object with a url field. Any failure sets adData to
	 * null, so callers see no ad.
	 */
	private void parseAd(JSONObject jsonAds) {
		try {
			adData = new AXdXwXo();
			adData.setActiontype(jsonAds.getString("actiontype"));
			adData.setAdclickinfo(jsonAds.getString("adclickinfo"));
			adData.setAdid(jsonAds.getString("adid"));
			adData.setAdtype(jsonAds.getString("adtype"));
			adData.setAdurl(jsonAds.getString("adurl"));
			adData.setChargeurl(jsonAds.getString("chargeurl"));
			
			String[] showurls;
			JSONArray showurlsJsonArray = jsonAds.getJSONArray("showbeaconurl");
			int showurlsLength = showurlsJsonArray.length();
			showurls = new String[showurlsLength];
 			for (int i = 0; i < showurlsLength; i++) {
 				showurls[i] = showurlsJsonArray.getJSONObject(i).getString("url");
 			}
 			adData.setShowbeaconurl(showurls);
 			
 			String[] beaconurls;
			JSONArray beaconurlsJsonArray = jsonAds.getJSONArray("showbeaconurl");
			int beaconurlsLength = beaconurlsJsonArray.length();
			beaconurls = new String[beaconurlsLength];
 			for (int i = 0; i < beaconurlsLength; i++) {
 				beaconurls[i] = beaconurlsJsonArray.getJSONObject(i).getString("url");
 			}
 			adData.setBeaconurl(beaconurls);
	 			
		} catch (Exception e) {
			L.e("DemoKit", "axdxwxo analysisAdsJson err :" + e);
			adData = null;
		}
	}
	
	/**
	 * Calls shoutdownTimer in every case, then reports nothing if the activity is gone or
	 * finishing. After one report the listener is set to null, so later calls reach no one. On
	 * success the ad ID is saved for the next request's ads parameter, and the size computed in
	 * handle() is passed along.
	 */
	final void notifyResult(boolean isSuccessful, ViewGroup moneyLayout) {
		// Reset timer
		shoutdownTimer();
		// Notify result
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (adsMogoCoreListener != null) {
			if (!isSuccessful) {
				adsMogoCoreListener.requestAdFail(moneyLayout);
			} else {
				if(adData!=null){
					pendingAdId = adData.getAdid();//存储广告ID
					pendingAdFlag = "1";
				}
				adsMogoCoreListener.requestAdSuccess(moneyLayout, 33, adWidth, adHeight);
			}
			adsMogoCoreListener = null;
		}
	}

	/**
	 * Encodes with UTF-8, so spaces become '+'. If the encoding is unsupported, the raw value is
	 * returned.
	 */
	static String encodeParam(String parameter) {
		try {
			return URLEncoder.encode(parameter, "utf-8");
		}
		catch (UnsupportedEncodingException ex) {
			return parameter;
		}
	}

	@Override
	public void handle() {
		// Each dependency comes from the config interface. If any is missing, the method returns
		// without reporting a result or starting the timer.
		configInterface = adsMogoConfigInterfaceReference.get();
        if (configInterface == null) {
          return;
        }
        WeakReference<Activity> activityReference = configInterface.getActivityReference();
        if (activityReference == null) {
          return;
        }
        activity = activityReference.get();
        if (activity == null) {
        	return;
        }
        TaskScheduler scheduler = configInterface.getScheduler();
        if (scheduler == null) {
          return;
        }
        configCenter = configInterface.getMoneyConfigCenter();
        if (configCenter == null) {
          return;
        }
        // Only ad type 2 is served; any other type is reported as a failure at once.
        if (configCenter.getAdType() != 2) {
        	L.e("DemoKit", "nonsupport type");
        	notifyResult(false, null);
        	return;
        }
        // The timer is set to TIMEOUT_TIME plus 8000, longer than the timeouts used for the HTTP
        // request itself.
        startTimer(TIMEOUT_TIME + 8000);

        // The banner is 320 by 50 converted to screen pixels with the device density.
        density = MoneyScreenCalc.getDensity(activity);
        adHeight = MoneyScreenCalc.convertToScreenPixels(50, density);
        adWidth = MoneyScreenCalc.convertToScreenPixels(320, density);

		String tmpUA = "";
		if(activity==null){
			tmpUA = "";
		}else{
	        // A temporary WebView is created only to read its default user agent, and the
	        // reference is released right after.
	        uaWebView = new WebView(this.activity);
	        tmpUA = uaWebView.getSettings().getUserAgentString();
	        uaWebView = null;
		}
		userAgent = encodeParam(tmpUA);
		if (scheduler.schedule(new AdRequestTask(this, getRation()), 0L, TimeUnit.SECONDS)) {
			notifyResult(false, null);
		} 
	}

	@Override
	public void onPageComplete() {
		// Counts a click; handleClick does not count type "1" links opened in MoneyWebView itself.
		reportClick();
	}

	@Override
	public void requestTimeOut() {
		L.e("DemoKit", "axdxwxo API time out");
		// Reports failure with the current webView as the layout, which is null after clearCache.
		notifyResult(false, webView);
	}
}
