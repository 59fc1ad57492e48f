/*
 * Fetches a custom ad over HTTP and renders it as HTML in a WebView, or stores it for the splash
 * controller, then reports display, click and download events for one ad slot. handle() must run
 * first: it resolves the configuration and activity through weak references, sizes the slot,
 * starts a timeout timer and launches a request thread. requestCustomAd builds and sends the
 * request. loadHtmlAd turns the parsed ad into markup that it posts to the UI handler. Image
 * callbacks from the page, the timer and failed steps all end in requestAdResult, which reports to
 * the core listener and then drops it. Touch listeners installed in showHtmlAd lead to clicks, and
 * the JavaScript-counting flag set there decides whether native click counts are sent.
 */
package com.zentetec.adp.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zentetec.adapter.AdapterFactory;
import com.zentetec.adview.MoneyWebView;
import com.zentetec.adview.MoneyWebView2;
import com.zentetec.adview.ShowInfoDialog;
import com.zentetec.adview.SplashAdController;
import com.zentetec.controller.MoneyCore;
import com.zentetec.controller.MoneyJsSingleton;
import com.zentetec.controller.MoneySendClickSingleton;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.controller.service.CountService;
import android.util.Base64;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.interstitial.MoneyInterstitialCore;
import com.zentetec.model.obj.CustomAdInfo;
import com.zentetec.natives.model.Extra;
import com.zentetec.model.obj.Ration;
import com.zentetec.mriad.view.MoneyRMWebView;
import com.zentetec.splash.MoneySplashCore;
import com.zentetec.util.AdRequester;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;
import com.zentetec.util.MoneyRequestDomain;
import com.zentetec.natives.util.MoneyScreenCalc;
import com.zentetec.util.MoneyType;
import com.zentetec.util.MoneyUtil;
import com.zentetec.util.MoneyUtilTool;
import com.zentetec.util.RepeatCheck;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

public class PublicCustomAdapter extends PublicCustomSuperAdapter{

	/**
	 * Filled by showHtmlAd with a scheme, a host label and a domain label to build the two script
	 * sources that replace an RM page's reference to mraid.js.
	 */
	private String urlTemplate="%s://%s.%s.com";
	/**
	 * 展现链接路径
	 */
	String impressionPath="/pclk/%s/%s/%s/%s?cp=%s&imei=%s&anid=%s&mac=%s&uuid=%s";
	/**
	 * 页面控件
	 */
	public WebView webView;
	/**
	 * 返回来的数据是以jsonObj 解析出来的
	 */
	public CustomAdInfo adInfo;
	/**
	 * 屏幕分辩率变换值
	 */
	double density;
	/**
	 * Taken from the configuration's weak reference in handle(). requestCustomAd returns null,
	 * showHtmlAd returns and onAdClick does nothing while it is null.
	 */
	Activity activity;
	
	/**
	 * Set in handle() and read by nearly every later step for app id, ad type, size, country and
	 * the JavaScript-counting flag, so handle() has to run before anything else touches it.
	 */
	MoneyConfigCenter moneyConfigCenter;
	/**
	 * Strong reference taken from the weak one in handle(); it supplies the UI handler, the view
	 * container that receives the ad and the interstitial close button.
	 */
	MoneyConfigInterface moneyConfig;
	/**
	 * Ad size in screen pixels. handle() sets it from the configured size or a 320x50 default,
	 * loadHtmlAd overwrites it when the ad carries its own pw/ph, and requestAdResult recomputes
	 * it for adType 16. It sizes layout params and is sent in the handshake script.
	 */
	double adWidth, adHeight;
	/**
	 * Created only in requestAdResult for adType 2 ads whose isCc is set, wrapping the ad view;
	 * toggleClickOverlay does nothing while it is null.
	 */
	RelativeLayout bannerContainer;
	/**
	 * The overlay and its button view are built on the first toggle. clearCache resets the overlay
	 * to null, so the next toggle builds a fresh pair.
	 */
	RelativeLayout overlayLayout;
	WebView closeWebView;
	/**
	 * Each animation is created on first use and reused for every later toggle.
	 */
	TranslateAnimation showAnimation, hideAnimation;
	/**
	 * Built in handle() only on the adType 32 splash path.
	 */
	SplashAdController splashController;
	/**
	 * Tracking scripts chosen by showHtmlAd from the ad or the configuration and replayed into the
	 * page by sendHandshakeJs.
	 */
	private List<String> jsList = null;
	/**
	 * 二次点击统计线程是否已启动
	 */
	boolean clickThreadStarted = false;
	/**
	 * 横屏还是竖屏
	 */
	String screenOrientation;
	/**
	 * Only forwards to the superclass; the real set-up waits for handle().
	 */
	public PublicCustomAdapter(MoneyConfigInterface mogoConfigInterface, Ration ration) {
		super(mogoConfigInterface, ration);
		L.v("AdsMOGO SDK","start public custom Api Adapter ");
	}
	
	/**
	 * Prefixes a request path with a host made of the second domain plus one third-level domain
	 * picked at random. nextDouble() lies in [0,1), so with three domains a draw of 0.7 gives
	 * index 2 and the index never reaches the list size.
	 */
	private static String buildCusUrl(String path){
		int thrid = (int)(( new Random().nextDouble() ) * MoneyRequestDomain.getThirdDomains().size());
		String cusUrl = "http://cus." + MoneyRequestDomain.getSecondDomain() + MoneyRequestDomain.getThirdDomains().get(thrid) + path;
		
		return cusUrl;
	}
	
	/**
	 * Chooses the image source to embed in the page. Unless the ration type is 48, the online link
	 * is used as is. For type 48, a cached copy keyed by cache type, app id, link and cid is
	 * preferred. On a cache miss, the online link is used, and when the current config extra has
	 * addownload equal to 1 a download into that cache starts so a later request can find it. Any
	 * exception, such as a missing config entry, falls back to the online link.
	 */
	private String resolveImageSource(int cacheType) {
		String imageSrc = adInfo.imageLink;
		try {
			if(null == getRation() || getRation().type != 48){
				//非预加载类型直接使用在线图片
				return imageSrc;
			}
			L.i("AdsMOGO SDK", "PREMIUMAD get img cache");
			String imageSrcTmp = null;
			//获得离线缓存图片
			imageSrcTmp = AdRequester.getCachedImage(cacheType, moneyConfigCenter.getAppid(), imageSrc, adInfo.cid);
			
			if (null != imageSrcTmp) {
				//当前存在离线缓存图片资源，使用离线资源
				L.v("AdsMOGO SDK","PREMIUMAD imgsrc is offlineCache");
			}else{
				if(null != moneyConfigCenter.adsMogoConfigDataList.getCurConfigData().getExtra() &&
					moneyConfigCenter.adsMogoConfigDataList.getCurConfigData().getExtra().addownload == 1){
					//在线使用，开启预加载
					L.v("AdsMOGO SDK", "PREMIUMAD imgsrc is On-line");
					AdRequester.downloadImage(activity, cacheType, moneyConfigCenter.getAppid(), imageSrc, adInfo.cid);
				}else{
					//在线使用，不开启预加载
					L.v("AdsMOGO SDK", "PREMIUMAD imgsrc is On-line");
				}
				return imageSrc;
			}
			return imageSrcTmp;
			
		} catch (Exception e) {
			e.printStackTrace();
			return imageSrc;
		}
	}
	
	/**
	 * Static entry point that lets helper classes in the package reach the private
	 * startCountService.
	 */
	static void launchCountService(PublicCustomAdapter adapter, int adapterObjectID) {
		adapter.startCountService(adapterObjectID);
	}
	
	/**
	 * 显示或隐藏二次点击的确认层
	 */
	static void toggleClickOverlay(PublicCustomAdapter adapter, int x, int y) {
		// Nothing happens unless requestAdResult has wrapped the ad in bannerContainer, which only
		// the isCc path of adType 2 does.
		if (adapter.bannerContainer != null) {
			// First toggle, or first toggle after clearCache: build the dimmed overlay and the
			// button view that sits on it. The colour 0x80 alpha over black makes it about half
			// transparent.
			if (adapter.overlayLayout == null || adapter.bannerContainer == null) {
				adapter.overlayLayout = null;
				adapter.overlayLayout = new RelativeLayout(adapter.activity);
				adapter.overlayLayout.setBackgroundColor(Color.parseColor("#80000000"));
				adapter.overlayLayout.setVisibility(View.GONE);
				adapter.closeWebView = null;
				adapter.closeWebView = new WebView(adapter.activity);
				adapter.closeWebView.setBackgroundColor(2);
				InputStream resourceAsStream;
				// Download artwork is used for linkType 2 and open-page artwork otherwise. pngSize
				// 3 picks the 640 variant and any other value picks the 320 one. Each image is
				// looked up on the classpath first and in the app assets when that returns null.
				if (adapter.adInfo != null && adapter.adInfo.linkType == 2) {
					if (adapter.moneyConfigCenter.getPngSize() == 3) {
						resourceAsStream = adapter.getClass()
								.getResourceAsStream("/com/zentetec/assets/tow_click_download_btn_640.gif");
						if (resourceAsStream == null) {
							resourceAsStream = MoneyUtilTool.openAsset(adapter.activity, "tow_click_download_btn_640.gif");
						}
					} else {
						resourceAsStream = adapter.getClass()
								.getResourceAsStream("/com/zentetec/assets/tow_click_download_btn_320.gif");
						if (resourceAsStream == null) {
							resourceAsStream = MoneyUtilTool.openAsset(adapter.activity, "tow_click_download_btn_320.gif");
						}
					}
				} else if (adapter.moneyConfigCenter.getPngSize() == 3) {
					resourceAsStream = adapter.getClass()
							.getResourceAsStream("/com/zentetec/assets/tow_click_open_webview_btn_640.gif");
					if (resourceAsStream == null) {
						resourceAsStream = MoneyUtilTool.openAsset(adapter.activity, "tow_click_open_webview_btn_640.gif");
					}
				} else {
					resourceAsStream = adapter.getClass()
							.getResourceAsStream("/com/zentetec/assets/tow_click_open_webview_btn_320.gif");
					if (resourceAsStream == null) {
						resourceAsStream = MoneyUtilTool.openAsset(adapter.activity, "tow_click_open_webview_btn_320.gif");
					}
				}
				byte[] imageBytes;
				try {
					// Copies the stream into memory one byte at a time so it can be Base64-encoded
					// into a data URI; any read error leaves the bytes null.
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					while (true) {
						int read = resourceAsStream.read();
						if (read == -1) {
							break;
						}
						stream.write(read);
					}
					stream.flush();
					resourceAsStream.close();
					imageBytes = stream.toByteArray();
				} catch (Exception e) {
					e.printStackTrace();
					imageBytes = null;
				}
				// The image is drawn at 100 by 38 CSS pixels with all padding and margins zeroed,
				// which matches the 100x38 size converted for density below, so the picture fills
				// the button view.
				String buttonHtml = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} </style><img width='100' height='38' src=\"data:image/jpeg;base64,"
						+ Base64.encodeToString(imageBytes, 0) + "\" />";
				adapter.closeWebView.loadDataWithBaseURL(null, buttonHtml, "text/html", null, null);
				adapter.closeWebView.setFocusable(true);
				// The button's listener receives the original tap coordinates so its handler can
				// report where the ad was touched.
				adapter.closeWebView.setOnTouchListener(new PublicCustomOverlayTouchListener(adapter, x, y));
				// The overlay covers the whole ad area, adWidth by adHeight, centred in the
				// container.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) adapter.adWidth, (int) adapter.adHeight);
				params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				adapter.bannerContainer.addView(adapter.overlayLayout, params);
				int buttonWidth = MoneyScreenCalc.convertToScreenPixels(100, adapter.density);
				int buttonHeight = MoneyScreenCalc.convertToScreenPixels(38, adapter.density);
				RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
				// The button is centred vertically against the right edge with a 10 pixel right
				// margin.
				buttonParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
				buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
				buttonParams.setMargins(0, 0, 10, 0);
				adapter.overlayLayout.addView(adapter.closeWebView, buttonParams);
			}
			// A visible overlay means this tap dismisses it. The button slides out over 200 ms,
			// and the hide listener gets the tap coordinates to finish the work when the animation
			// ends.
			if (adapter.overlayLayout.getVisibility() == View.VISIBLE) {
				if (adapter.hideAnimation == null) {
					// The slide distance is the container width plus the converted 30 units, so
					// the button leaves the container entirely. With a 640 pixel container and a
					// conversion result of 60, the button moves 700 pixels to the right.
					adapter.hideAnimation = new TranslateAnimation(0.0F,
							MoneyScreenCalc.convertToScreenPixels(30, adapter.density) + adapter.bannerContainer.getWidth(), 0.0F, 0.0F);
					adapter.hideAnimation.setDuration(200L);
					adapter.hideAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
					adapter.hideAnimation.setAnimationListener(new PublicCustomHideAnimationListener(adapter, x, y));
				}
				adapter.closeWebView.startAnimation(adapter.hideAnimation);
			} else {
				// Showing the overlay: the tap position is reported through the native bridge as
				// action 2 with the ration type. The interstitial close button is hidden, and the
				// button slides in from the same off-screen offset used for hiding.
				if (adapter.webView != null) {
					((MoneyWebView2) adapter.webView).nativeBridge.reportClickAction(x + "," + y, "", "" + adapter.getRation().type, "2");
				}
				adapter.moneyConfig.setCloseButtonVisibility(View.GONE);
				adapter.overlayLayout.setVisibility(View.VISIBLE);
				if (adapter.showAnimation == null) {
					adapter.showAnimation = new TranslateAnimation(MoneyScreenCalc.convertToScreenPixels(30, adapter.density)
							+ adapter.bannerContainer.getWidth(), 0.0F, 0.0F, 0.0F);
					adapter.showAnimation.setDuration(200L);
					adapter.showAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
				}
				adapter.closeWebView.startAnimation(adapter.showAnimation);
			}
			// The click report thread starts at most once per adapter, and only when page scripts
			// are not doing the counting. The flag is set even if starting the thread threw, so
			// there is no retry.
			if (!adapter.clickThreadStarted && !adapter.moneyConfigCenter.getIsJsCount()) {
				try {
					new PublicCustomClickReportThread(adapter, x, y).start();
				} catch (Exception e) {}
				adapter.clickThreadStarted = true;
			}
		}
	}
	
	/**
	 * Returns true whatever it is passed; both JavaScript callbacks call it before acting.
	 */
	static boolean markImageCallback(PublicCustomAdapter adapter, boolean received) {
		return true;
	}
	
	/**
	 * 启动二跳客户端拉起
	 */
	private void startCountService(int adapterObjectID) {
		
		// Runs only when the ad's al field is 1 and the id passed in is neither 45 nor 9. The
		// service receives the package name, the current time, app id, cid, device id, country,
		// ration type, the fixed actype 3 and the second domain.
		if ( adInfo.al == 1 && adapterObjectID != 45 && adapterObjectID != 9 ) {
			L.d("AdsMOGO SDK", "start CountService");
			Intent mIntent =  new Intent(activity, CountService.class);
			mIntent.putExtra("package_name", adInfo.pn);
			mIntent.putExtra("package_time", System.currentTimeMillis());
			mIntent.putExtra("appid", moneyConfigCenter.getAppid());
			mIntent.putExtra("cid", adInfo.cid);
			mIntent.putExtra("uuid", GetUserInfo.getDeviceID(activity));
			mIntent.putExtra("country", moneyConfigCenter.getCountryCode());
			
			try {
				// adtype is 15 for a banner with a positive configured width and height and 1
				// otherwise; it falls back to 1 if reading the config throws.
				if(moneyConfigCenter.getMoneyType() == MoneyType.Banner &&
						moneyConfigCenter.getWidth() > 0 && moneyConfigCenter.getHeight() > 0) {
					mIntent.putExtra("adtype", "15");
				}else {
					mIntent.putExtra("adtype", "1");
				}
			}catch(Exception e){
				mIntent.putExtra("adtype", "1");
			}
			mIntent.putExtra("type", getRation().type + "");
			mIntent.putExtra("actype", "3");
			mIntent.putExtra("secondDomain", MoneyRequestDomain.getSecondDomain());
			activity.startService(mIntent);
		}
	}
	
	/**
	 * 根据广告数据生成页面并展示
	 */
	static void loadHtmlAd(PublicCustomAdapter adapter) {
		// Does nothing without a configuration. pw and ph start at 320x50. They are replaced by
		// the ad's own size when both are non-zero, which also rescales adWidth and adHeight, and
		// otherwise by the configured banner size. For example, an ad with pw 300 and ph 250 gives
		// a 300x250 img on the adType 2 path.
		if (adapter.moneyConfigCenter != null) {
			int pw = 320;
			int ph = 50;
			if (adapter.adInfo.pw != 0 && adapter.adInfo.ph != 0) {
				pw = adapter.adInfo.pw;
				ph = adapter.adInfo.ph;
				adapter.adWidth = MoneyScreenCalc.convertToScreenPixels(adapter.adInfo.pw, adapter.density);
				adapter.adHeight = MoneyScreenCalc.convertToScreenPixels(adapter.adInfo.ph, adapter.density);
			} else if (adapter.moneyConfigCenter.getMoneyType() == MoneyType.Banner && adapter.moneyConfigCenter.getWidth() > 0
					&& adapter.moneyConfigCenter.getHeight() > 0) {
				pw = adapter.moneyConfigCenter.getWidth();
				ph = adapter.moneyConfigCenter.getHeight();
			}
			L.d("AdsMOGO SDK", "getHtmlPublicAD pw  " + pw);
			L.d("AdsMOGO SDK", "getHtmlPublicAD ph  " + ph);
			L.d("AdsMOGO SDK", "getHtmlPublicAD px320  " + adapter.adWidth);
			L.d("AdsMOGO SDK", "getHtmlPublicAD px50  " + adapter.adHeight);
			String htmlHead = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>";
			// The onerror and onload handlers call the object that showHtmlAd registers as
			// javaScriptInterface, so the image outcome drives the success or failure report.
			String imageTag = "<img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" width='%s' height='%s' src='%s'></img>";
			// adType 16 pages take their image size from the configured width and height and wrap
			// the content in an anchor. adType 2 pages further down use pw/ph, or 100% when adSize
			// is 3.
			if (adapter.moneyConfigCenter.getAdType() == 16) {
				String html;
				// Ad type 1 is an image, 2 an icon with text, 6 raw HTML taken from adText and 7 a
				// gif. Any other type, or a required field that is empty, reports failure and
				// returns before a page is built.
				switch (adapter.adInfo.type) {
					case 1: {
						L.d("AdsMOGO SDK", "Serving custom type: image");
						if (TextUtils.isEmpty(adapter.adInfo.imageLink)) {
							L.e("AdsMOGO SDK", "image  imageLink is null");
							adapter.requestAdResult(false, null);
							return;
						}
						String imageSrc = adapter.resolveImageSource(adapter.moneyConfigCenter.getAdType());
						html = htmlHead + String.format("<a href='http://www.abcdefg.com'>" + imageTag + "</a>",
								Integer.valueOf(adapter.moneyConfigCenter.getWidth()), Integer.valueOf(adapter.moneyConfigCenter.getHeight()), imageSrc);
						break;
					}
					case 2: {
						L.d("AdsMOGO SDK", "Serving custom type: icon");
						if (TextUtils.isEmpty(adapter.adInfo.imageLink)) {
							L.e("AdsMOGO SDK", "icon imageLink is null");
							adapter.requestAdResult(false, null);
							return;
						}
						if (TextUtils.isEmpty(adapter.adInfo.adText)) {
							L.e("AdsMOGO SDK", "icon adText is null");
							adapter.requestAdResult(false, null);
							return;
						}
						// The icon layout needs background and text colours from the current
						// config extra. A failure to read it, a null extra or either colour being
						// empty reports failure.
						Extra extra;
						try {
							extra = adapter.moneyConfigCenter.adsMogoConfigDataList.getCurConfigData().getExtra();
						} catch (Exception e) {
							L.e("AdsMOGO SDK", "icon extra is null:" + e);
							adapter.requestAdResult(false, null);
							return;
						}
						if (extra == null) {
							L.e("AdsMOGO SDK", "icon extra is null");
							adapter.requestAdResult(false, null);
							return;
						}
						String bgColor = extra.bgColor;
						String textColor = extra.textColor;
						if (!TextUtils.isEmpty(textColor) && !TextUtils.isEmpty(bgColor)) {
							// Colours arrive without a leading hash, which is added here, so
							// ffffff becomes #ffffff.
							html = htmlHead + String.format("<a href='http://www.abcdefg.com'><div style='width:%spx;height:%spx;background-color:%s'><img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" style='width:44px;height:44px;float:left;padding-bottom:3; padding-left:3; padding-right:6; padding-top:3;' src='%s'></img> <table width=\"267\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" ><tr height=\"50\"><td height=\"50\"align=\"left\" style=\"color:%s\">%s</td></tr></table></div></a>",
									Integer.valueOf(adapter.moneyConfigCenter.getWidth()), Integer.valueOf(adapter.moneyConfigCenter.getHeight()),
									"#" + bgColor, adapter.adInfo.imageLink, "#" + textColor, adapter.adInfo.adText);
							break;
						}
						L.e("AdsMOGO SDK", "icon fgColor or bgColor is null");
						adapter.requestAdResult(false, null);
						return;
					}
					case 6:
						L.d("AdsMOGO SDK", "Serving custom type: html");
						if (TextUtils.isEmpty(adapter.adInfo.adText)) {
							L.e("AdsMOGO SDK", "html adText is null");
							adapter.requestAdResult(false, null);
							return;
						}
						html = adapter.adInfo.adText;
						break;
					case 7: {
						L.d("AdsMOGO SDK", "Serving custom type: gif");
						if (TextUtils.isEmpty(adapter.adInfo.imageLink)) {
							L.e("AdsMOGO SDK", "gif imageLink is null");
							adapter.requestAdResult(false, null);
							return;
						}
						String imageSrc = adapter.resolveImageSource(adapter.moneyConfigCenter.getAdType());
						html = htmlHead + String.format("<a href='http://www.abcdefg.com'>" + imageTag + "</a>",
								Integer.valueOf(adapter.moneyConfigCenter.getWidth()), Integer.valueOf(adapter.moneyConfigCenter.getHeight()), imageSrc);
						break;
					}
					default:
						L.e("AdsMOGO SDK", "Unknown custom type!");
						adapter.requestAdResult(false, null);
						return;
				}
				if (TextUtils.isEmpty("mogoHtml")) {
					L.e("AdsMOGO SDK", "mogoHtml is null");
					adapter.requestAdResult(false, null);
				} else {
					// The page is handed to the UI thread through the configuration's handler;
					// without a handler nothing is shown and nothing is reported from here.
					Handler handler = adapter.moneyConfig.getHandler();
					if (handler != null) {
						handler.post(new PublicCustomShowHtmlRunnable(adapter, html));
					}
				}
			} else if (adapter.moneyConfigCenter.getAdType() == 32) {
				// The splash path builds no HTML. It saves the ad fields into preferences named
				// app id plus MOGO plus ration type, so app id abc with type 48 gives abcMOGO48,
				// then starts a thread for the image. The splash controller built in handle()
				// receives the same app id plus MOGO prefix and the same type.
				SharedPreferences sharedPreferences = adapter.activity.getSharedPreferences(adapter.moneyConfigCenter.getAppid() + "MOGO"
						+ adapter.getRation().type, 0);
				sharedPreferences.edit().putString("adt", adapter.adInfo.adt).commit();
				sharedPreferences.edit().putString("ade", adapter.adInfo.ade).commit();
				sharedPreferences.edit().putString("link", adapter.adInfo.link).commit();
				sharedPreferences.edit().putInt("linkType", adapter.adInfo.linkType).commit();
				sharedPreferences.edit().putString("cid", adapter.adInfo.cid).commit();
				sharedPreferences.edit().putString("nid", adapter.getRation().nid).commit();
				sharedPreferences.edit().putInt("type", adapter.getRation().type).commit();
				sharedPreferences.edit().putString("appName", adapter.adInfo.appName).commit();
				sharedPreferences.edit().putInt("cw", adapter.adInfo.cW).commit();
				sharedPreferences.edit().putInt("ch", adapter.adInfo.cH).commit();
				sharedPreferences.edit().putString("dr", adapter.screenOrientation).commit();
				sharedPreferences.edit().putString("country", adapter.moneyConfigCenter.getCountryCode()).commit();
				sharedPreferences.edit().putString("iurl", adapter.adInfo.impUrlStrings).commit();
				sharedPreferences.edit().putString("curl", adapter.adInfo.clickUrlStrings).commit();
				new Thread(new PublicCustomSplashImageRunnable(adapter)).start();
			} else if (adapter.moneyConfigCenter.getAdType() == 2) {
				String html;
				switch (adapter.adInfo.type) {
					case 1: {
						L.d("AdsMOGO SDK", "Serving custom type: image");
						if (TextUtils.isEmpty(adapter.adInfo.imageLink)) {
							L.e("AdsMOGO SDK", "image  imageLink is null");
							adapter.requestAdResult(false, null);
							return;
						}
						String imageSrc = adapter.resolveImageSource(adapter.moneyConfigCenter.getAdType());
						// adSize 3 stretches the image to 100% of the view; otherwise the pw by ph
						// size worked out above is used.
						html = adapter.moneyConfigCenter.getAdSize() == 3
								? htmlHead + String.format(imageTag, "100%", "100%", imageSrc)
								: htmlHead + String.format(imageTag, Integer.valueOf(pw), Integer.valueOf(ph), imageSrc);
						break;
					}
					case 2: {
						L.d("AdsMOGO SDK", "Serving custom type: icon");
						if (TextUtils.isEmpty(adapter.adInfo.imageLink)) {
							L.e("AdsMOGO SDK", "icon imageLink is null");
							adapter.requestAdResult(false, null);
							return;
						}
						if (TextUtils.isEmpty(adapter.adInfo.adText)) {
							L.e("AdsMOGO SDK", "icon adText is null");
							adapter.requestAdResult(false, null);
							return;
						}
						Extra extra;
						try {
							extra = adapter.moneyConfigCenter.adsMogoConfigDataList.getCurConfigData().getExtra();
						} catch (Exception e) {
							L.e("AdsMOGO SDK", "icon extra is null:" + e);
							adapter.requestAdResult(false, null);
							return;
						}
						if (extra == null) {
							L.e("AdsMOGO SDK", "icon extra is null");
							adapter.requestAdResult(false, null);
							return;
						}
						String bgColor = extra.bgColor;
						String textColor = extra.textColor;
						if (!TextUtils.isEmpty(textColor) && !TextUtils.isEmpty(bgColor)) {
							// On the adType 2 path, the icon layout is fixed at 320x50 instead of
							// being taken from the config.
							html = htmlHead + String.format("<div style='width:320px;height:50px;background-color:%s'><img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" style='width:44px;height:44px;float:left;padding-bottom:3; padding-left:3; padding-right:6; padding-top:3;' src='%s'></img> <table width=\"267\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" ><tr height=\"50\"><td height=\"50\"align=\"left\" style=\"color:%s\">%s</td></tr></table></div>",
									"#" + bgColor, adapter.adInfo.imageLink, "#" + textColor, adapter.adInfo.adText);
							break;
						}
						L.e("AdsMOGO SDK", "icon fgColor or bgColor is null");
						adapter.requestAdResult(false, null);
						return;
					}
					case 6:
						L.d("AdsMOGO SDK", "Serving custom type: html");
						if (TextUtils.isEmpty(adapter.adInfo.adText)) {
							L.e("AdsMOGO SDK", "html adText is null");
							adapter.requestAdResult(false, null);
							return;
						}
						html = adapter.adInfo.adText;
						break;
					case 7: {
						L.d("AdsMOGO SDK", "Serving custom type: gif");
						if (TextUtils.isEmpty(adapter.adInfo.imageLink)) {
							L.e("AdsMOGO SDK", "gif imageLink is null");
							adapter.requestAdResult(false, null);
							return;
						}
						String imageSrc = adapter.resolveImageSource(adapter.moneyConfigCenter.getAdType());
						html = adapter.moneyConfigCenter.getAdSize() == 3
								? htmlHead + String.format(imageTag, "100%", "100%", imageSrc)
								: htmlHead + String.format(imageTag, Integer.valueOf(pw), Integer.valueOf(ph), imageSrc);
						break;
					}
					default:
						L.e("AdsMOGO SDK", "Unknown custom type!");
						adapter.requestAdResult(false, null);
						return;
				}
				if (TextUtils.isEmpty("mogoHtml")) {
					L.e("AdsMOGO SDK", "mogoHtml is null");
					adapter.requestAdResult(false, null);
				} else {
					Handler handler = adapter.moneyConfig.getHandler();
					if (handler != null) {
						handler.post(new PublicCustomShowHtmlRunnable(adapter, html));
					}
				}
			} else {
				// Config ad types other than 16, 32 and 2 are reported as failures.
				L.e("AdsMOGO SDK", "nonsupport type");
				adapter.requestAdResult(false, null);
			}
		}
	}
	
	/**
	 * Returns a host picked the same way as buildCusUrl, followed by impressionPath with its nine
	 * placeholders still unfilled, so the caller has to format it.
	 */
	static String buildImpressionUrl(PublicCustomAdapter adapter) {
		int thrid = (int)(( new Random().nextDouble() ) * MoneyRequestDomain.getThirdDomains().size());
		return "http://imp." + MoneyRequestDomain.getSecondDomain() + MoneyRequestDomain.getThirdDomains().get(thrid) + adapter.impressionPath;
	}

	/**
	 * 接受网络数据
	 */
	public final CustomAdInfo requestCustomAd(String adPlatformId, int adapterObjectID) {
		// Returns null without reporting a failure when there is no activity.
		if(activity == null){
			return null;
		}
		// Density becomes a path-safe token by swapping its dot, so 1.5 is sent as 1_5.
		String interval = "" + density;
		interval = interval.replaceAll("\\.", "_");
		String countryCode;
		String orientation = "1";
		// screenOrientation is 2 in landscape and 1 otherwise; the splash path later stores it in
		// preferences as dr.
		orientation = MoneyScreenCalc.getScreenIsHorizontal(activity) ? "2":"1";
		screenOrientation = orientation;
		String urlpath = "";
		String req = "";
		try {
			String appid = moneyConfigCenter.getAppid();
			//adtype 10 banner 1 插屏 12 开屏
			String adtype = "";
			// Config ad types 2, 16 and 32 map to request types 1, 10 and 12. Any other leaves it
			// empty, which the 45, 48 and 54 branches report as unsupported.
			if (moneyConfigCenter.getAdType() == 2) {
				adtype = "1";
			}else if(moneyConfigCenter.getAdType() == 16){
				adtype = "10";
			}else if(moneyConfigCenter.getAdType() == 32){
				adtype = "12";
			}
			countryCode = moneyConfigCenter.getCountryCode();
			String deviceID = GetUserInfo.getDeviceID(activity);
			String connectivityType = GetUserInfo.getNetworkType(activity); //网络类型
			String city = moneyConfigCenter.getCityName();
			String imei = GetUserInfo.getImei(activity);
			String anid = GetUserInfo.getAndroidId(activity);
			String mac = GetUserInfo.getIDByMAC(activity);
			String utdid = GetUserInfo.getUtdid(activity);
			
			// Colons are stripped from the MAC. An empty city is sent as n and any other city is
			// URI-encoded. A country code that is empty or not exactly two characters long becomes
			// cn.
			mac=mac.replace(":", "");
			if(TextUtils.isEmpty(city)){
				city = "n";
			} else {
				city = Uri.encode(city);
			}
			if(TextUtils.isEmpty(countryCode) || countryCode.length() != 2){
				countryCode = "cn";
			}
			
			// The request template depends on the adapter id: 45, 27, 48 and 54 each have their
			// own templates, and every other id uses the custom templates. Within a branch, the
			// request type picks the banner, splash or interstitial variant.
			if(adapterObjectID == 45 ) {
				if (adtype.equals("12")) {
					urlpath = String.format(MoneyRequestDomain.urlExchange_splash, appid, countryCode, adtype, "2", connectivityType, city, 
							deviceID,moneyConfigCenter.getAdps(),screenOrientation,imei,anid,mac,utdid);
				}else if (adtype.equals("1")) {

					urlpath = String.format(MoneyRequestDomain.urlExchange, appid, countryCode, adtype, "2", connectivityType, city, slotCount, slotIndex, interval, 
							deviceID,imei,anid,mac,utdid);
				}else{
					L.e("AdsMOGO SDK", "nonsupport type");
					requestAdResult(false, null);
					return null;
				}
			}else if(adapterObjectID == 27) {
				String exchade_urlpath = MoneyRequestDomain.urlMogo;
				
				urlpath = String.format(exchade_urlpath, appid, countryCode, adPlatformId, adtype, "2", connectivityType, city,  
						deviceID,imei,anid,mac,utdid);
				
				// Id 27 also sends, in header c, the result of convertToHex over the concatenation
				// of app id, type, country, the fixed 2, network type, device id and platform id.
				req = MoneyUtilTool.convertToHex(appid+adtype+countryCode+"2"+connectivityType+deviceID+adPlatformId+"YOUR_SIGN_SALT");
			}else if (adapterObjectID == 48){
				if (adtype.equals("10")){
					urlpath = String.format(MoneyRequestDomain.urlPremium_defind, appid, countryCode, adPlatformId, adtype, "2", connectivityType, city, moneyConfigCenter.getWidth(), moneyConfigCenter.getHeight(),
							deviceID,imei,anid,mac,GetUserInfo.getPremiumDeviceType(activity),GetUserInfo.getPremiumLanguage(),GetUserInfo.getPremiumNetworkType(activity),utdid);
				}else if (adtype.equals("12")){
					urlpath = String.format(MoneyRequestDomain.urlPremium_splash, appid, countryCode, adPlatformId, adtype, "2", connectivityType, city, moneyConfigCenter.getWidth(), moneyConfigCenter.getHeight(),
							deviceID,moneyConfigCenter.getAdps(),screenOrientation,imei,anid,mac,GetUserInfo.getPremiumDeviceType(activity),GetUserInfo.getPremiumLanguage(),GetUserInfo.getPremiumNetworkType(activity),utdid);
				}else if (adtype.equals("1")) {
					try{
						// A banner with a positive configured size is requested as type 15 instead
						// of 1; an exception while reading the config falls back to the plain
						// type.
						if (moneyConfigCenter.getMoneyType() == MoneyType.Banner
								&& moneyConfigCenter.getWidth() > 0 && moneyConfigCenter.getHeight() > 0){
						urlpath = String.format(MoneyRequestDomain.urlPremium, appid, countryCode, adPlatformId, 15, "2", connectivityType, city, slotCount, slotIndex, interval, 
								deviceID,imei,anid,mac,GetUserInfo.getPremiumDeviceType(activity),GetUserInfo.getPremiumLanguage(),GetUserInfo.getPremiumNetworkType(activity),utdid);
						}else{
						urlpath = String.format(MoneyRequestDomain.urlPremium, appid, countryCode, adPlatformId, adtype, "2", connectivityType, city, slotCount, slotIndex, interval, 
								deviceID,imei,anid,mac,GetUserInfo.getPremiumDeviceType(activity),GetUserInfo.getPremiumLanguage(),GetUserInfo.getPremiumNetworkType(activity),utdid);
						}
					}catch(Exception e){
						urlpath = String.format(MoneyRequestDomain.urlPremium, appid, countryCode, adPlatformId, adtype, "2", connectivityType, city, slotCount, slotIndex, interval, 
								deviceID,imei,anid,mac,GetUserInfo.getPremiumDeviceType(activity),GetUserInfo.getPremiumLanguage(),GetUserInfo.getPremiumNetworkType(activity),utdid);
					}
				}
				else{
					L.e("AdsMOGO SDK", "nonsupport type");
					requestAdResult(false, null);
					return null;
				}
			}else if (adapterObjectID == 54){
				//推荐
				if (adtype.equals("12")){
					urlpath = String.format(MoneyRequestDomain.urlRecommend_splash, appid, countryCode, adPlatformId, adtype, "2", connectivityType, city, 
							deviceID,moneyConfigCenter.getAdps(),screenOrientation,imei,anid,mac,utdid);
				}else if (adtype.equals("1")) {
					urlpath = String.format(MoneyRequestDomain.urlRecommend, appid, countryCode, adPlatformId, adtype, "2", connectivityType, city, slotCount, slotIndex, interval, 
							deviceID,imei,anid,mac,utdid);
				}else{
					L.e("AdsMOGO SDK", "nonsupport type");
					requestAdResult(false, null);
					return null;
				}
	        }else {
	        	if ( adtype.equals("10")) {
	        		urlpath = String.format(MoneyRequestDomain.urlCustom_defind, appid, countryCode,adPlatformId, adtype,  moneyConfigCenter.getWidth(), moneyConfigCenter.getHeight(),
								deviceID,imei,anid,mac,utdid);
				}else if (adtype.equals("12")){
					urlpath = String.format(MoneyRequestDomain.urlCustom_splash, appid, countryCode,adPlatformId, adtype,  moneyConfigCenter.getWidth(), moneyConfigCenter.getHeight(),
							deviceID,moneyConfigCenter.getAdps(),screenOrientation,imei,anid,mac,utdid);
				}else {
					
					try{
						// Same rule as the id 48 branch: a banner with a positive configured size
						// goes out as type 15, and anything else, including an exception, uses
						// adtype.
						if ( moneyConfigCenter.getMoneyType() == MoneyType.Banner
								&& moneyConfigCenter.getWidth() > 0 && moneyConfigCenter.getHeight() > 0) {
							urlpath = MoneyRequestDomain.urlCustom;
							urlpath = String.format(urlpath, appid, countryCode,adPlatformId, 15,  
									slotCount, slotIndex, interval, deviceID, imei, anid, mac,utdid);
							
						} else {
							urlpath = String.format(MoneyRequestDomain.urlCustom, appid, countryCode,adPlatformId, adtype,  
									slotCount, slotIndex, interval, deviceID, imei, anid, mac,utdid);
						}
					}catch(Exception e){
						urlpath = String.format(MoneyRequestDomain.urlCustom, appid, countryCode,adPlatformId, adtype,  
								slotCount, slotIndex, interval, deviceID, imei, anid, mac,utdid);
					}
				}
			}
		} catch (Exception e2) {
			// Any exception while building the path reports failure and returns null.
			L.e("AdsMOGO SDK", "getPublicCustom err:" + e2);
			requestAdResult(false,null);
			return null;
		}
		HttpClient httpClient = null;
		try{
			// The full address is a random host from buildCusUrl followed by the built path.
			HttpGet httpGet = new HttpGet( buildCusUrl(urlpath) );
			L.i("AdsMOGO SDK", "getAD Url:" + buildCusUrl(urlpath));
			if ( adapterObjectID == 27 ) {
				httpGet.setHeader("c",req);
			}
			BasicHttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_TIME);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_TIME);
			// Connection and read timeouts both use TIMEOUT_TIME.
			httpClient = new DefaultHttpClient(httpParameters);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();
			String jsonString = null;
			if (httpEntity != null) {
				jsonString = EntityUtils.toString(httpEntity, "UTF-8");
				// An empty body, or a response without an entity, returns null without calling
				// requestAdResult; only a non-empty body reaches parseAd.
				if (TextUtils.isEmpty(jsonString)) {
					L.e("AdsMOGO SDK", "PublicCustom jsonString is null");
					return null;
				}
				CustomAdInfo custom = this.parseAd(jsonString);
				return custom;
			} else {
				L.e("AdsMOGO SDK", "PublicCustom entity is null");
				return null;
			}
		}catch(Exception er){
			L.e("AdsMOGO SDK", "Caught Exception in getAd()", er);
			return null;
		}finally{
			// The client's connection manager is shut down on every exit, including the early
			// returns inside the try.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

	}
	/**
	 * 发送统计
	 */
	public final void sendCountClick() {
		
		// Native click counting happens only when page scripts are not counting and the ad type is
		// 2 or 16. The core is held weakly and is skipped once it has been collected.
		if(!moneyConfigCenter.getIsJsCount() && (moneyConfigCenter.getAdType() == 2 || moneyConfigCenter.getAdType() == 16)) {
		MoneyCore core=adsMogoCoreReference.get();
		if(core != null) {
			core.countClick(getRation());
		}
		}
	       
		L.v("AdsMOGO SDK", "sendCountClick finish");
	}
	
	/**
	 * Bridge object registered on the page as javaScriptInterface. Its methods are called from the
	 * onload and onerror handlers in loadHtmlAd's markup, on a WebView background thread, which is
	 * why success is posted to the handler.
	 */
	public final class MyJavaScriptInterface {
		
		final PublicCustomAdapter adapter;
		
		public MyJavaScriptInterface(PublicCustomAdapter pcapt) {
			this.adapter = pcapt;
		}
		
		/**
		 * 图片加载成功
		 */
		@JavascriptInterface public final void adsmogoImageOnload() {
			markImageCallback(adapter, true);
			Handler handler = adapter.moneyConfig.getHandler();
			
			if (handler != null) {
				handler.post(new PublicCustomSucceedRunnable(adapter));
			}
		}
		
		/**
		 * 图片加载失败
		 */
		@JavascriptInterface public final void adsmogoImageOnError() {
			markImageCallback(adapter, true);
			L.e("AdsMOGO SDK", "image err");
			
			// A failed image is reported as a failed request, and the web view is passed on to the
			// listener.
			adapter.requestAdResult(false, adapter.webView);
		}
	}

	/**
	 * 加载网络图片资源到缓存
	 */
	public final Bitmap loadImageToCache(String path, String fileName) {
		// Downloads the image at path, decodes it and writes it as PNG at quality 100 to a file
		// under the app's data directory named by the MD5 of fileName. imgstate starts at 1 and
		// becomes 0 only after every step succeeded. The finally block writes it to the splash
		// preferences (app id plus MOGO plus ration type) and closes whatever was opened. Any
		// failure returns null.
		Bitmap cionbmp = null;
		SharedPreferences  mPref = activity.getSharedPreferences(moneyConfigCenter.getAppid() + "MOGO"+getRation().type, Activity.MODE_PRIVATE);
		int imgstate = 1;
		HttpURLConnection conn = null;
		InputStream inputStream = null;
		FileOutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(path).openConnection();
			inputStream=conn.getInputStream();
			cionbmp=BitmapFactory.decodeStream(inputStream);
		    String pngPath="/data/data/" + GetUserInfo.getPackageName(activity) + "/" + MoneyUtilTool.md5(fileName);
		    out = new FileOutputStream(pngPath);
		    cionbmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		    out.flush();
	        out.close();
	        inputStream.close();		        
	        cionbmp.recycle();
	        conn.disconnect();
	        imgstate = 0;
			L.i("AdsMOGO SDK", "splashAD load img ok");
			return cionbmp;
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "splashAD network resource failed");
			e.printStackTrace();
			return null;
		}  finally{
			// 记录图片下载状态
			mPref.edit().putInt("imgstate", imgstate).commit();
			if (out != null) {
				try { out.close(); } catch (Exception e) {}
			}
			if (inputStream != null) {
				try { inputStream.close(); } catch (Exception e) {}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	
	   
	}
	
	/**
	 * 图片加载超时，按请求失败处理
	 */
	@Override
	public void requestTimeOut(){
		// Called when the timer started in handle() expires; it is treated as a failed request.
		L.e("AdsMOGO SDK","html img load time out");
		requestAdResult(false, webView);
	}
	
	public final void showHtmlAd(final String html) {
		// Scripts carried by the ad take priority over scripts from the configuration. Either one
		// turns JavaScript counting on, which stops sendCountClick from counting and keeps
		// toggleClickOverlay from starting its click thread. Having no scripts turns counting off.
		if(adInfo.ad_js_list != null && adInfo.ad_js_list.size() > 0){
			L.e("AdsMOGO SDK", "使用AD中的js");
			jsList = adInfo.ad_js_list;
			moneyConfigCenter.setIsJsCount(true);
		}else if(moneyConfigCenter.getMogo_js() != null && moneyConfigCenter.getMogo_js().size() > 0){
			L.e("AdsMOGO SDK", "使用getinfo中的js");
			jsList = moneyConfigCenter.getMogo_js();
			moneyConfigCenter.setIsJsCount(true);
		}else{
			L.e("AdsMOGO SDK", "使用之前逻辑发送统计");
			moneyConfigCenter.setIsJsCount(false);
		}
		// The counting flag above is updated even when there is no activity or the page is empty,
		// in which case nothing is shown.
		if (activity == null || TextUtils.isEmpty(html)) return;
		//判断是否RM广告
		if (adInfo.isRm && adInfo.type == 6 && html.indexOf("mraid.js")>0) {
			String url =String.format(urlTemplate, "\"http", "my", "adsmogo")+"/SDK/IOS/rm/mogoRM/android_mogo_bridge.js\"></script>"
			+"<script type=\"application/javascript\" src=\"" +String.format(urlTemplate, "http", "my", "adsmogo")+"/SDK/IOS/rm/mogoRM/android_mraid.js\"";
			String cont = html.replace("\"mraid.js\"", url);
			// The RM view gets its own listener and close touch handler, and it returns before the
			// layout, visibility and touch set-up below.
			webView = new MoneyRMWebView(activity,new PublicCustomRmListener(this),true);
			webView.setOnTouchListener(new PublicCustomCloseTouchListener(this));
			webView.loadDataWithBaseURL(null, cont, "text/html", "UTF-8", null);
			return;
		}
			// Standard path: the view stays invisible until requestAdResult reports success. The
			// JavaScript interface is registered before the page loads so the img callbacks can
			// find it.
			webView = new MoneyWebView2(activity,moneyConfigCenter.getIsJsCount());
			webView.setWebViewClient(new PublicCustomWebViewClient(this));
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDefaultTextEncodingName("UTF-8");
			webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.addJavascriptInterface(new MyJavaScriptInterface(this), "javaScriptInterface");
			webView.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( (int)adWidth,
					(int)adHeight );
			params.addRule( RelativeLayout.CENTER_IN_PARENT, -1 );
			moneyConfig.addMogoView( webView, params );
			// On API 11 and above the software layer type is set through reflection, so this code
			// does not link directly against setLayerType, and failures are ignored. Both branches
			// make the background transparent.
			if(Build.VERSION.SDK_INT >= 11){
				try{
					Method method = webView.getClass().getMethod("setLayerType", int.class , Paint.class);
					java.lang.reflect.Field field=View.class.getField("LAYER_TYPE_SOFTWARE");
					method.invoke(webView, field.getInt(View.class) , null);
				}catch(Exception e){
					
				}
				
				webView.setBackgroundColor(0);
			}else{
				webView.setBackgroundColor(0);
			}
			webView.loadDataWithBaseURL( null, html, "text/html", "UTF-8", null );
			
			 // Touch handling depends on the ad type. adType 2 gets the click listener, or, for
			 // isCc ads, the hit-test listener with the ration marked isCc. adType 16 gets the
			 // close-button listener. Other types get none.
			 if(moneyConfigCenter.getAdType() == 2) {
					if(adInfo != null){
						if(!adInfo.isCc){
							webView.setOnTouchListener(new PublicCustomClickTouchListener(this));
						}else{
							this.getRation().isCc = true;
							webView.setOnTouchListener(new PublicCustomHitTestTouchListener(this));
						}
					}
				}else if(moneyConfigCenter.getAdType() == 16) {
					webView.setOnTouchListener(new PublicCustomCloseButtonTouchListener(this));
				}
		}
	/**
	 * 上报广告请求结果
	 */
	public final void requestAdResult(boolean isSuccess, ViewGroup group) {
		// 开屏广告不在此处理
		if (moneyConfigCenter.getAdType() == 32) {
			return;
		}
		// On success, a standard view's native bridge reports the display with the view and the
		// ration type.
		if(isSuccess && webView != null && webView instanceof MoneyWebView2) {
			((MoneyWebView2)webView).nativeBridge.reportShowAction(group,"", getRation().type + "");
		}
			// Stops the timeout so a later expiry does not report a second result.
			this.shoutdownTimer();
		// The listener hears at most one report: afterwards it is set to null, so later calls such
		// as a late image error or a timeout stop here. When RIBAdcount is null nothing is
		// reported and the listener is kept.
		if ( adsMogoCoreListener != null ) {
			if ( this.RIBAdcount == null){
				L.e("AdsMOGO SDK", "RIBAdcount is null");
			}
			else {
				String bid = "";
				if(adInfo != null && !TextUtils.isEmpty(adInfo.cid)){
					bid = adInfo.cid;
				}
				// Records the ad as cid|type, for example c1|48, in the shared nid map; an ad
				// without a cid is recorded with an empty cid, as |48.
				RIBAdcount.getNidAndType().put(bid + "|" + getRation().type, bid + "|" + getRation().type);
				if (!isSuccess) { // failed
					adsMogoCoreListener.requestAdFail( group );
				} else { // succeed
					if(webView != null){
						webView.setVisibility( View.VISIBLE );
					}
					// For adType 16, the pixel size is recomputed from the configured size before
					// reporting success.
					if(moneyConfigCenter.getAdType() == 16){
						adWidth = MoneyScreenCalc.convertToScreenPixels(moneyConfigCenter.getWidth(), density);
						adHeight = MoneyScreenCalc.convertToScreenPixels(moneyConfigCenter.getHeight(), density);
						adsMogoCoreListener.requestAdSuccess( group, getRation().type, (int)adWidth, (int)adHeight );
					}else if(moneyConfigCenter.getAdType() == 2){
						// isCc ads are detached from any current parent and wrapped in a new
						// centred container. That container becomes the reported view and is what
						// toggleClickOverlay needs to work.
						if(!adInfo.isCc){
							adsMogoCoreListener.requestAdSuccess( group, getRation().type, (int)adWidth, (int)adHeight );
						}else{
							bannerContainer = new RelativeLayout( activity );
							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams( (int)adWidth,
									(int)adHeight );
							lp.addRule( RelativeLayout.CENTER_IN_PARENT, -1 );
							try {
								if(group.getParent() != null){
									((ViewGroup)group.getParent()).removeView(group);
								}
								bannerContainer.addView( group, lp );
							} catch (Exception e) {
								e.printStackTrace();
							}
							adsMogoCoreListener.requestAdSuccess( bannerContainer, getRation().type, (int)adWidth, (int)adHeight );
						}
					}
				}
					adsMogoCoreListener = null;
			}
		}
	
	}
	
	/**
	 * 发送点击统计
	 */
	@Override
	public final void reset() {
		this.sendCountClick();
	}
	
	@Override
	public void clearCache() {
		// Drops the web view, and hides and drops the overlay so the next toggleClickOverlay
		// builds a new one, then lets the superclass clear its own state.
		if ( webView != null ) {
			webView.clearCache( true );
			webView.clearView();
			webView = null;
		}
		if ( overlayLayout != null ) {
			overlayLayout.setVisibility(View.GONE);
			overlayLayout = null;
		}
		
		super.clearCache();
	}
	
	/**
	 * 点击
	 */
	@Override
	public Ration click() {
		return null;
	}
	
	@Override
	public final void cleanup() {
		// Only ads with a package name that are not marked isExtend are passed to RepeatCheck.
		if(adInfo != null && !TextUtils.isEmpty(adInfo.pn) && !adInfo.isExtend){
			RepeatCheck.isAppRepeated(activity, adInfo.pn);
		}
	}

	@Override
	public void finish() {
		
		// With both listeners cleared, later results from this adapter reach no one.
		adsMogoCoreListener=null;
		adsMogoInterstitialCloseedListener=null;
		L.e("AdsMOGO SDK", "Ad Finished");
	}
	
	/**
	 * 初始化尺寸并发起广告请求
	 */
	@Override
	public void handle() {
		// Each weak reference is resolved in turn, and a missing one ends set-up silently without
		// a failure report.
		moneyConfig = adsMogoConfigInterfaceReference.get();
		if ( moneyConfig == null ) {
			return;
		}
		WeakReference<Activity> activityReference = moneyConfig.getActivityReference();
		if ( activityReference == null ) {
			return;
		}
		activity = activityReference.get();
		// Continues only with a live activity that is not finishing and a scheduler that is
		// present.
		if (activity != null && ( activity == null || !activity.isFinishing() ) ) {
			if (moneyConfig.getScheduler() == null)
				return;
			moneyConfigCenter = moneyConfig.getMoneyConfigCenter();
			boolean flag = false;
			if(moneyConfigCenter != null) {
				// The timeout is 8000 ms longer than the HTTP timeout, so it also covers loading
				// the page and its image after the response.
				startTimer(TIMEOUT_TIME + 8000);
				/**
				 * 屏幕分辩率变换值
				 */
				density = MoneyScreenCalc.getDensity(activity);
				// Pixel size: the configured size for adType 16 and for banner-type adType 2 with
				// a positive configured size, otherwise 320x50 converted for density.
				if ( moneyConfigCenter.getAdType() == 16 ) {
					adWidth = MoneyScreenCalc.convertToScreenPixels(moneyConfigCenter.getWidth(), density);
					adHeight = MoneyScreenCalc.convertToScreenPixels(moneyConfigCenter.getHeight(), density);
				} else if ( moneyConfigCenter.getAdType() == 2 && moneyConfigCenter.getMoneyType() == MoneyType.Banner
						&& moneyConfigCenter.getWidth() > 0 && moneyConfigCenter.getHeight() > 0 ) {
					adWidth = MoneyScreenCalc.convertToScreenPixels(moneyConfigCenter.getWidth(), density);
					adHeight = MoneyScreenCalc.convertToScreenPixels(moneyConfigCenter.getHeight(), density);
				} else {
					adWidth = MoneyScreenCalc.convertToScreenPixels(320, density);
					adHeight = MoneyScreenCalc.convertToScreenPixels(50, density);
				}
				// slotCount and slotIndex go into the request path. For adSize 3 they come from
				// the first screen value: with 1080 and density 3.0, slotCount is 1080/3 = 360,
				// and slotIndex is (int)(1080 x 0.156) = 168, divided by 3 = 56.
				if (moneyConfigCenter.getAdSize() == 3) {
					int[] adinfo = MoneyScreenCalc.getWidthAndHeight(activity);
					if(adinfo.length > 1) {
						slotCount = (int) (((double)adinfo[0]) / density);
						slotIndex = (int) (((double)adinfo[0]) *0.156) ;
						slotIndex =  (int) (((double)slotIndex) / density);
					}else {
						slotCount = 320;
						slotIndex = 50;
					}
					
				} else if (moneyConfigCenter.getAdType() == 2 && moneyConfigCenter.getMoneyType() == MoneyType.Banner
						&& moneyConfigCenter.getWidth() > 0 && moneyConfigCenter.getHeight() > 0) {
					slotCount = moneyConfigCenter.getWidth();
					slotIndex = moneyConfigCenter.getHeight();
				}else {
					slotCount = 320;
					slotIndex = 50;
				}
				
				// Splash ads stop the timer and need a handler, a live splash core and a ration
				// before the controller is built and its display is posted. The request thread
				// below still runs for them.
				if(moneyConfigCenter.getAdType() == 32) {
					
					shoutdownTimer();
					
					Handler handler = moneyConfig.getHandler();
					if ( handler == null) return;
					MoneySplashCore splashcore = adsmogosplashCoreReference.get();
					if (null == splashcore || null == getRation()) {
						return;
					}
					splashController = new SplashAdController(moneyConfigCenter.getView(),moneyConfigCenter.getCustomView(),
							moneyConfigCenter.getAppid() + "MOGO",getRation().type,activity,
							adsMogoCoreListener,splashcore, RIBAdcount, moneyConfig);
					
					handler.post(new PublicCustomSplashShowRunnable(this));
				}
				// A failure to start the request thread is reported as a failed request.
				try {
					new Thread (new PublicCustomRequestRunnable(this)).start();
				} catch (Exception e) {
					e.printStackTrace();
					flag = true;
				}
			
				if  (flag) {
					//防止请求失败的问题
					requestAdResult(false,null);
					return;
				}
			}
		}
	
	}
	
	/**
	 * Replays each tracking script into the page as a javascript: URL. It then loads the handshake
	 * script, built from session ids, a device nonce, the ad's impression and click URLs as JSON
	 * arrays, size, cid, link type and the encoded nid map. It relies on jsList having been set by
	 * showHtmlAd, and only logs when there is no web view.
	 */
	public final void sendHandshakeJs() {
		if(webView != null){
			if(jsList.size() > 0){
				for(int i=0; i<jsList.size(); i++){
					String str = "javascript:"+jsList.get(i);
					webView.loadUrl(str);
				}
			}
			
			// The feature list is 25, or 24,25 in enhanced mode.
			String feature = "25";
			if (MoneyUtil.isEnhancedMode(activity)) {
				feature = "24,25";
			}
			JSONArray imp_array = new JSONArray();
			try{
				// Missing URL lists leave the arrays empty, and exceptions while copying them are
				// swallowed.
				if(adInfo != null && adInfo.impUrls.size()>0){
					ArrayList<String> imp_urls = adInfo.impUrls;
					for(int i = 0; i<imp_urls.size(); i++){
						imp_array.put(imp_urls.get(i));
					}
				}
			}catch(Exception e){
			
			}
			JSONArray clk_array = new JSONArray();
			try{
				if(adInfo != null && adInfo.clickUrls.size()>0){
					ArrayList<String> clk_urls = adInfo.clickUrls;
					for(int i = 0; i<clk_urls.size(); i++){
						clk_array.put(clk_urls.get(i));
					}
				}
			}catch(Exception e){
			
			}
			
			String adw = adWidth+"";
			String adh = adHeight+"";
			String bid = "";
			if(adInfo != null && !TextUtils.isEmpty(adInfo.cid)){
				bid = adInfo.cid;
			}
			// Link type 3 is sent for download ads (linkType 2) with launchType 1, and 0 for
			// everything else.
			String linktype = "0";
			if(adInfo.linkType == 2 && adInfo.launchType == 1){
				linktype = "3";
			}
			HashMap<String, String> nidAndType = RIBAdcount.getNidAndType();
			if (nidAndType == null) {
				nidAndType = new HashMap<String, String>();
			}
			// The current ad's cid|type key is added just long enough to be encoded, then removed
			// again.
			nidAndType.put(bid + "|" + getRation().type, bid
					+ "|" + getRation().type);
			String httpParams = MoneyUtil.encodeParams(nidAndType);
			nidAndType.remove(bid + "|" + getRation().type);
			// Handshake ad type: 10 for config type 16, 15 for a type 2 banner with a positive
			// configured size, and 1 otherwise, including when reading the config throws.
			int adtype = 1;
			if(moneyConfigCenter.getAdType() == 16){
				adtype = 10;
			}else if(moneyConfigCenter.getAdType() == 2){
				try  {
					if (moneyConfigCenter.getMoneyType() == MoneyType.Banner
							&& moneyConfigCenter.getWidth() > 0 && moneyConfigCenter.getHeight() > 0){
						adtype = 15;
					}else {
						adtype = 1;
					}
				}catch(Exception e){
					adtype = 1;
				}
					
			}
			String buildHandshakeJs = MoneyUtil.buildHandshakeJs(activity, feature, adtype,
					MoneyUtil.getSessionId(), MoneyUtil.getSessionId(),
					MoneyUtil.getDeviceNonce(), "", httpParams, getRation().type +"",
					bid, moneyConfigCenter.getAppid(),
					moneyConfigCenter.getCountryCode(), imp_array, clk_array, adw, adh, linktype);
			L.e("AdsMOGO SDK", "握手JS   " + buildHandshakeJs);
			webView.loadUrl(buildHandshakeJs);
		}else{
			L.d("AdsMOGO SDK", "记载JS，握手时webview为null");
		}
	}
	
	@Override
	public boolean onClickCloseButton() {
		// Delegates to the interstitial core while it is still alive; otherwise reports that the
		// close was not handled.
		MoneyInterstitialCore corein = adsMogoInterstitialCoreReference.get();
		if(corein != null) {
			return corein.clickCloseButton();
		}
		return false;
	}
	
	@Override
	public void openMogoBrowser(){
		// This and the three browser methods below forward events only for standard views; the RM
		// view gets no such calls forwarded.
		if(webView != null && webView instanceof MoneyWebView2){
			((MoneyWebView2)webView).nativeBridge.openBrowser();
		}
	}
	@Override
	public void mogoBrowserClose(){
		if(webView != null && webView instanceof MoneyWebView2){
			((MoneyWebView2)webView).nativeBridge.closeBrowser();
		}
	}
	@Override
	public void mogoBrowserFinish(){
		if(webView != null && webView instanceof MoneyWebView2){
			((MoneyWebView2)webView).nativeBridge.finishBrowser();
		}
	}
	@Override
	public void mogoBrowserJump(){
		if(webView != null && webView instanceof MoneyWebView2){
			((MoneyWebView2)webView).nativeBridge.jumpBrowser();
		}
	}
	
	/**
	 * 实时触发，完成统计
	 */
	public final void onAdClick() {
		// Reports the link through the bridge first, then acts on linkType: 1 opens the link in
		// the in-app browser activity, 7 opens an app, 2 goes to the download flow, and any other
		// type opens the dialler, a video or audio player, or a browser.
		if(webView != null && adInfo != null && adInfo.link != null && webView instanceof MoneyWebView2){
			((MoneyWebView2)webView).nativeBridge.reportLinkAction(adInfo.link, "", moneyConfigCenter.getAdType() + "");
		}
		
		if (activity != null) {
			List<String> imageClickList = adsMogoConfigInterfaceReference.get().getMoneyConfigCenter().adsMogoConfigDataList.getCurConfigData().getImageClickList();
			// A type 8 resource with a click URL replaces the link on adInfo itself, so later
			// clicks use it too.
			if(!TextUtils.isEmpty(adInfo.ad_res_clkUrl) && adInfo.ad_res_type == 8){
				adInfo.link =adInfo.ad_res_clkUrl;
			}
			if (adInfo != null && adInfo.link != null) {
				if (adInfo.linkType != 2) {
					if (adInfo.linkType == 1) {
						if(webView != null && webView instanceof MoneyWebView2){
							((MoneyWebView2)webView).nativeBridge.reportLinkType(1);
						}
						// The adapter is registered in both singletons under its toString value,
						// and that key travels to the browser activity in the bundle as
						// sendClickSingleton.
						MoneySendClickSingleton.getInstance();
						MoneyJsSingleton.getInstance();
						String hash = this.toString();
						try {
							MoneySendClickSingleton.getAdapters().put(hash, this);
							MoneyJsSingleton.getAdapters().put(hash, this);
							Intent i = new Intent(activity, MoneyWebView.class);
							Bundle bundle = new Bundle();
							bundle.putString("link", adInfo.link);
							bundle.putString("sendClickSingleton", hash);
							i.putExtras(bundle);
							activity.startActivity(i);
							sendCountClick();
						} catch (Exception e) {
							// If the activity cannot start, the adapter leaves the send-click map
							// and the link opens through launchUrl with the image click list
							// instead.
							MoneySendClickSingleton.getAdapters().remove(hash);
							if(webView != null && webView instanceof MoneyWebView2){
								((MoneyWebView2)webView).nativeBridge.reportLinkType(2);
							}
							AdapterFactory.launchUrl(activity, imageClickList, adInfo.link);
							sendCountClick();
						}
					}else if(adInfo.linkType == 7) {//打开应用
						if(webView != null && webView instanceof MoneyWebView2){
							((MoneyWebView2)webView).nativeBridge.reportLinkType(2);
						}
						sendCountClick();
						try{
							Intent intent;
							Uri uri = Uri.parse(adInfo.link);
							// A link containing :// is opened as a URI. Otherwise the launch
							// intent for alternatePackage, a field not set here, is started. Any
							// failure shows a toast.
							if(adInfo.link.contains("://")){
								intent = new Intent();
								intent.setAction(Intent.ACTION_VIEW);
								intent.setData(uri);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}else{
								intent = activity.getPackageManager()
								.getLaunchIntentForPackage(alternatePackage);
							}
							activity.startActivity(intent);
						}catch (Exception e) {  
							L.w("AdsMOGO SDK", "onclick open activity err:"  +e);
							Toast.makeText(activity, "打开应用失败", Toast.LENGTH_SHORT).show();
						} 
					}else {
						if(webView != null && webView instanceof MoneyWebView2){
							((MoneyWebView2)webView).nativeBridge.reportLinkType(2);
						}
						Uri uri = Uri.parse(adInfo.link);
						try{
							if(adInfo.linkType ==3){//电话
								// The dial action only opens the dialler with the number; it does
								// not place the call.
								Intent telIntent = new Intent(Intent.ACTION_DIAL, uri);
								telIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								activity.startActivity(telIntent);
							}else if(adInfo.linkType ==4){//video
								 Intent intent = new Intent();   
							        intent.setAction(Intent.ACTION_VIEW);
							        intent.setDataAndType(uri, "video/*");   
							        activity.startActivity(intent);
							}else if(adInfo.linkType ==5){//audio
								 Intent intent = new Intent();   
							        intent.setAction(Intent.ACTION_VIEW);   
							        intent.setDataAndType(uri, "audio/*");   
							        activity.startActivity(intent);
							}else{//link 不识别 以浏览器形式打开
								int downChioceLv = adInfo.linkType;
								AdapterFactory.launchUrl(activity, imageClickList, adInfo.link);
							}
							// The native count is sent only after the intent has started; an
							// exception skips it.
							sendCountClick();
						}catch (Exception e) {  
							L.w("AdsMOGO SDK", "onclick open activity err:"  +e);
						} 
					}
				} else { // Download
					if(webView != null && webView instanceof MoneyWebView2){
						((MoneyWebView2)webView).nativeBridge.reportLinkType(2);
					}
					// With launchType 2, the user is asked to confirm, in Chinese when the country
					// is cn, or the download starts straight away when the dialog is turned off.
					// Other launch types show an info dialog with the app's icon, description and
					// screenshots.
					if(adInfo.launchType == 2){
						if(moneyConfig.getDownloadIsShowDialog()){
						String message = "Are you sure you want to download?";
						String title = "Message";
						String yes = "OK";
						String no = "Cancel";
						if (moneyConfigCenter.getCountryCode().equalsIgnoreCase("cn")) {
							message = "确定要下载吗?";
							title = "提示";
							yes = "确认";
							no = "取消";
						}
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setMessage(message).setTitle(title)
								.setPositiveButton(yes, new InstallDialogClickListener(this,imageClickList))
								.setNegativeButton(no, new CancelDialogClickListener(this));
						builder.create();
						builder.show();
						if(webView != null && webView instanceof MoneyWebView2){
							((MoneyWebView2)webView).nativeBridge.reportDownload("", getRation().type + "",  adInfo.appName,  adInfo.promptInstall+"");
						}
						}else{
							// A direct download sends the count, starts the count service and runs
							// the repeat check immediately, with no confirmation.
							MoneyUtilTool.startDownloadService(adInfo.promptInstall, adInfo.link, adInfo.appName,
									activity, adInfo.cpapkg,adInfo.cpaiurl,adInfo.cparurl,adInfo.cpadurl, imageClickList);
							sendCountClick();
							startCountService(getRation().type);
							cleanup();
						}
					}else{
						
						Configuration configuration = activity.getResources()
								.getConfiguration();
						// Landscape sets the flag; portrait and any other orientation leave it
						// false.
						boolean orientationFlag = false;
				        if ( configuration.orientation == Configuration.ORIENTATION_LANDSCAPE ) {
				        	orientationFlag = true;
				        } else if ( configuration.orientation == Configuration.ORIENTATION_PORTRAIT ) {
				        	orientationFlag = false;
				        }
				        ShowInfoDialog updateDialog = new ShowInfoDialog(activity,
								adInfo.iconLink, adInfo.appName, adInfo.appDes,adInfo.imageUrlList,
								adInfo.link,adInfo.promptInstall,adInfo.cpapkg,adInfo.cpaiurl,adInfo.cparurl,adInfo.cpadurl, orientationFlag,
								moneyConfigCenter.getPngSize(),
								new PublicCustomClickListener(this),imageClickList);
						updateDialog.show();
						if(webView != null && webView instanceof MoneyWebView2){
							((MoneyWebView2)webView).nativeBridge.reportDownload("", getRation().type + "",  adInfo.appName,  adInfo.promptInstall+"");
						}
						// The count service starts as soon as the dialog is shown, before the user
						// makes a choice.
						startCountService(getRation().type);
					}
				}

			} else {
				L.w("AdsMOGO SDK", "In onInterceptTouchEvent(), but custom.link is null");
			}
		}
	}
}
