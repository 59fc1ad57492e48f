/*
 * Fetches one banner ad with an HTTP form POST, turns the first returned ad into a small HTML
 * snippet, shows it in a WebView, and reports the outcome to the core listener. handle() resolves
 * the activity and config from references, starts a timer, works out the banner's pixel size and
 * schedules AdLoadTask. AdLoadTask runs requestAd() off the calling thread, which parses the JSON
 * into adData and posts LoadHtmlRunnable to the config's Handler. loadHtml() then builds the
 * WebView, and its client reports success through finishRequest() once the page finishes. Every
 * failure path, and the timeout, ends in finishRequest(false, ...).
 */
package com.zentetec.adp.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.controller.MoneyCore;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.model.obj.AXdXuXu;
import com.zentetec.model.obj.Ration;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;
import com.zentetec.natives.util.MoneyScreenCalc;
import com.zentetec.util.MoneyUtilTool;
import com.zentetec.util.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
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

public class AXdXuXuAdapter extends MoneyAdapter {

	/**
	 * Taken from the adapter's weak reference in handle(); it also supplies the Handler that
	 * requestAd() posts the HTML to.
	 */
	MoneyConfigInterface configInterface;
	// 广告配置对象
	MoneyConfigCenter configCenter;
	// 设备密度
	private double density;
	/**
	 * Null until handle() resolves it; the request, the event parameters, the WebView and the
	 * click intent all need it.
	 */
	Activity activity;
	// 广告大小
	private int viewWidth;
	private int viewHeight;
	// webView
	private WebView webView;
	/**
	 * Filled by requestAd() from the first entry of the response's "ads" array and set back to
	 * null whenever that entry is rejected or fails to parse.
	 */
	AXdXuXu adData;
	/**
	 * Element 0 is sent as the app id; both parameter builders need at least two elements and
	 * otherwise produce no parameters.
	 */
	public String appParams[];

	// 广告列表网址
	String adListUrl = "http://api.adcome.cn/v1/adlist";
	// 事件上报网址
	String eventUrl = "http://api.adcome.cn/v1/evt";

	public AXdXuXuAdapter(MoneyConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
		webView = null;
		L.i("AdsMOGO SDK", "Create aXdXuXuAdapter");
	}

	/**
	 * 构造事件上报参数
	 */
	final ArrayList<BasicNameValuePair> buildEventParams(String eventType) {
		// Returns null when appParams has fewer than two entries or there is no activity. It reads
		// reqid and adid from adData, so adData must already be set by requestAd(). The token
		// hashes the source constant plus the event time, and the uuid is the device ID with its
		// colons removed and "00" appended.
		ArrayList<BasicNameValuePair> list = null;
		if (this.appParams.length >= 2 && this.activity != null) {
			String eventTime = "" + System.currentTimeMillis();
			String token = MoneyUtilTool.encrypt("YOUR_SOURCE_IDYOUR_SECRET_KEY" + eventTime);
			String uuid = GetUserInfo.getDeviceID(this.activity).replace(":", "") + "00";
			list = new ArrayList<BasicNameValuePair>();
			list.add(new BasicNameValuePair("sourceid", "YOUR_SOURCE_ID"));
			list.add(new BasicNameValuePair("token", token));
			list.add(new BasicNameValuePair("uuid", uuid));
			list.add(new BasicNameValuePair("evttime", eventTime));
			list.add(new BasicNameValuePair("reqid", this.adData.getReqid()));
			list.add(new BasicNameValuePair("evttype", eventType));
			list.add(new BasicNameValuePair("nettype", GetUserInfo.getaXdXuXuNetworkType(this.activity)));
			list.add(new BasicNameValuePair("appid", this.appParams[0]));
			list.add(new BasicNameValuePair("adid", this.adData.getAdid()));
		}
		return list;
	}

	/**
	 * 请求广告并生成html
	 */
	private void requestAd() {
		// The connect timeout and the socket read timeout both use TIMEOUT_TIME.
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_TIME);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT_TIME);
		HttpClient client = new DefaultHttpClient(params);
		if (TextUtils.isEmpty(this.adListUrl)) {
			L.w("AdsMOGO SDK", "aXdXuXu request Fail at URl err:" + this.adListUrl);
			finishRequest(false, null);
			return;
		}
		HttpPost post = new HttpPost(this.adListUrl);
		ArrayList<BasicNameValuePair> list;
		// A null list still reaches the entity constructor inside the try block, so any exception
		// raised there is reported as a failed request.
		if (this.appParams.length < 2) {
			list = null;
		} else if (this.activity == null) {
			list = null;
		} else {
			// Unlike the event token, this token also appends the IMEI after the timestamp before
			// hashing.
			String timestamp = "" + System.currentTimeMillis();
			String token = MoneyUtilTool.encrypt("YOUR_SOURCE_IDYOUR_SECRET_KEY" + timestamp
					+ GetUserInfo.getImei(this.activity));
			String uuid = GetUserInfo.getDeviceID(this.activity).replace(":", "") + "00";
			String imei = GetUserInfo.getImei(this.activity);
			String imsi = GetUserInfo.getImsi(this.activity);
			list = new ArrayList<BasicNameValuePair>();
			list.add(new BasicNameValuePair("sourceid", "YOUR_SOURCE_ID"));
			list.add(new BasicNameValuePair("token", token));
			list.add(new BasicNameValuePair("uuid", uuid));
			list.add(new BasicNameValuePair("timestamp", timestamp));
			list.add(new BasicNameValuePair("count", "1"));
			list.add(new BasicNameValuePair("adpos", "adsmogo"));
			list.add(new BasicNameValuePair("imei", imei));
			list.add(new BasicNameValuePair("imsi", imsi));
			list.add(new BasicNameValuePair("brand", Build.MODEL));
			list.add(new BasicNameValuePair("platform", "android-" + Build.VERSION.RELEASE));
			list.add(new BasicNameValuePair("nettype", GetUserInfo.getaXdXuXuNetworkType(this.activity)));
			list.add(new BasicNameValuePair("macaddr", GetUserInfo.getIDByMAC(this.activity).replace(":", "")));
			int[] widthAndHeight = MoneyScreenCalc.getWidthAndHeight(this.activity);
			// Sends height before width: {720, 1280} becomes "1280S720". A missing or short array
			// falls back to "0S0".
			String screen = widthAndHeight != null && widthAndHeight.length >= 2
					? widthAndHeight[1] + "S" + widthAndHeight[0] : "0S0";
			list.add(new BasicNameValuePair("screen", screen));
			list.add(new BasicNameValuePair("appid", this.appParams[0]));
			list.add(new BasicNameValuePair("appver", "" + GetUserInfo.getVersionCode(this.activity)));
			list.add(new BasicNameValuePair("sdkver", "1.6.4"));
		}
		try {
			post.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
			HttpResponse response = client.execute(post);
			// Only status 200 is parsed; any other status is a failure.
			if (response.getStatusLine().getStatusCode() == 200) {
				String result = EntityUtils.toString(response.getEntity());
				L.i("AdsMOGO SDK", "strResult:" + result);
				if (TextUtils.isEmpty(result)) {
					L.e("AdsMOGO SDK", "aXdXuXu return is null");
					finishRequest(false, null);
				} else {
					try {
						JSONObject object = new JSONObject(result);
						// A non-null "result" field is treated as an error response and only its
						// "msg" is logged.
						if (!object.isNull("result")) {
							L.e("AdsMOGO SDK", "result is :" + object.getString("msg"));
						} else {
							this.adData = new AXdXuXu();
							this.adData.setReqid(object.getString("reqid"));
							JSONArray jsonArray = object.getJSONArray("ads");
							// Only the first ad in the array is used, however many come back.
							if (jsonArray.length() > 0) {
								JSONObject jsonObject = jsonArray.getJSONObject(0);
								String showType = jsonObject.getString("showtype");
								this.adData.setShowtype(showType);
								this.adData.setAdid(jsonObject.getString("adid"));
								this.adData.setFeecode(jsonObject.getString("feecode"));
								this.adData.setFeetype(jsonObject.getString("feetype"));
								// Ads with clicktype "5" are rejected before any display fields
								// are read.
								if (jsonObject.getString("clicktype").equals("5")) {
									L.e("AdsMOGO SDK", "return Ads is not support");
									this.adData = null;
								} else {
									this.adData.setClicktype(jsonObject.getString("clicktype"));
									this.adData.setClickcontent(jsonObject.getString("clickcontent"));
									// Show types 1 and 4 carry text and subtext, and type 1 also
									// carries icon and bg. Types 2 and 3 carry a picture. Type 5
									// and any other type clear adData.
									if ("1".equals(showType)) {
										this.adData.setText(jsonObject.getString("text"));
										this.adData.setSubtext(jsonObject.getString("subtext"));
										this.adData.setIcon(jsonObject.getString("icon"));
										this.adData.setBg(jsonObject.getString("bg"));
									} else if ("2".equals(showType)) {
										this.adData.setPic(jsonObject.getString("pic"));
									} else if ("3".equals(showType)) {
										this.adData.setPic(jsonObject.getString("pic"));
									} else if ("4".equals(showType)) {
										this.adData.setText(jsonObject.getString("text"));
										this.adData.setSubtext(jsonObject.getString("subtext"));
									} else if ("5".equals(showType)) {
										L.e("AdsMOGO SDK", "return ads is not support");
										this.adData = null;
									} else {
										L.e("AdsMOGO SDK", "return ads  not support");
										this.adData = null;
									}
								}
							} else {
								L.e("AdsMOGO SDK", "return ads is 0");
								this.adData = null;
							}
						}
					} catch (Exception e) {
						L.e("AdsMOGO SDK", "analysisJson err:" + e);
						this.adData = null;
					}
					if (this.adData != null) {
						String html;
						// Only show types 1, 2 and 4 get a template, so a type 3 ad parses but
						// ends with null html and a failure. Every value is HTML-escaped, and
						// String.valueOf turns a null field into the text "null".
						if (this.adData.getShowtype().equals("1")) {
							html = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>"
									+ String.format("<a href='www.baidu.com'><div style='width:320px;height:50px;background-image:url(%s);background-repeat :repeat-x';><img style='width:44px;height:44px;float:left;padding:3px' src='%s'></img> <p style='line-height:50px;color:#000;'>%s</p></div></a>",
									TextUtils.htmlEncode(String.valueOf(this.adData.getBg())),
									TextUtils.htmlEncode(String.valueOf(this.adData.getIcon())),
									TextUtils.htmlEncode(String.valueOf(this.adData.getText())));
						} else if (this.adData.getShowtype().equals("2")) {
							html = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>"
									+ String.format("<a href='www.baidu.com'><img style='width:320px;height:50px;' src='%s'></img></a>",
									TextUtils.htmlEncode(String.valueOf(this.adData.getPic())));
						} else if (this.adData.getShowtype().equals("4")) {
							html = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>"
									+ String.format("<a href='www.baidu.com'><div style='width:320px;height:50px; background-color:#FFF'><p style='line-height:50px;color:#000;'>%s</p></div></a>",
									TextUtils.htmlEncode(String.valueOf(this.adData.getText())));
						} else {
							html = null;
						}
						// The WebView has to be created on the main thread, so the HTML goes to
						// the config's Handler rather than being loaded here. If that Handler is
						// null, no outcome is reported from this method.
						if (this.configInterface != null && html != null) {
							Handler handler = this.configInterface.getHandler();
							if (handler != null) {
								handler.post(new LoadHtmlRunnable(html));
							}
						} else {
							L.e("AdsMOGO SDK", "html is null");
							finishRequest(false, null);
						}
					} else {
						L.e("AdsMOGO SDK", "aXdXuXu is null");
						finishRequest(false, null);
					}
				}
			} else {
				L.w("AdsMOGO SDK",
						"aXdXuXu request Fail at StatusCode:" + response.getStatusLine().getStatusCode());
				finishRequest(false, null);
			}
		} catch (Exception e) {
			L.w("AdsMOGO SDK", "aXdXuXu request Fail :" + e);
			finishRequest(false, null);
		} finally {
			// Runs on every path, including the early failures inside the try, so each request's
			// connections are released.
			client.getConnectionManager().shutdown();
		}
	}

	@Override
	public void handle() {
		L.i("AdsMOGO SDK", "aXdXuXu api handle");
		this.configInterface = this.adsMogoConfigInterfaceReference.get();
		if (this.configInterface != null) {
			WeakReference<Activity> activityReference = this.configInterface
					.getActivityReference();
			if (activityReference != null) {
				this.activity = activityReference.get();
				if (this.activity != null) {
					TaskScheduler scheduler = this.configInterface.getScheduler();
					if (scheduler != null) {
						this.configCenter = this.configInterface
								.getMoneyConfigCenter();
						if (this.configCenter != null) {
							if (this.configCenter.getAdType() == 2) {
								startTimer(TIMEOUT_TIME + 8000);
								this.density = MoneyScreenCalc
										.getDensity(this.activity);

								this.viewHeight = MoneyScreenCalc
										.convertToScreenPixels(50, this.density);

								this.viewWidth = MoneyScreenCalc
										.convertToScreenPixels(320,
												this.density);

								// A zero delay makes the scheduler run requestAd() right away, off
								// the calling thread.
								if (scheduler.schedule(new AdLoadTask(),
										0L, TimeUnit.SECONDS)) {
									finishRequest(false, null);
								}
							} else {
								L.e("AdsMOGO SDK",
										"nonsupport type");
								finishRequest(false, null);
							}
						}
					}
				}
			}
		}

	}

	@Override
	public Ration click() {
		return null;
	}

	@Override
	public void clearCache() {
		if (this.adData != null) {
			this.adData = null;
		}
		if (this.webView != null) {
			this.webView = null;
		}
	}

	@Override
	public void finish() {

	}

	@Override
	public void onPageComplete() {
		reportClick();
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "aXdXuXu time out");
		finishRequest(false, this.webView);
	}

	/**
	 * 结束请求方法
	 * 
	 * @param result 请求是否成功
	 * 
	 * @param v 广告视图
	 */
	final void finishRequest(boolean result, ViewGroup v) {
		// Stops the timer first so a timeout cannot fire after an outcome. Clearing the listener
		// afterwards means later calls do nothing, such as a timeout after the page finished or a
		// second onPageFinished. When the activity is missing or finishing, nothing is reported
		// and the listener is kept.
		shoutdownTimer();
		if ((this.activity != null) && (!this.activity.isFinishing())
				&& this.adsMogoCoreListener != null) {
			if (!result) {
				// 返回失败
				this.adsMogoCoreListener.requestAdFail(v);
			} else {
				// 返回成功
				this.adsMogoCoreListener.requestAdSuccess(v,
						60, this.viewWidth,
						this.viewHeight);
			}
			this.adsMogoCoreListener = null;
		}

	}

	/**
	 * 点击上报
	 */
	final void reportClick() {
		// The core is held weakly; if it has been collected, the click is not counted.
		MoneyCore adsMogoCore = this.adsMogoCoreReference.get();
		if (adsMogoCore != null) {
			adsMogoCore.countClick(getRation());
		}
	}

	public final void loadHtml(String parm) {
		// Does nothing for empty HTML or when no activity is available, so no view is created and
		// no page-finished success follows.
		if (!TextUtils.isEmpty(parm)) {
			if (this.activity != null) {
				this.webView = new WebView(this.activity);
				this.webView.setBackgroundColor(Color.alpha(0));
				this.webView.setWebViewClient(new AppDownloadClickClient());
				// JavaScript is enabled and the base URL is null, so the snippet loads as
				// standalone data with a transparent background.
				this.webView.getSettings().setJavaScriptEnabled(true);
				this.webView.loadDataWithBaseURL(null, parm, "text/html",
						"UTF-8", null);
				// Set after loadDataWithBaseURL, so it affects later loads rather than the call
				// above.
				this.webView.getSettings().setDefaultTextEncodingName("UTF-8");
				this.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			}
		}
	}

	/**
	 * Turns a finished page into a success report and sends every link tap to the ad's click
	 * target.
	 */
	class AppDownloadClickClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			// Reports the adapter's current WebView rather than the view passed in; both are the
			// same here because the client is attached only to that view.
			super.onPageFinished(view, url);
			finishRequest(true, AXdXuXuAdapter.this.webView);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 打开广告的点击内容
			AXdXuXu data = AXdXuXuAdapter.this.adData;
			// Opens clickcontent as a VIEW intent in a new task. Returning true stops the WebView
			// from navigating, even when there is no target to open.
			if (data != null && !TextUtils.isEmpty(data.getClickcontent())
					&& AXdXuXuAdapter.this.activity != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(data.getClickcontent()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				AXdXuXuAdapter.this.activity.startActivity(intent);
			}
			return true;
		}

	}

	/**
	 * 在主线程加载html
	 */
	class LoadHtmlRunnable implements Runnable {
		/**
		 * Carries the generated HTML from the request thread to the Handler's thread.
		 */
		private final String html;

		LoadHtmlRunnable(String html) {
			this.html = html;
		}

		public void run() {
			loadHtml(this.html);
		}
	}

	/**
	 * Lets the scheduler run the blocking HTTP request in requestAd() away from the thread that
	 * called handle().
	 */
	class AdLoadTask implements Runnable {

		public void run() {
			requestAd();
		}

	}

}
