/*
 * Fetches, shows and tracks an interstitial ad from a dispatch API. handle checks that the config
 * interface, activity, scheduler and config center are present, optionally starts a timeout, and
 * schedules a BeiJingMobileAdRequest. The response is parsed by parseAdResponse into a MobileAd,
 * and displayAd renders it in a WebView whose page can report image load or error through a
 * JavaScript bridge. showInterstitialAd puts that WebView in a full-screen dialog and fires the
 * display trackers. handleClick fires click trackers once per request and opens the click target
 * according to its click type.
 */
package com.zentetec.adp.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.adview.MoneyWebView;
import com.zentetec.adview.ShowFullScreenDialog;
import com.zentetec.controller.MoneyCore;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.controller.MoneySendClickSingleton;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.interstitial.MoneyInterstitialCore;
import com.zentetec.model.obj.MobileAd;
import com.zentetec.model.obj.Ration;
import com.zentetec.util.L;
import com.zentetec.util.TaskScheduler;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeiJingMobileInterstitialApiAdapter extends MoneyAdapter {
	
	/**
	 * Query template with one %s per parameter, filled in the listed order.
	 */
	public String dispatchUrlFormat = "http://app.4mp.cn/dispatch?" +                     // 服务器请求地址
		"key=%s&"+
		"plat=%s&" +
		"appid=%s&" +
		"packagename=%s&" +
		"uuid=%s&" +
		"client=%s&" +
		"operator=%s&" +
		"adspacetype=%s&" +	
		"ip=%s&" +
		"os_version=%s&" +
		"aw=%s&" +
		"ah=%s&" +
		"timestamp=%s&" +
		"sign=%s&" +
		"density=%s&" +
		"pw=%s&" +
		"ph=%s";
	WebView webView;
	MoneyConfigInterface configInterface;
	MoneyConfigCenter configCenter;
	private ShowFullScreenDialog fullScreenDialog;
	MobileAd adData = null;
	/**
	 * Default dialog size passed to the full-screen dialog when the ad is shown.
	 */
	private int dialogWidth = 480;
	private int dialogHeight = 700;
	/**
	 * Lets the click trackers fire at most once per request; handle sets it back to true.
	 */
	private boolean clickCountPending = true;

	public BeiJingMobileInterstitialApiAdapter(MoneyConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public Ration click() {
		return null;
	}

	
	public void handle() {
		L.d("BannerKit", "BeiJingMobile API");
		// Each dependency is read and checked in turn. If any is missing, the method returns
		// without reporting any result.
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null)
			return;
		WeakReference<Activity> activityWeakReference = configInterface
				.getActivityReference();
		if (activityWeakReference == null)
			return;
		Activity activity = activityWeakReference.get();
		if (activity == null)
			return;
		TaskScheduler scheduler = configInterface.getScheduler();
		if (scheduler == null)
			return;
		configCenter = configInterface.getMoneyConfigCenter();
		if (configCenter == null)
			return;

		clickCountPending = true;

		// A timeout is started only for ad type 128, and its window is TIMEOUT_TIME plus 15000 ms.
		if (configCenter.getAdType() == 128) {
			startTimer(MoneyAdapter.TIMEOUT_TIME + 15000);
		}

		if (scheduler
				.schedule(
						new BeiJingMobileAdRequest(this),
						0, TimeUnit.SECONDS)) {
			sendInterstitialRequestResult(false);
		}
	}

	public void requestTimeOut() {
		super.requestTimeOut();
		sendInterstitialRequestResult(false);
		L.e("BannerKit", "BeiJingMobile API time out");
	}

	
	/**
	 * Builds a request signature. The parameters are copied into a TreeMap, so they are joined as
	 * key=value pairs sorted by key with no separators, and then the secret key is appended. The
	 * MD5 digest of the UTF-8 bytes is returned as lowercase hex. For example, {b=2, a=1} with key
	 * k hashes the string a=1b=2k.
	 */
	public static String signParams(HashMap<String, String> params,
			String secretKey) {
		StringBuilder sb = new StringBuilder();

		Map<String, String> paramsMap = new TreeMap<String, String>(params);
		Set<Map.Entry<String, String>> entrys = paramsMap.entrySet();
		for (Map.Entry<String, String> entry : entrys) {
			sb.append(entry.getKey()).append("=").append(entry.getValue());
		}

		sb.append(secretKey);
		byte[] sign = null;
		try {
			sign = MessageDigest.getInstance("MD5").digest(
					sb.toString().getBytes("UTF-8"));
		} catch (GeneralSecurityException e) {
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		StringBuilder signBuffer = new StringBuilder();
		for (int i = 0; i < sign.length; i++) {
			// Masking with 255 treats the byte as unsigned, and single-digit values get a leading
			// zero. Each of the 16 digest bytes therefore becomes exactly two characters, giving
			// 32 in all.
			String hex = Integer.toHexString(sign[i] & 255);
			if (hex.length() == 1) {
				signBuffer.append("0");
			}
			signBuffer.append(hex);
		}
		return signBuffer.toString();
	}

	/**
	 * Registered with the WebView as javaScriptInterface. Page script can call these methods to
	 * report whether the ad image loaded, and each call becomes a successful or failed request
	 * result.
	 */
	public final class MyJavaScriptInterface {
		public MyJavaScriptInterface() {
		}

		@JavascriptInterface
		public final void adsmogoImageOnload() {
			sendInterstitialRequestResult(true);
		}

		@JavascriptInterface
		public final void adsmogoImageOnError() {
			L.e("BannerKit",
					"image err");
			sendInterstitialRequestResult(false);
		}
	}

	// Builds the ad WebView from the HTML returned by the ad request
	void displayAd(String html) {
		// Without a live activity no view can be created, so the request is reported as failed.
		WeakReference<Activity> activityWeakReference = configInterface
				.getActivityReference();
		if (activityWeakReference == null) {
			sendInterstitialRequestResult(false);
			return;
		}
		Activity activity = activityWeakReference.get();
		if (activity == null) {
			sendInterstitialRequestResult(false);
			return;
		}
		webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.addJavascriptInterface(new MyJavaScriptInterface(),
				"javaScriptInterface");
		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebViewClient(new BeiJingMobileWebViewClient(this));
		// Only type 3 ads, whose content is an HTML body, get the touch listener.
		if (adData != null && adData.getAd_type() == 3) {
			webView.setOnTouchListener(new BeiJingMobileTouchListener(this));
		}
	}

	public void clearCache() {
		if (webView != null) {
			webView = null;
		}
	}

	/**
	 * Reads the first entry of data.ad and its creative. displayinfo.type picks which display
	 * fields are stored, trackers supply the click and display URLs, and the first clkinfos entry
	 * gives the click type and target. Any missing key or wrong JSON type raises JSONException,
	 * and then null is returned instead of a partial ad.
	 */
	static MobileAd parseAdResponse(String response) {
		MobileAd mobileAd = new MobileAd();
		try {

			JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
			JSONObject ad = (JSONObject) jsonObject.getJSONArray("ad").get(0);
			JSONObject creative = (JSONObject) ad.getJSONObject("creative");
			int ad_type = creative.getJSONObject("displayinfo").getInt("type");
			mobileAd.setAd_type(ad_type);
			JSONObject displayinfo = creative.getJSONObject("displayinfo");

			// A type outside 1 to 4 stores only the type, with no display content.
			switch (ad_type) {
				case 1:
					mobileAd.setImg(displayinfo.getString("img"));
					break;
				case 2:
					String adtext = displayinfo.getJSONObject("text").getString("adtext");
					String iconurl = displayinfo.getJSONObject("icon").getString("iconurl");
					String backgroundcolor = displayinfo.getString("backgroundcolor");
					mobileAd.setBackgroundcolor(backgroundcolor);
					mobileAd.setAdtext(adtext);
					mobileAd.setIconurl(iconurl);
					break;
				case 3:
					mobileAd.setBody(displayinfo.getString("body"));
					break;
				case 4:
					mobileAd.setImg(displayinfo.getString("img"));
					break;
			}

			// 获取点击监测URL列表
			JSONArray clicks = creative.getJSONObject("trackers")
					.getJSONArray("clicks");

			// Each click tracker may list several URLs, and all of them are flattened into one
			// list.
			for (int i = 0; i < clicks.length(); i++) {
				JSONObject clickTracker = (JSONObject) clicks.get(i);
				JSONArray click_url = (JSONArray) clickTracker.getJSONArray("urls");

				for (int j = 0; j < click_url.length(); j++) {
					mobileAd.getClick_count().add(click_url.getString(j));
				}
			}

			// 获取展现监测列表
			JSONArray display = creative.getJSONObject("trackers")
					.getJSONObject("display").getJSONArray("urls");

			for (int i = 0; i < display.length(); i++) {
				mobileAd.getDisplay_count().add(display.getString(i));
			}

			JSONObject clickinfo = (JSONObject) creative.getJSONArray("clkinfos").get(0);
			int click_type = clickinfo.getInt("type");
			mobileAd.setClick_type(click_type);

			switch (click_type) {
				case 1:
					mobileAd.setUrl(clickinfo.getString("url"));
					break;
				case 2:
					mobileAd.setAppname(clickinfo.getString("appname"));
					mobileAd.setUrl(clickinfo.getString("url"));
					break;
				case 3:
					// A call target becomes a tel: URI, so tel 123 is stored as tel:123. SMS
					// targets keep the number and the text separately for handleClick.
					mobileAd.setUrl("tel:" + clickinfo.getString("tel"));
					break;
				case 4:
					mobileAd.setUrl(clickinfo.getString("url"));
					break;
				case 5:
					mobileAd.setSms_tel(clickinfo.getString("tel"));
					mobileAd.setSms_text(clickinfo.getString("text"));
					break;
				case 6:
					mobileAd.setUrl(clickinfo.getString("url"));
					break;
				case 7:
					mobileAd.setUrl(clickinfo.getString("url"));
					break;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			mobileAd = null;
		}

		return mobileAd;
	}

	@Override
	public void finish() {
	}
	
	/**
	 * Reports the click to the banner core for ad type 2 and to the interstitial core for type
	 * 128. Other types, or cores that have been released, count nothing.
	 */
	private void countClick() {
		if (configCenter.getAdType() == 2) {
			if (adsMogoCoreReference != null) {
				MoneyCore adsMogoCore = adsMogoCoreReference.get();
				if (adsMogoCore != null)
					adsMogoCore.countClick(getRation());
			}
		} else if (configCenter.getAdType() == 128) {
			if (adsMogoInterstitialCoreReference != null) {
				MoneyInterstitialCore adsMogoInterstitialCore = adsMogoInterstitialCoreReference
						.get();
				if (adsMogoInterstitialCore != null) {
					adsMogoInterstitialCore.countClick(getRation());
				}
			}
		}
	}
	
	public final void handleClick() {
		WeakReference<Activity> activityWeakReference = configInterface
				.getActivityReference();
		if (activityWeakReference != null) {
			Activity activity = activityWeakReference.get();
			if (activity != null) {
				// An interstitial is closed before its click target opens.
				if (configCenter.getAdType() == 128) {
					closeInterstitialAD();
				}

				if (activity != null) {
					if (adData != null) {
						// Click trackers run on their own thread, and only on the first click
						// after handle, since the flag is then cleared.
						if (adData.getClick_count().size() > 0
								&& clickCountPending) {
							UrlLoadThread urlLoadThread2 = new UrlLoadThread(
									this, adData.getClick_count());
							urlLoadThread2.start();
							clickCountPending = false;
						}
					}
					// Click types 5, 4 and 6 open an SMS composer, a video player and an audio
					// player, counting the click before each launch. Every other type opens
					// adData's URL in MoneyWebView.
					if (adData != null && adData.getClick_type() == 5) {
						countClick();
						try {
							Uri smsToUri = Uri.parse("smsto:"
									+ adData.getSms_tel());
							Intent intent = new Intent(
									android.content.Intent.ACTION_SENDTO,
									smsToUri);
							intent.putExtra("sms_body", adData.getSms_text());
							activity.startActivity(intent);
						} catch (Exception e) {
							L.w("BannerKit",
									"beiJingMoblie API send sms error ", e);
						}
					} else if (adData != null && adData.getClick_type() == 4) {
						countClick();
						try {
							Intent intent = new Intent();
							intent.setAction(android.content.Intent.ACTION_VIEW);
							intent.setDataAndType(
									Uri.parse(adData.getUrl()), "video/*");
							activity.startActivity(intent);
						} catch (Exception e) {
							L.w("BannerKit",
									"beiJingMoblie API video error ", e);
						}
					} else if (adData != null && adData.getClick_type() == 6) {
						countClick();
						try  { 
				            Intent intent = new  Intent(); 
				            intent.setAction(android.content.Intent.ACTION_VIEW);
				            intent.setDataAndType(Uri.parse(adData.getUrl()),  "audio/*");
				            activity.startActivity(intent);
				        } catch  (Exception e) {
				        	L.w("BannerKit",
					        			"BeiJingMobile API audio error ", e );
				        }     
					} else {
						// The adapter is stored under its toString() key so MoneyWebView can find
						// it from the extras. If that launch throws, the entry is removed and the
						// URL goes to an external viewer, with the click counted only when that
						// launch succeeds.
						MoneySendClickSingleton.getInstance();
						String adapterName = this.toString();
						try {
							Intent intent = new Intent(activity,
									MoneyWebView.class);
							Bundle bundle = new Bundle();
							bundle.putString("link", adData.getUrl());
							MoneySendClickSingleton.getAdapters().put(
									adapterName, this);
							bundle.putString("sendClickSingleton", adapterName);
							intent.putExtras(bundle);
							activity.startActivity(intent);
						} catch (Exception e) {
							MoneySendClickSingleton.getAdapters().remove(
									adapterName);
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(adData.getUrl()));
							try {
								activity.startActivity(intent);
								countClick();
							} catch (Exception e2) {
								L.w("BannerKit",
										"BeiJingMobile API open url error ", e2);
							}
						}
					}

				}
			}

		}
	}

	@Override
	public void showInterstitialAd() {
		WeakReference<Activity> activityWeakReference = configInterface
				.getActivityReference();
		if (activityWeakReference != null) {
			Activity activity = activityWeakReference.get();
			// Nothing is shown when the activity is gone or finishing.
			if (activity != null && !activity.isFinishing()) {
				super.showInterstitialAd();

				fullScreenDialog = new ShowFullScreenDialog(activity, false,
						0, 1, configCenter.isShowMask());
				fullScreenDialog.setMoneyAdapter(this);
				// Shows the WebView from displayAd at the default 480 by 700 size. Display
				// trackers then fire on their own thread each time the ad is shown.
				fullScreenDialog.showFullAdDialog(webView, true, dialogWidth,
						dialogHeight, true);

				if (adData != null) {
					if (adData.getDisplay_count().size() > 0) {
						UrlLoadThread urlLoadThread = new UrlLoadThread(
								this, adData.getDisplay_count());
						urlLoadThread.start();
					}
				}
				sendInterstitialShowSucceed();
			}
		}
	}
	
	public void closeInterstitialAD() {
		super.closeInterstitialAD();
		L.d("BannerKit", "BeiJingMobile closeInterstitialAD");
		if (fullScreenDialog != null) {
			fullScreenDialog.closeDialog();
		}
	}

	@Override
	public void onPageComplete() {
		// Counts a click whenever the adapter is told a page completed.
		countClick();
	}

	@Override
	public boolean onClickCloseButton() {
		// Closing is handed to the interstitial core; false is returned when that core has been
		// released.
		MoneyInterstitialCore interstitialCore = adsMogoInterstitialCoreReference
				.get();
		if (interstitialCore != null) {
			return interstitialCore.clickCloseButton();
		}
		return false;
	}
}
