/*
 * Fetches one server-to-server ad for a banner or for ad type 32, then either shows it in a
 * WebView or hands off to a chain of other ad networks named in the reply. handle() gathers the
 * activity, config and screen metrics on the calling thread and starts a RequestThread. The
 * request helpers postRequest, getRequestUrl and buildRequestParams talk to the server, and
 * parseS2sXml turns the XML reply into the VideoAdInfo held in adData. showSdkAd either walks the
 * returned network list through NetworkChainHandler or falls back to showApiAd, which sizes the ad
 * and posts ApiAdShowTask; loadAdView builds the WebView. Results reach adsMogoCoreListener
 * through handleResult and notifyResultWithSize, which clear the listener after the first report.
 * Clicks go through handleClick, which branches on the landing type, and through
 * toggleClickConfirm for ads that need a second tap.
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
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zentetec.adapter.LinkOpener;
import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.adview.MoneyLayout;
import com.zentetec.adview.MoneyWebView;
import com.zentetec.adview.MoneyWebView2;
import com.zentetec.adview.ShowInfoDialog;
import com.zentetec.adview.SplashAdController;
import com.zentetec.controller.MoneyCore;
import com.zentetec.controller.MoneyJsSingleton;
import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.controller.MoneySendClickSingleton;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.controller.count.AdsCount;
import android.util.Base64;
import com.zentetec.util.MoneyUtilTool;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.model.obj.Ration;
import com.zentetec.model.obj.VideoAdInfo;
import com.zentetec.mriad.view.MoneyRMWebView;
import com.zentetec.splash.MoneySplashCore;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;
import com.zentetec.util.MoneyContent;
import com.zentetec.util.MoneyRequestDomain;
import com.zentetec.natives.util.MoneyScreenCalc;
import com.zentetec.util.MoneyType;
import com.zentetec.util.MoneyUtil;
import com.zentetec.util.MoneyUtilTool;
import com.zentetec.util.RepeatCheck;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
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
import java.util.Set;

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

/**
 * Most state is shared between the request thread, the UI-thread tasks and static helpers that
 * take the adapter as a parameter, so fields are package-visible rather than private.
 */
public class MoneyS2sAdapter extends MoneyAdapter {
	// cc广告的外层容器
	RelativeLayout ccContainer;
	// 二次确认点击的浮层和按钮
	RelativeLayout confirmLayout;
	/**
	 * WebView that shows the confirm-click image inside confirmLayout; it and the layout are built
	 * together on the first toggleClickConfirm call.
	 */
	WebView confirmButton;
	/**
	 * Slide-in and slide-out animations are created lazily once and reused on every later toggle.
	 */
	TranslateAnimation confirmShowAnimation;
	TranslateAnimation confirmHideAnimation;
	String clickLink;
	/**
	 * Only built in handle() when the config's ad type is 32, with the activity, listener and
	 * counting objects passed in.
	 */
	SplashAdController splashHelper;
	/**
	 * Holds either a MoneyRMWebView (rich media) or a MoneyWebView2, as chosen by loadAdView;
	 * clearCache sets it back to null. Bridge calls elsewhere only fire when it is a
	 * MoneyWebView2.
	 */
	public WebView webView;
	// 分辨率
	double density;
	// 广告宽高
	double adWidth;
	/**
	 * adWidth and adHeight are in screen pixels, converted from the server's dp size by showApiAd;
	 * handleResult truncates them to int for layout sizes.
	 */
	double adHeight;
	Activity activity;
	/**
	 * configInterface and configCenter are filled by handle(); every later method assumes handle()
	 * ran first.
	 */
	MoneyConfigInterface configInterface;
	MoneyConfigCenter configCenter;
	/**
	 * Only set when the config ad size is 3; buildRequestParams then sends them as P02 and P03.
	 */
	private int widthDp, heightDp;
	// 存每次请求的广告内容，之后可以取adid
	VideoAdInfo adData;
	private String rationKey;
	private String macAddress;
	String screenOrientation;
	private String appId;
	/**
	 * Created lazily by showSdkAd the first time the reply carries a network list, and discarded
	 * by clearCache.
	 */
	NetworkChainHandler networkChain;
	/**
	 * Working copy of the reply's network list; showSdkAd removes entries from the front, one per
	 * call, so the server's list stays intact.
	 */
	ArrayList<Ration> pendingNetworks;
	// 原始的ration
	private String rationNid = "";
	int rationType = 0;
	private String userAgent = "";
	// 广告html中含有加载标记时为1
	int jsMode = -1;
	int loadState = 0;
	/**
	 * True while the adapter shows its own API ad (click() then returns null); false once
	 * handleResult is called in loop mode or clearNoClickFlag runs. showApiAd resets it to true.
	 */
	boolean noClickFlag = true;
	/**
	 * handshakeJs iterates this list with no null check, so it must be filled before the handshake
	 * runs.
	 */
	public List<String> jsCommands = null;
	/**
	 * Nine placeholders, filled in order by getRequestUrl: second domain, third domain, a fixed
	 * code, app id, ration type, IMEI, Android id, MAC without colons and device id.
	 */
	private String requestUrlFormat = "http://api2.%s%s/ad/%s/%s/%s?imei=%s&anid=%s&mac=%s&uuid=%s";
	/**
	 * Three placeholders: scheme, first label and second label. loadAdView uses it to build script
	 * URLs and the load marker.
	 */
	String hostFormat = "%s://%s.%s.example";
	/**
	 * Makes sure toggleClickConfirm starts at most one ClickReportThread per adapter.
	 */
	boolean clickReported = false;
	/**
	 * Path appended by buildClickUrl with its placeholders still unfilled; whoever uses the result
	 * must format them.
	 */
	String clickPathFormat = "/pclk/%s/%s/%s/%s?cp=%s&imei=%s&anid=%s&mac=%s&uuid=%s&utdid=%s";
	/**
	 * Stay at -1 until a touch is recorded; toggleClickConfirm sends them as "x,y" with
	 * reportClick.
	 */
	float touchX = -1.0F;
	float touchY = -1.0F;
	boolean touchHandled = false;
	/**
	 * Screen position of the banner layout, taken from getGlobalVisibleRect in handle() and sent
	 * as P36 "x,y".
	 */
	private int bannerX = 0;
	private int bannerY = 0;

	/**
	 * Copies the ration's nid and type before any parsing can change them on the shared Ration
	 * object.
	 */
	public MoneyS2sAdapter(MoneyConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
		rationNid = ration.nid;
		rationType = ration.type;
		L.d("Money SDK", "start MoneyS2sAdapter");
	}

	/**
	 * Single reporting point for one ad load. On success with a MoneyWebView2 it first reports the
	 * show. It then stops the timeout, records the nid|type key in RIBAdcount and sends the chain
	 * impression URLs. Finally it tells the listener success or failure and nulls the listener, so
	 * any later call does nothing beyond the bookkeeping. The width and height are passed to
	 * requestAdSuccess unchanged; handleResult passes -3 for loop-mode results.
	 */
	public final void notifyResultWithSize(boolean result, ViewGroup res, int width, int height) {
		if (result && webView != null && webView instanceof MoneyWebView2) {
			((MoneyWebView2) webView).nativeBridge.reportShow(res, adData.getSid(), adData.getType() + "");
		}
		// Stops the timer started by startTimer, so requestTimeOut cannot deliver a second result
		// after this one.
		shoutdownTimer();
		if (null != activity) {
			if (null != RIBAdcount) {
				// Success uses the current ration, whose nid and type parseS2sXml may have
				// replaced. Failure uses the values saved in the constructor, so the failed
				// request is booked under the original ration.
				if (result) {
					RIBAdcount.getNidAndType().put(
							getRation().nid + "|" + getRation().type,
							getRation().nid + "|" + getRation().type);
					// In loop mode a chained network produced the result, so the click and
					// impression lists from the server reply are dropped.
					if (!noClickFlag) {
						RIBAdcount.setClickList(null);
						RIBAdcount.setImpList(null);
					}
				} else {
					RIBAdcount.getNidAndType().put(
							rationNid + "|" + rationType,
							rationNid + "|" + rationType);
					RIBAdcount.setClickList(null);
					RIBAdcount.setImpList(null);

				}
			}
			// A finishing activity or a listener already cleared by an earlier report ends the
			// call here.
			if (activity.isFinishing() || null == adsMogoCoreListener)
				return;
			try {
				// Chain impressions only apply when the reply listed other networks and showSdkAd
				// has already built the chain.
				if(adData!=null&&adData.getNetworks()!=null&&adData.getNetworks().size()>0&&networkChain!=null){
					AdsCount c = networkChain.getAdsCount();
					if(c!=null){
						HashMap<String, String> nidMap = c.getNidAndType();
						StringBuffer sb = new StringBuffer();
						String lnid = "0";
						if (nidMap != null) {
							// Joins every value of the chain's nid map with underscores. For
							// example, values "7|3" and "9|4" give "7|3_9|4_".
							Iterator iter = nidMap.keySet().iterator();
							while (iter.hasNext()) {
								String nids = (String) nidMap.get(iter.next());
								sb.append(nids + "_");
							}
							// In non-loop mode the ad id becomes lnid on success, and the ration
							// type is appended unless it is 2000 or 1200. With type 5 the example
							// string becomes "7|3_9|4_5_".
							if (noClickFlag) {
								if (result && null != adData && null != adData.getAdid()) {
									lnid = adData.getAdid();
								}
								if (!(getRation().type == 2000 || getRation().type == 1200)) {
									sb.append(getRation().type + "_");
								}
							} else {
								lnid = "0";
							}
						}
						// Length above 1 means at least one entry plus its trailing underscore.
						// substring drops that final underscore, giving "7|3_9|4_5".
						if (null != adData && sb.length() > 1) {
							String nids = sb.substring(0, sb.length() - 1);
							if (null != networkChain)
								networkChain.sendImpUrls(lnid, nids, result);
						}
					}
					
				}
			} catch (Exception e) {
				L.e("Money SDK", e.getMessage());
			}
			if (!result) {
				adsMogoCoreListener.requestAdFail(res);
			} else {
				if (null != webView)
					webView.setVisibility(View.VISIBLE);
				adsMogoCoreListener.requestAdSuccess(res, getRation().type,
						width, height);
			}
			// Clearing the listener makes this the only report for this load, whether it came from
			// success, failure or timeout.
			adsMogoCoreListener = null;
		}
	}

	/**
	 * Routes a load result. isLoop marks a result from the network chain: it switches clicks into
	 * counting mode and reports with size -3,-3. Otherwise ad type 32 returns at once, because
	 * handle() passes the listener to SplashAdController for that type.
	 */
	public final void handleResult(boolean isSucceed, ViewGroup view, boolean isLoop)
	{
		if(configCenter.getAdType()==32)
			return;
		// Must run before notifyResultWithSize, which reads noClickFlag to decide whether to keep
		// the reply's click and impression lists.
		noClickFlag = !isLoop;
		if (isLoop) {
			notifyResultWithSize(isSucceed, view, -3, -3);
		} else {
			shoutdownTimer();
			if (null != adsMogoCoreListener) {
				// A cc ad is wrapped in ccContainer at the ad's pixel size and centered.
				// toggleClickConfirm later adds its overlay to this container.
				if (isSucceed && adData!=null && adData.isCc()) {
					int tempWidth = (int) adWidth;
					int tempHeight = (int) adHeight;
					ccContainer = new RelativeLayout(activity);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							tempWidth, tempHeight);
					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
					try {
						// An Android view can have only one parent, so the view is detached from
						// any current parent before it is added to the container.
						if (view.getParent() != null)
							((ViewGroup) view.getParent()).removeView(view);
						ccContainer.addView(view, layoutParams);
					} catch (Exception e) {
						e.printStackTrace();
					}
					notifyResultWithSize(isSucceed, ccContainer, tempWidth, tempHeight);
				} else {
					notifyResultWithSize(isSucceed, view, (int) adWidth,
							(int) adHeight);
				}
			}
		}
	}

	@Override
	public Ration click() {
		// Returns null while the adapter shows its own API ad, so the caller does not count the
		// click. In loop mode the chain counts it and the ration is returned.
		if (noClickFlag) {
			return null;
		} else {
			if (null != networkChain) {
				networkChain.countClick(getRation());
			}
			return getRation();
		}
	}

	@Override
	public void handle() {
		// Each missing reference (config, activity reference, activity, config center) ends
		// handle() silently, with no result sent to the listener.
		configInterface = adsMogoConfigInterfaceReference.get();
		if (null == configInterface)
			return;
		
		WeakReference<Activity> tmpActivity = configInterface.getActivityReference();
		if (null == tmpActivity)
			return;
		activity = tmpActivity.get();
		if (null == activity)
			return;

		configCenter = configInterface.getMoneyConfigCenter();
		if (null == configCenter) {
			return;
		}

		// Only ad types 2 and 32 are served; any other type fails at once through handleResult.
		// For a supported type the banner layout's visible rectangle gives the P36 coordinates.
		if (configCenter.getAdType() == 2||configCenter.getAdType()==32) {
        if(null!=adsMogoCoreReference&&null!=adsMogoCoreReference.get()){
            MoneyCore core=adsMogoCoreReference.get();
            if(null!=core){
                Rect rect=new Rect();
                core.moneyLayout.getGlobalVisibleRect(rect);
                bannerX=rect.left;
                bannerY=rect.top;
                L.i("Money SDK", "获取当前banner的展示坐标：x:"+bannerX+",y:"+bannerY);
            }
        }
		} else {
			L.e("Money SDK", "nonsupport type");
			handleResult(false, null, false);
			return;
		}
		

		density = MoneyScreenCalc
				.getDensity((Activity) adsMogoConfigInterfaceReference.get()
						.getActivityReference().get());
		// A throwaway WebView supplies the device user agent, which buildRequestParams sends as
		// P11.
		userAgent = new WebView(activity).getSettings().getUserAgentString();
		// Type 32 builds the SplashAdController and posts SplashShowTask to the config handler.
		// There is no return afterwards, so the ad request below still starts. A missing handler
		// or splash core ends handle() here.
		if(configCenter.getAdType()==32){
			shoutdownTimer();
			Handler g = configInterface.getHandler();
			if(null==g){
				return;
			}
			MoneySplashCore splashCore = adsmogosplashCoreReference.get();
			if(null!=splashCore&&getRation()!=null){
				splashHelper = new SplashAdController(configCenter.getView(), configCenter.getCustomView(),
				configCenter.getAppid()+"MOGO",rationType,activity,adsMogoCoreListener,splashCore,RIBAdcount,configInterface);
				g.post(new SplashShowTask(this));
			}else
				return;
		}
		
		boolean e = false;
		try {
			// Ad size 3 asks for a full-width banner in a 640:100 ratio. Example: width 1080 px
			// and density 3 give widthDp 360, then (int)(0.156 × 1080) = 168 px and 168 / 3 = 56
			// dp high.
			if (configCenter.getAdSize() == 3) {
				int[] widthAndHeight = MoneyScreenCalc.getWidthAndHeight(activity);
				if (widthAndHeight.length > 1) {
					widthDp = (int) (widthAndHeight[0] / density);
					heightDp = (int) (0.156 * widthAndHeight[0]);// 640:100=widthAndHeight[0]:x
					heightDp = (int) (heightDp / density);
				}
			}

			new Thread(new RequestThread(this)).start();
		} catch (Exception ex) {
			ex.printStackTrace();
			e = true;
		}
		// Only a failure to start the request thread is reported here; errors inside the thread
		// are handled there.
		if (e)
			handleResult(false, null, false);

		

	}

	@Override
	public void requestTimeOut() {
		L.e("Money SDK", "s2s time out");
		// Reports failure as a non-loop result; if a result was already delivered, the cleared
		// listener makes this a no-op apart from bookkeeping.
		handleResult(false, webView, false);
	}

	/**
	 * Runs every queued jsCommands entry as a javascript: URL, then loads one handshake script.
	 * The script is built by MoneyUtil.buildHandshakeJs from shake support, fresh tokens and a
	 * sign, the click URL pattern, the nid map string, ration data, app id, country, the
	 * impression and click URL arrays, and the ad size.
	 */
	public final void handshakeJs() {
		if (null == webView) {
			L.d("Money SDK", "记载JS，握手时webview为null");
			return;
		}

		for (int i = 0; i < jsCommands.size(); i++) {
			String jscmd = "javascript:" + jsCommands.get(i);
			webView.loadUrl(jscmd);
		}

		// "24,25" is sent when full shake is supported and "25" otherwise.
		String shakeInterface = "24,25";
		if (!MoneyUtil.isFullShakeSupported(activity))
			shakeInterface = "25";
		JSONArray impCodes = new JSONArray();
		if (adData != null && adData.getImp_url() != null && adData.getImp_url().size() > 0) {
			ArrayList<String> impCodeList = adData.getImp_url();
			for (int p = 0; p < impCodeList.size(); p++) {
				impCodes.put(impCodeList.get(p));
			}
		}
		JSONArray clkCodes = new JSONArray();
		if (adData != null && adData.getClk_url() != null && adData.getClk_url().size() > 0) {
			ArrayList<String> clkCodeList = adData.getClk_url();
			for (int p = 0; p < clkCodeList.size(); p++) {
				clkCodes.put(clkCodeList.get(p));
			}
		}
		// With no adData both sizes stay empty. A wh without a comma gives 320 and 50. An
		// exception, such as a null wh, sets the width to 320 and keeps the height at 50.
		String adSize = "";
		String adHeight = "";
		if (adData != null) {
			adHeight = "50";
			try {
				String[] wh = adData.getWh().split(",");
				if (wh.length > 1) {
					adSize = wh[0];
					adHeight = wh[1];
				} else {
					adSize = "320";
					adHeight = "50";
				}
			} catch (Exception e) {
				adSize = "320";
			}
		}
		// The {0} to {3} placeholders are left for the script; only the two domain parts are
		// filled here.
		final String RCodeFormat = "http://api2.%s%s/clk/{0}/{1}/{2}/{3}";
		HashMap<String, String> nidAndtype = RIBAdcount.getNidAndType();
		if (null == nidAndtype) {
			nidAndtype = new HashMap<String, String>();
		}
		// The current ration key is added only so that mapToString includes it, and is removed
		// right after. For example, a map holding "a|1" serializes both "a|1" and the current
		// "nid|type".
		nidAndtype.put(getRation().nid + "|"
				+ getRation().type, getRation().nid + "|"
				+ getRation().type);
		String cjnename = MoneyUtil.mapToString(nidAndtype);

		nidAndtype.remove(getRation().nid + "|"
				+ getRation().type);
		String instruction = "0";
		String w = MoneyUtil.buildHandshakeJs(activity, shakeInterface, 1,
				MoneyUtil.createToken(), MoneyUtil.createToken(), MoneyUtil.createSign(), String
						.format(RCodeFormat,
								MoneyRequestDomain
										.getSecondDomain(),
								MoneyRequestDomain
										.getThirdDomain()),
				cjnename, getRation().type + "", getRation().nid,
				configCenter.getAppid(), configCenter.getCountryCode(), impCodes,
				clkCodes, adSize, adHeight, instruction);

		L.e("Money SDK", "握手JS   " + w);
		webView.loadUrl(w);
	}
	/**
	 * Shortcut for a non-loop result with no explicit size; handleResult takes the size from
	 * adWidth and adHeight.
	 */
	public final void notifyResult(boolean isSucceed, ViewGroup view) {
		handleResult(isSucceed, view, false);
	}

	@Override
	public void mogoBrowserClose() {
		// The four browser callbacks below only forward the event to the MoneyWebView2 bridge and
		// do nothing for other WebView types.
		if (null != webView && webView instanceof MoneyWebView2) {
			((MoneyWebView2) webView).nativeBridge.onBrowserClose();
		}
	}

	@Override
	public void mogoBrowserFinish() {
		if (null != webView && webView instanceof MoneyWebView2) {
			((MoneyWebView2) webView).nativeBridge.onBrowserFinish();
		}
	}

	@Override
	public void mogoBrowserJump() {
		if (null != webView && webView instanceof MoneyWebView2) {
			((MoneyWebView2) webView).nativeBridge.onBrowserJump();
		}
	}

	@Override
	public void openMogoBrowser() {
		if (null != webView && webView instanceof MoneyWebView2) {
			((MoneyWebView2) webView).nativeBridge.onBrowserOpen();
		}
	}

	@Override
	public void finish() {
		// Finishes only the adapter the chain is currently showing; this adapter has nothing of
		// its own to finish.
		if (networkChain != null) {
			MoneyAdapter a = networkChain.getShownAdapter();
			if (a != null){
				a.finish();
			}
		}
	}

	/**
	 * Releases views before the superclass clears its state: the rich-media view is cleared, the
	 * WebView reference dropped, and the chain's shown adapter removed and finished before the
	 * chain itself is dropped.
	 */
	@Override
	public void clearCache() {
		if (webView != null) {
			if (webView instanceof MoneyRMWebView) {
				((MoneyRMWebView) webView).clearView();
			}
			webView = null;
		}
		if (networkChain != null) {
			MoneyAdapter cachedAdapter = networkChain.removeShownAdapter();
			if (cachedAdapter != null) {
				cachedAdapter.finish();
			}
			networkChain = null;
		}
		super.clearCache();
	}

	/**
	 * Blocking download, so it must run off the main thread. The image is decoded, saved as PNG in
	 * the app data directory under md5(cacheKey), and the outcome is stored as "imgstate" (1
	 * failed, 0 ok) in preferences named from the app id, a fixed suffix and rationType. Returns
	 * null on any failure.
	 */
	public final Bitmap downloadImage(String url, String cacheKey) {
		Bitmap bitmap = null;
		SharedPreferences sh = activity.getSharedPreferences(configCenter.getAppid() + "MOGO" + rationType,
						0);
		boolean downloadFailed = true;
		HttpURLConnection con = null;
		FileOutputStream fos = null;
		try {
			URL obj = new URL(url);
			con = (HttpURLConnection) obj.openConnection();
			InputStream inputStream = con.getInputStream();
			// decodeStream returns null for data it cannot decode; compress then throws, and the
			// catch treats this as a failed download.
			bitmap = BitmapFactory.decodeStream(inputStream);
			String imgMd5 = MoneyUtilTool.md5(cacheKey);
			String filePath = "/data/data/"
					+ GetUserInfo.getPackageName(activity) + "/" + imgMd5;
			fos = new FileOutputStream(filePath);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			inputStream.close();
			con.disconnect();
			L.i("Money SDK", "splashAD load img ok");
			downloadFailed = false;
		} catch (Exception e) {
			L.e("Money SDK", "splashAD network resource failed");
			e.printStackTrace();
		} finally {
			// Written in finally so that both success and failure leave an up-to-date imgstate for
			// readers of these preferences.
			sh.edit().putInt("imgstate", downloadFailed ? 1 : 0).commit();
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
			if (con != null) {
				con.disconnect();
			}
		}
		return downloadFailed ? null : bitmap;
	}

	/**
	 * Pulls two text values from an XML reply. The pair is created at the MogoADJson start tag,
	 * and later occurrences of either node overwrite earlier ones. A missing root tag, or any
	 * parse error, gives null.
	 */
	private StringPair parsePackageXml(InputStream inputStream,
			String firstNode, String secondeNode) {
		StringPair sp = null;
		try {
			XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance()
					.newPullParser();
			xmlPullParser.setInput(inputStream, "UTF-8");
			int eventCode = xmlPullParser.getEventType();
			for (; eventCode != XmlPullParser.END_DOCUMENT; eventCode = xmlPullParser
					.next()) {
				String nodeName = xmlPullParser.getName();
				switch (eventCode) {
				case XmlPullParser.START_TAG:
					if ("MogoADJson".equals(nodeName)) {
						sp = new StringPair(this);
					} else if (firstNode.equals(nodeName) && sp != null) {
						sp.setKey(xmlPullParser.nextText());
					} else if (secondeNode.equals(nodeName) && sp != null) {
						sp.setValue(xmlPullParser.nextText());
					}
					break;

				default:
					break;
				}
			}
		} catch (Exception e) {
			sp = null;
		}
		return sp;
	}
	
	/**
	 * Two passes. The first reads pn and opt; if both are set and that package is installed, opt 0
	 * keeps only the ad2 alternative (or just the networks), and opt 1 switches to the
	 * ad_url2/ad_html2 fields. The second pass pull-parses the XML into a VideoAdInfo. It may also
	 * rewrite the ration's type and nid and store click and impression lists in RIBAdcount.
	 * Returns null when the required alternative is missing or when parsing fails.
	 */
	public final VideoAdInfo parseS2sXml(String xmlstring) throws IOException, XmlPullParserException {
		VideoAdInfo entity = null;
		L.v("Money SDK", "s2s parseS2sXml:" + xmlstring);
		int isDownloadExtension = 0;
		// 广告去重
		try {
			StringPair sp = parsePackageXml(new ByteArrayInputStream(
					xmlstring.getBytes()), "pn", "opt");
			String packageName = "";
			String opt = "";
			if (sp != null) {
				packageName = sp.getKey();
				opt = sp.getValue();
			}
			L.e("Money SDK", "pn == " + packageName + " opt == "
					+ opt);
			// 判断是否需要去重
			if (!(TextUtils.isEmpty(packageName) || TextUtils.isEmpty(opt))) {
				if (RepeatCheck.isAppInstalled(activity, packageName)) {
					int optType = Integer.parseInt(opt);
					switch (optType) {
						case 0: 
							// The rebuilt document has status 1, the unwrapped contents of ad2
							// (extractXmlTag returns ad2 without its tags), and the networks and
							// SDK URL blocks. Since the ad2 tag itself is gone, the strip step
							// below finds nothing to remove.
							if (xmlstring.indexOf("<ad2>") != -1) {
								xmlstring = "<?xml version=\"1.0\"?><MogoADJson xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
										+ "<status>"
										+ "1"
										+ "</status>"
										+ extractXmlTag("ad2",
												xmlstring)
										+ extractXmlTag(
												"networks",
												xmlstring)
										+ extractXmlTag("sdkimp_url",
												xmlstring)
										+ extractXmlTag("sdkclk_url",
												xmlstring) + "</MogoADJson>";
								L.d("Money SDK",
										"Remove duplicate  : " + xmlstring);
							} else if(xmlstring.indexOf("<networks>") != -1){
								String networks=extractXmlTag("networks",xmlstring);
								String sdk_imp_url=extractXmlTag("sdkimp_url",xmlstring);
								String sdk_clk_url=extractXmlTag("sdkclk_url",xmlstring);
								xmlstring="<?xml version=\"1.0\"?><MogoADJson xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><status>0"
										+ "</status><type>"+rationType+"</type>"
										+ networks
										+ sdk_imp_url
										+ sdk_clk_url 
										+ "</MogoADJson>";
								L.d("Money SDK",
										"Remove duplicate  : " + xmlstring);
							}else {
								L.e("Money SDK",
										"Remove duplicate : ad2 does not exist");
								return null;
							}
							break;
						case 1:
							if (xmlstring.indexOf("<ad_url2>") != -1
									&& xmlstring
											.indexOf("<ad_html2>") != -1) {
								// Any of ad_url2, ad_html2 or networks switches the parser to the
								// extension fields; only when all are missing is the ad dropped.
								isDownloadExtension = 1;
								L.d("Money SDK",
										"Download extensions : ad_url2 and ad_html2 is exist ");
							} else if (xmlstring
									.indexOf("<ad_url2>") != -1) {
								isDownloadExtension = 1;
								L.d("Money SDK",
										"Download extensions : ad_url2 is exist ");
							} else if (xmlstring
									.indexOf("<ad_html2>") != -1) {
								isDownloadExtension = 1;
								L.d("Money SDK",
										"Download extensions : ad_html2 is exist ");
							} else if(xmlstring.indexOf("<networks>")!=-1){
								isDownloadExtension = 1;
							}else {
								L.e("Money SDK",
										"Download extensions : ad_url2 and ad_html2 not exist");
								return null;
							}
							break;
						default:
							break;
					}
				} else {
					L.e("Money SDK", "未安装");
				}
				// If no rewrite removed it, the ad2 block is stripped, so its contents cannot be
				// parsed as the main ad.
				if (xmlstring.indexOf("<ad2>") != -1) {
					xmlstring = xmlstring
							.replace(extractXmlTag("ad2",
									xmlstring), "")
							.replace("<ad2></ad2>", "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// 开始xml节点解析
		XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance()
				.newPullParser();
		xmlPullParser.setInput(
				new ByteArrayInputStream(xmlstring.getBytes()), "UTF-8");
		L.i("Money SDK", "PullParseXML start");
		HashMap<String, String> link = null;
		Ration tmpNetwork = null;
		int eventCode = xmlPullParser.getEventType();
		// Remembers the last list container seen (0 imp_url, 1 clk_url, 2 ad_splash, 3 jsurl, 4
		// images, 5 sdkimp_url, 6 sdkclk_url). Each later url tag goes to that list, until another
		// container tag changes it.
		int nodeType = -1;

		VideoAdInfo result = null;

		while (eventCode != XmlPullParser.END_DOCUMENT) {
			String nodeName = xmlPullParser.getName();
			switch (eventCode) {
			case XmlPullParser.START_TAG:
				if ("MogoADJson".equals(nodeName)) {
					result = new VideoAdInfo();
				} else if ("pit".equals(nodeName) && result != null) {
					result.setPromptInstall(Integer.parseInt(xmlPullParser
							.nextText()));
				} else if ("status".equals(nodeName) && result != null) {
					result.setStatus(Integer.parseInt(xmlPullParser.nextText()));
				} else if ("cc".equals(nodeName) && result != null) {
					result.setCc(true);
					result.setCc(xmlPullParser.nextText());
				} else if ("ad_url".equals(nodeName) && result != null
						&& isDownloadExtension == 0) {
					result.setAd_url(xmlPullParser.nextText());
				} else if ("ad_html".equals(nodeName) && result != null
						&& isDownloadExtension == 0) {
					result.setAd_html(xmlPullParser.nextText());
				} else if ("ad_url2".equals(nodeName) && result != null
						&& isDownloadExtension == 1) {
					result.setAd_url(xmlPullParser.nextText());
					result.setDownloadExtension(true);
				} else if ("ad_html2".equals(nodeName) && result != null
						&& isDownloadExtension == 1) {
					result.setAd_html(xmlPullParser.nextText());
					result.setDownloadExtension(true);
				} else if ("la_type".equals(nodeName) && result != null) {
					result.setLa_type(Integer.parseInt(xmlPullParser.nextText()));
				} else if ("la_type2".equals(nodeName) && result != null) {
					result.setLa_type2(Integer.parseInt(xmlPullParser.nextText()));
				} else if ("type".equals(nodeName) && result != null) {
					// The server's type replaces the ration type in place, so later requests,
					// counting and the ad-size checks see the served type.
					result.setType(Integer.parseInt(xmlPullParser.nextText()));
					//将ration中的type转换成服务端返回的type
					getRation().type=result.getType();
				} else if ("wh".equals(nodeName) && result != null) {
					result.setWh(xmlPullParser.nextText());
				}else if ("rm".equals(nodeName) && result != null) {
					result.setRm(Integer.parseInt(xmlPullParser.nextText()));
				}else if ("sid".equals(nodeName) && result != null) {
					result.setSid(xmlPullParser.nextText());
				}else if ("adid".equals(nodeName) && result != null) {
					result.setAdid(xmlPullParser.nextText());
				} else if ("imp_url".equals(nodeName)
						&& result != null) {
					nodeType = 0;
				} else if ("clk_url".equals(nodeName)
						&& result != null) {
					nodeType = 1;
				} else if ("ad_splash".equals(nodeName)
						&& result != null) {
					nodeType = 2;
				} else if ("jsurl".equals(nodeName)
						&& result != null) {
					nodeType = 3;
				} else if ("sdkimp_url".equals(nodeName)
						&& result != null) {
					nodeType = 5;
				} else if ("sdkclk_url".equals(nodeName)
						&& result != null) {
					nodeType = 6;
				} else if ("durl".equals(nodeName)
						&& result != null) {
					result.setDurl(xmlPullParser.nextText());
				} else if ("iurl".equals(nodeName)
						&& result != null) {
					result.setIurl(xmlPullParser.nextText());
				} else if ("rurl".equals(nodeName)
						&& result != null) {
					result.setRurl(xmlPullParser.nextText());
				} else if ("pkg".equals(nodeName)
						&& result != null) {
					result.setPkg(xmlPullParser.nextText());
				} else if ("name".equals(nodeName)
						&& result != null) {
					result.setTitle(xmlPullParser.nextText());
				} else if ("dr".equals(nodeName)
						&& result != null) {
					result.setDr(xmlPullParser.nextText());
				} else if ("adt".equals(nodeName)
						&& result != null) {
					result.setAdt(xmlPullParser.nextText());
				} else if ("ade".equals(nodeName)
						&& result != null) {
					result.setAde(xmlPullParser.nextText());
				} else if ("link".equals(nodeName)
						&& result != null) {
					result.setLink(xmlPullParser.nextText());
				} else if ("url".equals(nodeName)
						&& result != null) {
					switch (nodeType) {
					case 0:
							if (result.getImp_url() == null) {
								ArrayList<String> imp_url = new ArrayList<String>();
								imp_url.add(xmlPullParser.nextText());
								result.setImp_url(imp_url);
							} else {
								result.getImp_url().add(
										xmlPullParser.nextText());
							}
						break;
					case 1:
							if (result.getClk_url() == null) {
								ArrayList<String> clk_url = new ArrayList<String>();
								clk_url.add(xmlPullParser.nextText());
								result.setClk_url(clk_url);
							} else {
								result.getClk_url().add(
										xmlPullParser.nextText());
							}
						break;
					case 2:
						result.setImgUrl(xmlPullParser.nextText());
						break;
					case 3:
						if (result.getMogo_adjs_url() == null) {
							ArrayList<String> mogo_adjs_url = new ArrayList<String>();
							mogo_adjs_url.add(xmlPullParser.nextText());
							result.setMogo_adjs_url(mogo_adjs_url);
						} else {
							result.getMogo_adjs_url().add(
									xmlPullParser.nextText());
						}
						break;
					case 4:
						if (result.getAppImage() == null) {
							List<String> appimages = new ArrayList<String>();
							appimages.add(xmlPullParser.nextText());
							result.setAppImage(appimages);
						} else {
							result.getAppImage().add(
									xmlPullParser.nextText());
						}
						break;
					case 5:
						if (result.getSdk_imp_url() == null) {
							ArrayList<String> sdk_imp = new ArrayList<String>();
							sdk_imp.add(xmlPullParser.nextText());
							result.setSdk_imp_url(sdk_imp);
						} else {
							result.getSdk_imp_url().add(
									xmlPullParser.nextText());
						}
						break;
					case 6:
						if (result.getSdk_clk_url() == null) {
							ArrayList<String> sdk_clk = new ArrayList<String>();
							sdk_clk.add(xmlPullParser.nextText());
							result.setSdk_clk_url(sdk_clk);
						} else {
							result.getSdk_clk_url().add(
									xmlPullParser.nextText());
						}
						break;
					default:
						break;
					}
				} else if ("ssid".equals(nodeName)
						&& result != null) {
					result.setSsid(xmlPullParser.nextText());
				} else if ("networks".equals(nodeName)
						&& result != null) {
					result.setNetworks(new ArrayList<Ration>());
				} else if ("nw".equals(nodeName) && result != null) {
					// The nw type comes from the tag's first attribute. A fresh link map then
					// collects the unrecognized child tags that follow, through the final else
					// branch.
					tmpNetwork = new Ration();
					tmpNetwork.type = Integer.parseInt(xmlPullParser.getAttributeValue(0));
					link = new HashMap<String, String>();
					
				} else if ("lat".equals(nodeName) && result != null) {
					result.setLat(xmlPullParser.nextText());
				} else if ("package".equals(nodeName) && result != null) {
					result.setPn(xmlPullParser.nextText());
				} else if ("icon".equals(nodeName) && result != null) {
					result.setAppIcon(xmlPullParser.nextText());
				} else if ("des".equals(nodeName) && result != null) {
					result.setApp_desc(xmlPullParser.nextText());
				} else if ("images".equals(nodeName) && result != null) {
					result.setAppImage(new ArrayList<String>());
					nodeType=4;
				} else if (link != null && result != null) {
					link.put(nodeName, xmlPullParser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				// nextText consumes each child's end tag, so this usually fires on the closing nw
				// tag. Several collected values become a JSON object; one value is used as is. For
				// example, appid=x and pid=y give a JSON object with both entries, while only
				// appid=x gives "x".
				if (link != null) {
					String content = "";
					Set<String> keySet;
					int linkSize = link.size();
					if (linkSize > 1) {
						content = mapToJson(link);
					} else {
						keySet = link.keySet();
						for (String key : keySet) {
							content = link.get(key);
							break;
						}
					}
					// The network is added only with a non-empty key and only if a networks tag
					// already created the list.
					if (!TextUtils.isEmpty(content)&&tmpNetwork!=null) {
						tmpNetwork.key = content;
						ArrayList<Ration> tmpNetworks = result.getNetworks();
						if (tmpNetworks != null)
							tmpNetworks.add(tmpNetwork);
					}
					link.clear();
					link = null;
				}
				break;
			default:
				break;
			}
			eventCode = xmlPullParser.next();
		}
		
		L.i("Money SDK", "PullParseXML end");
		try {
			// For rich-media replies with ad_url, the page is fetched at once on this thread and
			// kept as rmHtml for loadAdView. A null result (no root tag) throws here and is only
			// logged.
			if (result.getRm() == 1 && !TextUtils.isEmpty(result.getAd_url())) {
				result.setRmHtml(new MoneyNetWorkHelper().getContentByGetType(result.getAd_url()));
				L.e("Money SDK", "adurl to rehtml");
			}
		} catch (Exception e) {
			L.e("Money SDK", "adurl to rehtml err:" + e);
		}
		
		
		//赋值 成功或失败所用的NID
		try{
			if(result!=null){
				// For types 1027 and 2027 the ad id replaces the ration nid, so success is booked
				// under that ad.
				if(!TextUtils.isEmpty(result.getAdid())&&(result.getType()==1027 || result.getType()==2027)){
					getRation().nid=result.getAdid();
				}
				// Ad type 32 leaves RIBAdcount's lists untouched.
				if(null!=RIBAdcount && configCenter.getAdType()!=32){
					if(null!=result.getClk_url())
						RIBAdcount.setClickList(result.getClk_url());
					if(null!=result.getImp_url())
						RIBAdcount.setImpList(result.getImp_url());
				}
			}
		}catch(Exception e){
			L.e("Money SDK", "s2sEntity adid e:"+e);
		}
		
		
		return result;
	}

	/**
	 * Returns the text between the first opening and the next closing tag of name, wrapped back in
	 * those tags, or an empty string when the tag is absent. For ad2 only the inner text is
	 * returned. Example: "a<x>1</x>b" with name x gives "<x>1</x>".
	 */
	private static String extractXmlTag(String name, String content) {
		String tag = "";
		try {
			if (content.indexOf("<" + name + ">") != -1) {
				String[] tmpStr = content.split("<" + name + ">");
				if (tmpStr != null && tmpStr.length > 1) {
					String[] strs = tmpStr[1].split("</" + name + ">");
					if (strs != null && strs.length > 0)
						tag = strs[0];
				}
				content.replace(tag, "").replace("<" + name + "></" + name + ">", "");
			}
		} catch (Exception e) {
			L.e("Money SDK", e.getMessage());
		}
		return (tag.equals("") || name.equals("ad2")) ? tag : "<"
				+ name + ">" + tag + "</" + name + ">";
	}

	/**
	 * Turns every entry of the map into a JSON object string; a null map or a JSON error gives
	 * null.
	 */
	private static String mapToJson(HashMap<String, String> link) {
		if (link != null) {
			try {
				JSONObject jsonObject = new JSONObject(link);
				return jsonObject.toString();
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Blocking POST of the form fields to url, with TIMEOUT_TIME as both the connect and the read
	 * timeout. Returns the body for status 200 and null for any other status or error. The
	 * connection manager is shut down in finally, so each client serves one request.
	 */
	final String postRequest(String url) {
		String requestresult = null;
		BasicHttpParams httpParames = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParames, TIMEOUT_TIME);
		HttpConnectionParams.setSoTimeout(httpParames, TIMEOUT_TIME);
		HttpClient client = new DefaultHttpClient(httpParames);
		HttpPost post = new HttpPost(url);
		post.setHeader("AuthKey", "YOUR_AUTH_KEY");
		// Must come before the Signature header: buildRequestParams sets rationKey and macAddress,
		// which the hash reads. appId is set by getRequestUrl, so that method must also run before
		// this one.
		ArrayList<NameValuePair> nvps = buildRequestParams();
		post.setHeader("Signature", MoneyUtilTool.md5("338"+appId+getRation().type+rationKey+macAddress));
		try {
			post.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));

			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				requestresult = EntityUtils.toString(response.getEntity());
			} else {
				L.e("Money SDK", "S2S StatusCode :"
						+ response.getStatusLine().getStatusCode());
			}
		} catch (Exception e) {
			L.e("Money SDK", "httpRequesGetHtml err:" + e);
		} finally {
			client.getConnectionManager().shutdown();
		}
		return requestresult;
	}

	// 构造请求的url
		final String getRequestUrl() {
			// Fills requestUrlFormat with the identifiers and stores appId for postRequest's
			// signature. Any exception, such as a null MAC value, is logged and gives a null URL.
			String url = null;
			try {
				String ex1 = GetUserInfo.getImei(activity);
				String ex2 = GetUserInfo.getAndroidId(activity);
				String ex3 = GetUserInfo.getIDByMAC(activity).replace(":", "")
						;
				String ex4 = GetUserInfo.getDeviceID(activity);
				appId = configCenter.getAppid();
				String type = getRation().type + "";
				url = String.format(requestUrlFormat,
						MoneyRequestDomain.getSecondDomain(),
						pickThirdDomain(), "338", appId, type, ex1, ex2, ex3, ex4);
			} catch (Exception e) {
				L.e("Money SDK", "getRequestUtl err:" + e);
			}
			return url;
		}
		
		private static String urlEncode(String s) {
	        // Falls back to the raw string if UTF-8 is unsupported, so callers always get a
	        // non-null value for non-null input.
	        try {
	            return URLEncoder.encode(s, "utf-8");
	        } catch (UnsupportedEncodingException e) {
	        }
	        return s;
	    }

		// 获取第三级网络的网址，如果没有，随机取一个
		private String pickThirdDomain() {
			// Uses the ration's third domain if set. Otherwise it picks one at random, stores it
			// on the ration and in RIBAdcount, and reuses it on later calls. Any exception, such
			// as an empty domain list making % divide by zero, sets and returns "com".
			try {
				if (getRation().thirdDomain == null || getRation().thirdDomain.equals("")) {
					Random r = new Random();
					ArrayList<String> thirdDomains = MoneyRequestDomain.getThirdDomains();
					int domainNumber = Math.abs(r.nextInt()) % thirdDomains.size();
					getRation().thirdDomain = thirdDomains.get(domainNumber);
					RIBAdcount.setThirdDomain(getRation().thirdDomain);
				}
				return getRation().thirdDomain;
			} catch (Exception e) {
				getRation().thirdDomain = "com";
				RIBAdcount.setThirdDomain(getRation().thirdDomain);
				return "com";
			}
		}	

		private ArrayList<NameValuePair> buildRequestParams() {
			// Also sets rationKey, macAddress and screenOrientation as side effects; postRequest
			// and later code read them.
			rationKey = getRation().key;
			String adWidth = "320";
			String adHeight = "50";
			try {
				// Size order: ad size 3 sends the computed dp size; a Banner with a positive
				// configured width and height sends those; anything else sends 320x50.
				if (configCenter.getAdSize() == 3) {
					adWidth = widthDp + "";
					adHeight = heightDp + "";
				} else if(configCenter.getMoneyType() == MoneyType.Banner && 
						configCenter.getWidth()>0 && configCenter.getHeight()>0){
					adWidth = configCenter.getWidth() + "";
					adHeight = configCenter.getHeight() + "";
				}else{
					adWidth = "320";
					adHeight = "50";
				}
			} catch (Exception e) {
				adWidth = "320";
			}
			String appName = GetUserInfo.getApplicationName(activity);
			String ua = userAgent;
			macAddress = GetUserInfo.getIDByMAC(activity);

			String imei = GetUserInfo.getImei(activity);
			String imsi = GetUserInfo.getImsi(activity);
			String networkType = GetUserInfo.getS2sNetworkType(activity) ;
			L.d("Money SDK", "s2s p16:" + networkType);
			String op = GetUserInfo.getImsi(activity).substring(0, 5) ;
			String model = urlEncode(Build.MODEL);
			String osVersion = "Android_" + Build.VERSION.RELEASE;

			String w = "";
			String h = "";
			int[] wandh = MoneyScreenCalc.getWidthAndHeight(activity);
			// P20 takes the second element of the screen-size array and P21 the first.
			if (wandh.length > 1) {
				w = wandh[1] + "";
				h = wandh[0] + "";
			}
			L.i("Money SDK", "p19---->:" + osVersion);
			
			String latAndlng = "";
			String latlng = configCenter.getLatitudeAndlongitude();
			// The two comma-separated parts are sent in reverse order. For example, "39.9,116.4"
			// is sent as "116.4,39.9"; with fewer than two parts the value is empty.
			if(!TextUtils.isEmpty(latlng)){
				String[] l=latlng.split(",");
				if(l.length>1){
					latAndlng = l[1] + "," + l[0];
				}
			}
			
			L.i("Money SDK", "p22---->ll:"+latlng+"p22:"+latAndlng);
			String isTestModel = "1";
			// A test-mode ration sends "0" and a live one sends "1".
			if(getRation().testmodel){
				isTestModel = "0";
			}else{
				isTestModel = "1";
			}
			String language = GetUserInfo.getLanguage();
			L.d("Money SDK", "s2s p24:" + language);
			String siccode = GetUserInfo.getAndroidId(activity);
			String machinecode = urlEncode(Build.MANUFACTURER);
			String hasuppo = GetUserInfo.IsCanUseSdCard() ? "1" : "0";
			String gong = GetUserInfo.getLac(activity);
			String qu = GetUserInfo.getCell(activity);
			String pixel = density + "";
			String pkgname = GetUserInfo.getPackageName(activity);
			screenOrientation=MoneyScreenCalc.getScreenIsHorizontal(activity)?"2":"1";
			// P33 is "32" for ad type 32 and "2" otherwise.
			String branchtype = "2";
			if(configCenter.getAdType()==32){
				branchtype = "32";
			}
			String pageview = MoneyUtil.pageView;
			String equipmode = "1";
			if(GetUserInfo.isTabletDevice(activity)){
				equipmode = "2";
			}else{
				equipmode = "1";
			}
			String wifiList = GetUserInfo.getConnectWifis(activity);
			String contentType = MoneyContent.title;
			String contentCat = MoneyContent.cat;
			String contentUri = MoneyContent.url;
			String contentKeyword = MoneyContent.keywords;
			L.d("Money SDK", "s2s banner P39: "+wifiList);
			L.d("Money SDK", "s2s P37:"+equipmode+",P30:"+pixel);
			L.d("Money SDK", "s2s banner P40: "+contentType);
			L.d("Money SDK", "s2s banner P41: "+contentCat);
			L.d("Money SDK", "s2s banner P42: "+contentUri);
			L.d("Money SDK", "s2s banner P43: "+contentKeyword);

			ArrayList<NameValuePair> localArrayList = new ArrayList<NameValuePair>();
			localArrayList.add(new BasicNameValuePair("P01", rationKey));
			L.d("Money SDK", "P02:  "+adWidth);
			L.d("Money SDK", "P03:  "+adHeight);
			localArrayList.add(new BasicNameValuePair("P02", adWidth));
			localArrayList.add(new BasicNameValuePair("P03", adHeight));
			localArrayList.add(new BasicNameValuePair("P04", "2"));
			localArrayList.add(new BasicNameValuePair("P05", appName));
			localArrayList.add(new BasicNameValuePair("P11", ua));
			localArrayList.add(new BasicNameValuePair("P12", macAddress));
			localArrayList.add(new BasicNameValuePair("P13", imei));
			localArrayList.add(new BasicNameValuePair("P14", imsi));
			localArrayList.add(new BasicNameValuePair("P16", networkType));
			localArrayList.add(new BasicNameValuePair("P17", op));
			localArrayList.add(new BasicNameValuePair("P18", model));
			// osVersion always starts with "Android_", so P19, P20 and P21 are always added.
			if (!TextUtils.isEmpty(osVersion))
				localArrayList.add(new BasicNameValuePair("P19", osVersion));
			if (!TextUtils.isEmpty(osVersion))
				localArrayList.add(new BasicNameValuePair("P20", w));
			if (!TextUtils.isEmpty(osVersion))
				localArrayList.add(new BasicNameValuePair("P21", h));
			localArrayList.add(new BasicNameValuePair("P22", latAndlng));
			localArrayList.add(new BasicNameValuePair("P23", isTestModel));
			localArrayList.add(new BasicNameValuePair("P24", language));
			localArrayList.add(new BasicNameValuePair("P25", siccode));
			localArrayList.add(new BasicNameValuePair("P26", machinecode));
			localArrayList.add(new BasicNameValuePair("P27", hasuppo));
			localArrayList.add(new BasicNameValuePair("P28", gong));
			localArrayList.add(new BasicNameValuePair("P29", qu));
			localArrayList.add(new BasicNameValuePair("P30", pixel));
			localArrayList.add(new BasicNameValuePair("P31", pkgname));
			localArrayList.add(new BasicNameValuePair("P32", screenOrientation));
			localArrayList.add(new BasicNameValuePair("P33", branchtype));
			localArrayList.add(new BasicNameValuePair("P35", pageview));
			localArrayList.add(new BasicNameValuePair("P36", bannerX
					+ "," + bannerY));
			localArrayList.add(new BasicNameValuePair("P37", equipmode));
			// Type 32 adds the configured adps as P38 with adsize 12. Type 2 sends 15 for a Banner
			// with a positive configured size and 1 otherwise. Other types get no adsize.
			if (configCenter.getAdType() == 32) {
				localArrayList.add(new BasicNameValuePair("P38", configCenter.getAdps()+""));
				localArrayList.add(new BasicNameValuePair("adsize", "12"));
			} else if(configCenter.getAdType() == 2) {
				if(configCenter.getMoneyType() == MoneyType.Banner &&
						configCenter.getWidth()>0 && configCenter.getHeight()>0){
					localArrayList.add(new BasicNameValuePair("adsize", "15"));
				}else
					localArrayList.add(new BasicNameValuePair("adsize", "1"));
			}
			//wifi列表
			localArrayList.add(new BasicNameValuePair("P39", wifiList));
			//标题
			localArrayList.add(new BasicNameValuePair("P40", contentType));
			//类别
			localArrayList.add(new BasicNameValuePair("P41", contentCat));
			//内容Url
			localArrayList.add(new BasicNameValuePair("P42", contentUri));
			//关键字
			localArrayList.add(new BasicNameValuePair("P43", contentKeyword));
			localArrayList.add(new BasicNameValuePair("utdid", GetUserInfo.getUtdid(activity)));
		
			return localArrayList;
		}

	// 按服务端下发的宽高计算广告尺寸，再交给主线程展示
	final void showApiAd() {
		// Parses the server's "w,h" size in dp, with 320 and 50 as fallbacks, and converts both to
		// pixels with density. The view is built on the UI thread by ApiAdShowTask. If the width
		// parses but the height does not, the width is reset to 320 and the height stays 50. The
		// timeout starts first, and noClickFlag marks the ad as the adapter's own.
		int heightValue = 50;
		L.i("Money SDK", "s2sShowApiAd");
		startTimer();
		noClickFlag = true;
		int widthValue;
		if (!TextUtils.isEmpty(adData.getWh())) {
			String[] wh = adData.getWh().split(",");
			if (wh.length > 1) {
				try {
					widthValue = Integer.parseInt(wh[0]);
					heightValue = Integer.parseInt(wh[1]);
				} catch (Exception e) {
					widthValue = 320;
				}
			} else {
				widthValue = 320;
			}
		} else {
			widthValue = 320;
		}
		adWidth = MoneyScreenCalc.convertToScreenPixels(widthValue, density);
		adHeight = MoneyScreenCalc.convertToScreenPixels(heightValue, density);
		if (configInterface != null) {
			Handler handler = configInterface.getHandler();
			if (handler != null) {
				handler.post(new ApiAdShowTask(this));
			}
		}
	}

	// 显示或隐藏二次确认点击的浮层
	static void toggleClickConfirm(MoneyS2sAdapter adapter, int x, int y) {
		// Only acts for cc ads, which handleResult wrapped in ccContainer. The overlay is built
		// once: a half-transparent layer the size of the ad, holding a 100x38 dp image WebView at
		// the right edge, vertically centered. Each call then alternates: a shown overlay slides
		// out; a hidden one reports the click, hides the close button, shows itself and slides in.
		if (adapter.ccContainer != null) {
			if (adapter.confirmLayout == null || adapter.confirmButton == null) {
				adapter.confirmLayout = null;
				adapter.confirmLayout = new RelativeLayout(adapter.activity);
				adapter.confirmLayout.setBackgroundColor(Color.parseColor("#80000000"));
				adapter.confirmLayout.setVisibility(View.GONE);
				adapter.confirmButton = null;
				adapter.confirmButton = new WebView(adapter.activity);
				adapter.confirmButton.setBackgroundColor(2);
				InputStream imageStream;
				// The wider image is used for png size 3. The classpath copy is tried first and
				// the app asset second.
				if (adapter.configCenter.getPngSize() == 3) {
					imageStream = adapter.getClass()
							.getResourceAsStream("/com/zentetec/assets/tow_click_open_webview_btn_640.gif");
					if (imageStream == null) {
						imageStream = MoneyUtilTool.openAsset(adapter.activity, "tow_click_open_webview_btn_640.gif");
					}
				} else {
					imageStream = adapter.getClass()
							.getResourceAsStream("/com/zentetec/assets/tow_click_open_webview_btn_320.gif");
					if (imageStream == null) {
						imageStream = MoneyUtilTool.openAsset(adapter.activity, "tow_click_open_webview_btn_320.gif");
					}
				}
				byte[] imageBytes = null;
				try {
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					// Reads one byte at a time until -1, building the full image in memory for the
					// data URI below.
					while (true) {
						int read = imageStream.read();
						if (read == -1) {
							break;
						}
						outputStream.write(read);
					}
					outputStream.flush();
					imageBytes = outputStream.toByteArray();
					imageStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The img size matches the 100x38 dp button. The bytes are inlined as base64, so
				// the WebView needs no network or file access.
				String html = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} </style><img width='100' height='38' src=\"data:image/jpeg;base64,"
						+ Base64.encodeToString(imageBytes, 0) + "\" />";
				adapter.confirmButton.loadDataWithBaseURL(null, html, "text/html", null, null);
				adapter.confirmButton.setFocusable(true);
				// The listener keeps the x and y of the touch that opened the overlay.
				adapter.confirmButton.setOnTouchListener(new ConfirmTouchListener(adapter, x, y));
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) adapter.adWidth,
						(int) adapter.adHeight);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				adapter.ccContainer.addView(adapter.confirmLayout, layoutParams);
				int buttonWidth = MoneyScreenCalc.convertToScreenPixels(100, adapter.density);
				int buttonHeight = MoneyScreenCalc.convertToScreenPixels(38, adapter.density);
				RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
				buttonParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				buttonParams.setMargins(0, 0, 10, 0);
				adapter.confirmLayout.addView(adapter.confirmButton, buttonParams);
			}
			if (adapter.confirmLayout.getVisibility() == View.VISIBLE) {
				if (adapter.confirmHideAnimation == null) {
					// The slide distance is 30 dp plus the button's current width, so the button
					// moves fully past the right edge over 200 ms. The width is read when the
					// animation is first created.
					adapter.confirmHideAnimation = new TranslateAnimation(0.0F,
							MoneyScreenCalc.convertToScreenPixels(30, adapter.density) + adapter.confirmButton.getWidth(),
							0.0F, 0.0F);
					adapter.confirmHideAnimation.setDuration(200L);
					adapter.confirmHideAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
					adapter.confirmHideAnimation.setAnimationListener(new HideAnimationListener(adapter));
				}
				adapter.confirmButton.startAnimation(adapter.confirmHideAnimation);
			} else {
				if (adapter.webView instanceof MoneyWebView2) {
					((MoneyWebView2) adapter.webView).nativeBridge.reportClick(adapter.touchX + "," + adapter.touchY,
							adapter.adData.getSid(), "" + adapter.adData.getType(), "2");
				}
				adapter.configInterface.setCloseButtonVisibility(View.GONE);
				adapter.confirmLayout.setVisibility(View.VISIBLE);
				if (adapter.confirmShowAnimation == null) {
					adapter.confirmShowAnimation = new TranslateAnimation(
							MoneyScreenCalc.convertToScreenPixels(30, adapter.density) + adapter.confirmButton.getWidth(),
							0.0F, 0.0F, 0.0F);
					adapter.confirmShowAnimation.setDuration(200L);
					adapter.confirmShowAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
				}
				adapter.confirmButton.startAnimation(adapter.confirmShowAnimation);
			}
			// Reported once per adapter, and only when JS counting is off; later toggles skip
			// this.
			if (!adapter.clickReported && !adapter.configCenter.getIsJsCount()) {
				try {
					new ClickReportThread(adapter, x, y).start();
				} catch (Exception e) {
				}
				adapter.clickReported = true;
			}
		}
	}

	// 按落地页类型处理广告点击
	static void handleClick(MoneyS2sAdapter adapter, String url) {
		// Opens the click target according to the landing type: la_type2 for download-extension
		// ads, la_type otherwise. Every branch first updates the MoneyWebView2 bridge click state:
		// 1 for the in-app page and 2 for the rest. Most branches then count the click through
		// sendClickCount. The download-dialog and info-dialog branches count nothing here.
		if (adapter.webView != null && adapter.webView instanceof MoneyWebView2) {
			((MoneyWebView2) adapter.webView).nativeBridge.reportClickUrl(url, adapter.adData.getSid(),
					"" + adapter.adData.getType());
		}
		List<String> packageList = adapter.adsMogoConfigInterfaceReference.get().getMoneyConfigCenter().adsMogoConfigDataList
				.getCurConfigData().getPackageList();
		if (adapter.adData != null && adapter.activity != null) {
			int laType;
			if (adapter.adData.isDownloadExtension()) {
				laType = adapter.adData.getLa_type2();
			} else {
				laType = adapter.adData.getLa_type();
			}
			Uri uri = Uri.parse(url);
			// Type 1 and type 4 both send an ACTION_SENDTO intent for the URI. A failed launch is
			// only logged, and the click is still counted.
			if (laType == 1) {
				try {
					Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
					adapter.activity.startActivity(intent);
				} catch (Exception e) {
					L.e("Money SDK", "s2s Can't mailto:" + e);
				}
				if (adapter.webView != null && adapter.webView instanceof MoneyWebView2) {
					((MoneyWebView2) adapter.webView).nativeBridge.setClickState(2);
				}
				adapter.sendClickCount();
			} else if (laType == 2) {
				// lat "0" means a direct download, either after a confirm dialog (when enabled) or
				// right away through the download service. Any other lat shows ShowInfoDialog with
				// the app's icon, text, images and the current orientation.
				if (adapter.adData.getLat().trim().equals("0")) {
					if (adapter.configInterface.getDownloadIsShowDialog()) {
						String title;
						String message;
						String ok;
						String cancel;
						// Country code cn gets one set of dialog strings; every other code gets
						// the English set.
						if (adapter.configCenter.getCountryCode().equalsIgnoreCase("cn")) {
							title = "\u63d0\u793a";
							message = "\u786e\u5b9a\u8981\u4e0b\u8f7d\u5417?";
							ok = "\u786e\u8ba4";
							cancel = "\u53d6\u6d88";
						} else {
							title = "Message";
							message = "Are you sure you want to download?";
							ok = "OK";
							cancel = "Cancel";
						}
						AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
						builder.setMessage(message).setTitle(title)
								.setPositiveButton(ok, new DownloadConfirmListener(adapter, url, packageList))
								.setNegativeButton(cancel, new DownloadCancelListener(adapter));
						builder.create();
						builder.show();
						if (adapter.webView != null && adapter.webView instanceof MoneyWebView2) {
							((MoneyWebView2) adapter.webView).nativeBridge.reportDownloadDialog("",
									"" + adapter.getRation().type, adapter.adData.getTitle(),
									"" + adapter.adData.getPromptInstall());
						}
					} else {
						MoneyUtilTool.startDownloadService(adapter.adData.getPromptInstall(), url, adapter.adData.getTitle(),
								adapter.activity, adapter.adData.getPkg(), adapter.adData.getIurl(),
								adapter.adData.getRurl(), adapter.adData.getDurl(), packageList);
						if (adapter.webView != null && adapter.webView instanceof MoneyWebView2) {
							((MoneyWebView2) adapter.webView).nativeBridge.setClickState(2);
						}
						adapter.sendClickCount();
					}
				} else {
					Configuration configuration = adapter.activity.getResources().getConfiguration();
					boolean landscape = false;
					int orientation = configuration.orientation;
					// Orientations other than landscape and portrait are treated as portrait.
					if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
						landscape = true;
					} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
						landscape = false;
					}
					if (adapter.webView != null && adapter.webView instanceof MoneyWebView2) {
						((MoneyWebView2) adapter.webView).nativeBridge.setClickState(2);
					}
					new ShowInfoDialog(adapter.activity, adapter.adData.getAppIcon(), adapter.adData.getTitle(),
							adapter.adData.getApp_desc(), adapter.adData.getAppImage(), url,
							adapter.adData.getPromptInstall(), adapter.adData.getPkg(), adapter.adData.getIurl(),
							adapter.adData.getRurl(), adapter.adData.getDurl(), landscape,
							adapter.configCenter.getPngSize(), new InfoDialogListener(adapter), packageList).show();
					if (adapter.webView != null && adapter.webView instanceof MoneyWebView2) {
						((MoneyWebView2) adapter.webView).nativeBridge.reportDownloadDialog("",
								"" + adapter.getRation().type, adapter.adData.getTitle(),
								"" + adapter.adData.getPromptInstall());
					}
				}
			} else if (laType == 3) {
				if (adapter.webView != null && adapter.webView instanceof MoneyWebView2) {
					((MoneyWebView2) adapter.webView).nativeBridge.setClickState(1);
				}
				L.d("Money SDK", "s2s La_type : 3");
				MoneySendClickSingleton.getInstance();
				MoneyJsSingleton.getInstance();
				// adapter.toString() is the key under which both singleton maps find this adapter;
				// it is passed to MoneyWebView as sendClickSingleton.
				String adapterKey = adapter.toString();
				try {
					MoneyJsSingleton.getAdapterMap().put(adapterKey, adapter);
					MoneySendClickSingleton.getAdapterMap().put(adapterKey, adapter);
					Intent intent = new Intent(adapter.activity, MoneyWebView.class);
					Bundle bundle = new Bundle();
					// The four download fields are only bundled when at least one of them is set.
					if (!TextUtils.isEmpty(adapter.adData.getDurl()) || !TextUtils.isEmpty(adapter.adData.getIurl())
							|| !TextUtils.isEmpty(adapter.adData.getRurl())
							|| !TextUtils.isEmpty(adapter.adData.getPkg())) {
						bundle.putString("durl", adapter.adData.getDurl());
						bundle.putString("iurl", adapter.adData.getIurl());
						bundle.putString("rurl", adapter.adData.getRurl());
						bundle.putString("pkg", adapter.adData.getPkg());
					}
					bundle.putString("mogo_title", adapter.adData.getTitle());
					bundle.putInt("promptInstall", adapter.adData.getPromptInstall());
					bundle.putString("link", url);
					bundle.putString("sendClickSingleton", adapterKey);
					intent.putExtras(bundle);
					adapter.activity.startActivity(intent);
					adapter.sendClickCount();
				} catch (Exception e) {
					// If the in-app page cannot start, the link goes to LinkOpener instead and the
					// click is counted there.
					try {
						MoneySendClickSingleton.getAdapterMap().remove(adapterKey);
						LinkOpener.open(adapter.activity, packageList, url);
						if (adapter.webView != null && adapter.webView instanceof MoneyWebView2) {
							((MoneyWebView2) adapter.webView).nativeBridge.setClickState(2);
						}
						adapter.sendClickCount();
					} catch (Exception e1) {
						L.e("Money SDK", "s2s startActivity err:" + e1);
					}
				}
			} else if (laType == 4) {
				try {
					Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
					adapter.activity.startActivity(intent);
				} catch (Exception e) {
					L.e("Money SDK", "s2s Can't sms:" + e);
				}
				if (adapter.webView != null && adapter.webView instanceof MoneyWebView2) {
					((MoneyWebView2) adapter.webView).nativeBridge.setClickState(2);
				}
				adapter.sendClickCount();
			} else if (laType == 5) {
				try {
					Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					adapter.activity.startActivity(intent);
				} catch (Exception e) {
					L.e("Money SDK", "s2s Can't call:" + e);
				}
				if (adapter.webView != null && adapter.webView instanceof MoneyWebView2) {
					((MoneyWebView2) adapter.webView).nativeBridge.setClickState(2);
				}
				adapter.sendClickCount();
			} else if (laType == 7) {
				try {
					LinkOpener.open(adapter.activity, packageList, url);
				} catch (Exception e) {
					L.e("Money SDK", "s2s startActivity err:" + e);
				}
				if (adapter.webView != null && adapter.webView instanceof MoneyWebView2) {
					((MoneyWebView2) adapter.webView).nativeBridge.setClickState(2);
				}
				adapter.sendClickCount();
			} else if (laType == 10) {
				// The extension check ignores case, so "clip.MP4" opens as video; any other URL
				// goes to LinkOpener.
				if (url.toLowerCase().endsWith(".mp3")) {
					try {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setDataAndType(uri, "audio/*");
						adapter.activity.startActivity(intent);
					} catch (Exception e) {
						L.e("Money SDK", "s2s startActivity err(mp3):" + e);
					}
				} else if (url.toLowerCase().endsWith(".mp4")) {
					try {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setDataAndType(uri, "video/*");
						adapter.activity.startActivity(intent);
					} catch (Exception e) {
						L.e("Money SDK", "s2s startActivity err(mp4):" + e);
					}
				} else {
					LinkOpener.open(adapter.activity, packageList, url);
				}
				if (adapter.webView != null && adapter.webView instanceof MoneyWebView2) {
					((MoneyWebView2) adapter.webView).nativeBridge.setClickState(2);
				}
				adapter.sendClickCount();
			} else if (laType == 11) {
				if (adapter.webView != null && adapter.webView instanceof MoneyWebView2) {
					((MoneyWebView2) adapter.webView).nativeBridge.setClickState(2);
				}
				// Counted before the launch, so a failed launch still counts and only shows a
				// toast.
				adapter.sendClickCount();
				try {
					// A URL with a scheme is opened as a link; otherwise the ad's package is
					// started through its launch intent.
					if (url.contains("://")) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(uri);
						adapter.activity.startActivity(intent);
					} else {
						Intent launchIntent = adapter.activity.getPackageManager()
								.getLaunchIntentForPackage(adapter.adData.getPkg());
						adapter.activity.startActivity(launchIntent);
					}
				} catch (Exception e) {
					L.w("Money SDK", "onclick open activity err:" + e);
					Toast.makeText(adapter.activity, "\u6253\u5f00\u5e94\u7528\u5931\u8d25", Toast.LENGTH_SHORT).show();
				}
			} else {
				// Unknown types open the URL with ACTION_VIEW, and the click is counted only if
				// startActivity succeeds.
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(uri);
					adapter.activity.startActivity(intent);
					adapter.sendClickCount();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	static boolean clearNoClickFlag(MoneyS2sAdapter adapter, boolean value) {
		// Puts click() into counting mode. The value parameter is not read, and the result is
		// always false.
		adapter.noClickFlag = false;
		return false;
	}

	final void sendClickCount() {
		// With JS counting on, the page counts clicks itself and nothing is sent here. Otherwise
		// both the core and the network chain (when present) record the click.
		L.e("Money SDK", "s2s sendClickCount  " + configCenter.getIsJsCount());
		if (!configCenter.getIsJsCount()) {
			try {
				MoneyCore core = adsMogoCoreReference.get();
				if (core != null) {
					core.countClick(getRation());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (networkChain != null && adData != null) {
				networkChain.sendClickUrls(adData.getAdid(), "" + adData.getType());
			}
		}
	}

	// 创建并加载展示广告的webview
	static void loadAdView(MoneyS2sAdapter adapter) {
		// Builds the ad view on the UI thread. A rich-media reply whose HTML references "mraid.js"
		// loads into a MoneyRMWebView with a 10 s timer and returns. Any other case, including
		// rich media without that reference, falls through to a MoneyWebView2, whose load result
		// arrives later through S2sWebViewClient. Null adData fails at once.
		if (adapter.activity != null) {
			if (adapter.adData == null) {
				adapter.handleResult(false, null, false);
			} else {
				if (adapter.adData.getRm() == 1) {
					adapter.webView = new MoneyRMWebView(adapter.activity, new RichMediaListener(adapter), true);
					adapter.webView.setOnTouchListener(new RichMediaTouchListener(adapter));
					boolean loaded;
					if (!TextUtils.isEmpty(adapter.adData.getAd_url())) {
						String rmHtml = adapter.adData.getRmHtml();
						if (rmHtml != null && rmHtml.indexOf("mraid.js") > 0) {
							rmHtml = rmHtml.replace("\"mraid.js\"",
									String.format(adapter.hostFormat, "\"http", "my", "money")
									+ "/SDK/IOS/rm/moneyRM/android_money_bridge.js\"></script><script type=\"application/javascript\" src=\""
									+ String.format(adapter.hostFormat, "http", "my", "money")
									+ "/SDK/IOS/rm/moneyRM/android_mraid.js\"");
							loaded = true;
						} else {
							loaded = false;
						}
						L.d("Money SDK", ">>rmHtml>>" + rmHtml);
						if (loaded) {
							adapter.webView.loadDataWithBaseURL(adapter.adData.getAd_url(), rmHtml, "text/html", "UTF-8", null);
						}
					} else if (!TextUtils.isEmpty(adapter.adData.getAd_html())) {
						String adHtml = adapter.adData.getAd_html();
						if (adHtml.indexOf("mraid.js") > 0) {
							adHtml = adHtml.replace("\"mraid.js\"",
									String.format(adapter.hostFormat, "\"http", "my", "money")
									+ "/SDK/IOS/rm/moneyRM/android_money_bridge.js\"></script><script type=\"application/javascript\" src=\""
									+ String.format(adapter.hostFormat, "http", "my", "money")
									+ "/SDK/IOS/rm/moneyRM/android_mraid.js\"");
							loaded = true;
						} else {
							loaded = false;
						}
						L.d("Money SDK", ">>rmHtml>>" + adHtml);
						if (loaded) {
							adapter.webView.loadDataWithBaseURL(null, adHtml, "text/html", "UTF-8", null);
						}
					} else {
						loaded = false;
					}
					// A rich-media load returns here; when nothing was loaded, a MoneyWebView2
					// below replaces the unused view.
					if (loaded) {
						adapter.startTimer(10000);
						return;
					}
				}
				adapter.webView = new MoneyWebView2(adapter.activity, adapter.configCenter.getIsJsCount());
				adapter.webView.setWebViewClient(new S2sWebViewClient(adapter));
				adapter.webView.getSettings().setJavaScriptEnabled(true);
				adapter.webView.getSettings().setDefaultTextEncodingName("UTF-8");
				adapter.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
				if (Build.VERSION.SDK_INT >= 11) {
					try {
						// setLayerType is called through reflection with the software layer type,
						// so the call is only attempted on SDK 11 and above; a failure is ignored.
						adapter.webView.getClass().getMethod("setLayerType", int.class, Paint.class)
								.invoke(adapter.webView, View.class.getField("LAYER_TYPE_SOFTWARE").getInt(View.class), null);
					} catch (Exception e) {
					}
					adapter.webView.setBackgroundColor(0);
				} else {
					adapter.webView.setBackgroundColor(0);
				}
				// The view is added invisible at the ad's pixel size and centered;
				// notifyResultWithSize makes it visible on success.
				if (!TextUtils.isEmpty(adapter.adData.getAd_url()) || !TextUtils.isEmpty(adapter.adData.getAd_html())) {
					adapter.webView.setVisibility(View.INVISIBLE);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) adapter.adWidth,
							(int) adapter.adHeight);
					params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					adapter.configInterface.addMogoView(adapter.webView, params);
				}
				if (!TextUtils.isEmpty(adapter.adData.getAd_url())) {
					adapter.jsMode = 0;
					adapter.webView.loadUrl(adapter.adData.getAd_url());
				} else if (!TextUtils.isEmpty(adapter.adData.getAd_html())) {
					String adHtml = adapter.adData.getAd_html();
					String loadMarker = String.format(adapter.hostFormat, "money", "www", "money") + "?action=load";
					adapter.jsMode = adHtml.indexOf(loadMarker) == -1 || adHtml.indexOf(loadMarker) == -1 ? 0 : 1;
					L.d("Money SDK", "s2s moneyJs : " + adapter.jsMode);
					adapter.webView.loadDataWithBaseURL(null, adapter.adData.getAd_html(), "text/html", "UTF-8", null);
				} else {
					L.e("Money SDK", "s2s Ad_url and Ad_html is null");
					adapter.notifyResult(false, null);
				}
				adapter.webView.setOnTouchListener(new AdTouchListener(adapter));
			}
		}
	}

	static String buildClickUrl(MoneyS2sAdapter adapter) {
		// nextDouble is in [0,1), so the index is always within the list. For example, 3 domains
		// and 0.7 give index 2.
		int index = (int) (new Random().nextDouble() * MoneyRequestDomain.getThirdDomains().size());
		return "http://imp." + MoneyRequestDomain.getSecondDomain()
				+ (String) MoneyRequestDomain.getThirdDomains().get(index) + adapter.clickPathFormat;
	}

	// 依次请求服务端下发的sdk平台，全部用完后展示api广告
	static void showSdkAd(MoneyS2sAdapter adapter) {
		// Each call tries the next pending network: the first call clones the reply's list and
		// creates the chain, then every call removes one entry and asks the chain to build and
		// request that network. A reply with no network list, or a fully used list, falls back to
		// the server's own API ad. Null adData fails as a non-loop result.
		L.i("Money SDK", "s2sShowSdkAd");
		if (adapter.adData != null) {
			ArrayList<Ration> networks = adapter.adData.getNetworks();
			if (networks == null) {
				adapter.showApiAd();
			} else {
				if (adapter.pendingNetworks == null) {
					adapter.pendingNetworks = (ArrayList<Ration>) networks.clone();
				}
				if (adapter.networkChain == null) {
					adapter.networkChain = new NetworkChainHandler(adapter, (MoneyLayout) adapter.configInterface);
				}
				if (adapter.pendingNetworks != null) {
					if (adapter.pendingNetworks.size() <= 0) {
						adapter.showApiAd();
					} else {
						adapter.networkChain.buildAndRequestAdapter(adapter.pendingNetworks.remove(0));
					}
				}
			}
		} else {
			adapter.handleResult(false, null, false);
		}
	}
}
