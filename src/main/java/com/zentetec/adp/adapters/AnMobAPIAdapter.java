/*
 * Serves a banner ad from a remote ad API. handle() checks the config and activity, starts a
 * 13-second timer and schedules AnMobRequestTask, which calls sendRequest() twice: first to fill
 * adResponse's metadata from response headers, then to fetch the ad's HTML body. showBanner()
 * renders that HTML in a JavaScript-enabled WebView, and notifyResult() reports success or failure
 * to the core listener once, sizing the ad in pixels. The request task reads and writes activity,
 * density, configCenter and adResponse, so handle() must set them before the task runs; ipAddress
 * and locationStr are static caches shared by every instance.
 */
package com.zentetec.adp.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.controller.MoneyCore;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.encryption.SHA1;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.model.obj.AXdXMXoXrXe;
import com.zentetec.model.obj.Ration;
import com.zentetec.util.L;
import com.zentetec.natives.util.MoneyScreenCalc;
import com.zentetec.util.TaskScheduler;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class AnMobAPIAdapter extends MoneyAdapter {
	
	Activity activity;
	/**
	 * Set by the request task just before each sendRequest call; sendRequest posts to whatever URL
	 * is current at that moment.
	 */
	String requestUrl = "";
	/**
	 * Pixel size computed in notifyResult from the ad's declared width and height, then passed to
	 * requestAdSuccess.
	 */
	private double adHeightPx;
	private double adWidthPx;
	MoneyConfigCenter configCenter;
	MoneyConfigInterface configInterface;
	/**
	 * Set in handle() before the task is scheduled; the task sends it as the "density" parameter
	 * and notifyResult uses it to convert sizes.
	 */
	double density;
	AdSize sizeHelper;
	/**
	 * Appended to pcheck before MD5 hashing to form the icheck value of both requests.
	 */
	String secretKey = "YOUR_ANMOB_SECRET_KEY";
	/**
	 * Static caches filled by the request task only while empty, so later ads in the same process
	 * reuse the first value.
	 */
	static String ipAddress;
	static String locationStr;
	
	/**
	 * Replaced with a new object in each handle() call; status "0" means success, and sendRequest
	 * writes "1" on any failure.
	 */
	AXdXMXoXrXe adResponse;

	private WebView webView;
	public AnMobAPIAdapter(MoneyConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
		L.v("AdsMOGO SDK", "start Anmob API Adapter");
	}

	
	/**
	 * Needs adResponse.data filled by the "getbody" step; returns without drawing if handle()
	 * never obtained an activity.
	 */
	public final void showBanner() {
		if (activity == null) {
			return;
		}
		L.d("AdsMOGO SDK", "Serving AnmobAD type: banner");
		webView = new WebView(activity);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebViewClient(new AnMobWebClient(this));

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		String data = adResponse.data;
		webView.loadDataWithBaseURL("/libra-node-ads-frontend/union/webapi/new/getbody", data,
				"text/html", "UTF-8", null);
	}

	/**
	 * Posts the form-encoded pairs to requestUrl with 5-second connect and read timeouts and
	 * stores the outcome in adResponse by type: "request" parses headers, "getbody" keeps the body
	 * text, and any other type stores nothing. A non-200 status or any exception sets status to
	 * "1"; a successful "getbody" leaves status unchanged.
	 */
	void sendRequest(ArrayList<NameValuePair> nameValuePairs, String type) {
		HttpResponse response = null;
		HttpClient httpClient = null;
		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 5 * 1000);
			HttpConnectionParams.setSoTimeout(httpParams, 5 * 1000);
			
			httpClient = new DefaultHttpClient(httpParams);
			HttpPost httpPost = new HttpPost(requestUrl);
			httpPost.setHeader("Content-type",
					"application/x-www-form-urlencoded");
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			
			response = httpClient.execute(httpPost);
			
			int statusCode = response.getStatusLine().getStatusCode();
			if (HttpURLConnection.HTTP_OK == statusCode) {
				if (type.equals("request")) {
					// The "status" header decides the outcome: "0" copies the metadata headers,
					// any other value logs the "Msg" header, and a missing header counts as
					// failure "1".
					Header[] headers = response.getHeaders("status");
					if (headers != null && headers.length > 0) {
						adResponse.status = headers[0].getValue();
						if (adResponse.status.equals("0")) {
							headers = response.getAllHeaders();
							// Most header names must match exactly, but click_url and imps_url are
							// compared after lowercasing, so "Click_URL" fills clickUrl while
							// "adid" would not fill adid.
							for(Header header : headers){
								L.i("AdsMOGO SDK", header.getName() + ":" + header.getValue());
								if(header.getName().equals("Adid")){
									adResponse.adid = header.getValue();
								}else if(header.getName().equals("Updatetime")){
									adResponse.updateTime = header.getValue();
								}else if(header.getName().equals("Width")){
									adResponse.awidth = header.getValue();
								}
								else if(header.getName().equals("Height")){
									adResponse.aheight = header.getValue();
								}
								else if(header.getName().equals("Refresh")){
									adResponse.refreshTime = header.getValue();
								}
								else if(header.getName().equals("Price_type")){
									adResponse.priceType = header.getValue();
								}
								else if(header.getName().equals("Price")){
									adResponse.price = header.getValue();
								}
								else if(header.getName().equals("Sid")){
									adResponse.sid = header.getValue();
								}
								else if(header.getName().toLowerCase().equals("click_url")){
									adResponse.clickUrl = header.getValue();
								}
								else if(header.getName().toLowerCase().equals("imps_url")){
									adResponse.showUrl = header.getValue();
								}
							}
						}
						else{
							headers = response.getHeaders("Msg");
							if (headers != null && headers.length > 0) {
								adResponse.msg = headers[0].getValue();
							}
							L.w("AdsMOGO SDK", "anmob status != 0 msg->"+adResponse.msg);
						}
					}
					else{
						L.e("AdsMOGO SDK", "retunt not status ");
						adResponse.status = "1";
					}
				}
				else if(type.equals("getbody")){
					adResponse.data = EntityUtils.toString(response.getEntity());
				}
			} else {
				L.e("AdsMOGO SDK", new StringBuilder(
						"response Code is ").append(statusCode).toString());
				adResponse.status = "1";
			}
			
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "response err :"+e);
			adResponse.status = "1";
		} finally {
			if (httpClient != null) {
				// Runs on success and failure alike; a new client is built for every call, so
				// nothing is reused between the two requests.
				httpClient.getConnectionManager().shutdown();
			}
		}
	}
	
	/**
	 * Encodes in UTF-8 form style, so a space becomes "+"; if the charset were unsupported the
	 * input would be returned unchanged.
	 */
	static String urlEncode(String p) {
		try {
			p = URLEncoder.encode(p, "utf-8");
		} catch (UnsupportedEncodingException e) {
			
		}
		return p;
	}
	
	/**
	 * Hashes adid, sid and updatetime joined with no separator, treating missing entries as empty;
	 * for example adid "12", sid "7" and updatetime "99" hash the string "12799". Returns null if
	 * hashing throws.
	 */
	static String computeCheckSum(HashMap<String, String> p) {
		String s = "";
		String adid = p.get("adid") == null ? "" : p.get("adid");
		String sid = p.get("sid") == null ? "" : p.get("sid");
		String updatetime = p.get("updatetime") == null ? "" : p.get("updatetime");
		StringBuffer buffer = new StringBuffer().append(adid).append(sid)
				.append(updatetime);
		try {
			s = SHA1.SHA(buffer.toString());
		} catch (Exception e) {
			e.printStackTrace();
			s = null;
		}
		return s;
	}
	
	/**
	 * Hashes twelve values joined in this fixed order with no separator, so reordering them
	 * changes the signature. A missing key is appended by StringBuffer as the text "null"; the
	 * result is null if hashing throws.
	 */
	static String computeParamSign(HashMap<String, String> p) {
		String appkey = p.get("appkey");
		String uuid = p.get("uuid");
		String client = p.get("client");
		String ip = p.get("ip");
		String os_ver = p.get("os_ver");
		String density = p.get("density");
		String aw = p.get("aw");
		String ah = p.get("ah");
		String pw = p.get("pw");
		String ph = p.get("ph");
		String sdk_ver = p.get("sdk_ver");
		String net = p.get("net");
		
		StringBuffer buffer = new StringBuffer().append(appkey).append(uuid)
				.append(client).append(ip).append(os_ver).append(density)
				.append(aw).append(ah).append(pw).append(ph).append(sdk_ver)
				.append(net);
		String result = null;
		try {
			result = SHA1.SHA(buffer.toString());
		} catch (Exception e) {
			
		}
		return result;
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "anmob SDK time out");
		notifyResult(false, webView);
	}

	@Override
	public void handle() {
		L.i("AdsMOGO SDK", "Anmob handle");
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
		int type = configCenter.getAdType();
		if (type != 2) {
			L.e("AdsMOGO SDK", "nonsupport type");
			notifyResult(false, null);
		}else{
			// The timer starts before the task is queued so a stalled network still ends in a
			// result; the two requests can take up to 5 seconds each to connect and to read.
			startTimer(13000);
			// A fresh response object keeps fields from a previous ad from leaking into this one.
			adResponse = new AXdXMXoXrXe();
			density = MoneyScreenCalc.getDensity(activity);

			if ((scheduler.schedule(new AnMobRequestTask(this, this, getRation()), 0, TimeUnit.SECONDS))) {
				notifyResult(false, null);
			} else {
				return;
			}
		}
	}

	/**
	 * Stops the timer first, then sizes the ad from the width and height headers. If either is
	 * missing or not a number, parseInt throws and the fallback of 320 by 48 before scaling is
	 * used.
	 */
	void notifyResult(boolean result, ViewGroup view) {
		shoutdownTimer();
		if (activity != null) {
			try{
				adHeightPx = MoneyScreenCalc.convertToScreenPixels(Integer.parseInt(adResponse.aheight), density);
				adWidthPx = MoneyScreenCalc.convertToScreenPixels(Integer.parseInt(adResponse.awidth), density);			
			}catch(Exception e){
				adHeightPx = MoneyScreenCalc.convertToScreenPixels(48, density);
				adWidthPx = MoneyScreenCalc.convertToScreenPixels(320, density);
			}
			if (!activity.isFinishing()) {
				if (adsMogoCoreListener != null) {
					if (!result) {
						adsMogoCoreListener.requestAdFail(view);
					} else {
						if (adResponse != null) {
							// Impression URLs are sent only on success and before the listener
							// hears of it.
							sendCountUrls(adResponse.showUrl);
						}
						adsMogoCoreListener.requestAdSuccess(view,
								39,
								(int) adWidthPx, (int) adHeightPx);
					}
					// Clearing the listener means each adapter reports at most once; a later
					// timeout or task result finds it null and is ignored.
					adsMogoCoreListener = null;
				}
			}
			
		}
	}
	/**
	 * Counts one click for this ration through the core, if the core still exists.
	 */
	final void reportClick() {
		MoneyCore core = adsMogoCoreReference.get();
		if (core != null) {
			core.countClick(getRation());
		}
	}
	
	/**
	 * Splits the string on ";" and starts one unjoined thread per non-empty URL; "a;;b" starts two
	 * threads and skips the empty middle entry.
	 */
	public final void sendCountUrls(String str){
		if (TextUtils.isEmpty(str)) {
			L.i("AdsMOGO SDK", "sendCountLog urls is null");
			return;
		}
		try {
			String[] ttUrls = str.split(";");
			for (int i = 0; i < ttUrls.length; i++) {
				String urlTemp = ttUrls[i];
				if (TextUtils.isEmpty(urlTemp)) {
					L.i("AdsMOGO SDK", "sendCountLog urlTemp is null");
					continue;
				}
				SendCountLogTask ses = new SendCountLogTask(this, urlTemp);
				new Thread(ses).start();
			}
		} catch (Exception ex) {
			L.e("AdsMOGO SDK", "sendCountLog Exception:" + ex.getMessage());
		}
	}

	@Override
	public void finish() {
		L.d("AdsMOGO SDK", "AnmobAD Finished");
		adsMogoCoreListener = null;
	}

	@Override
	public void onPageComplete() {
		
		reportClick();
	}

	
	@Override
	public void clearCache() {
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		super.clearCache();
	}


	@Override
	public Ration click() {
		return null;
	}
	
}
