/*
 * Banner adapter for an XML ad API. handle() collects activity, scheduler and config from the
 * config interface, starts a timeout timer, computes the 320x50 banner size in screen pixels and
 * schedules a MobFoxRequestRunnable. parseXml turns the XML reply into an AdResponse. loadHtml
 * shows the resulting HTML in a new web view with MobFoxWebViewClient attached. The success,
 * failure and timeout paths all end in finishRequest, which clears the listener after reporting,
 * so only the first call reaches it.
 */
package com.zentetec.adp.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.controller.MoneyCore;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.model.obj.AdResponse;
import com.zentetec.model.obj.Ration;
import com.zentetec.util.L;
import com.zentetec.natives.util.MoneyScreenCalc;
import com.zentetec.util.TaskScheduler;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class MobFoxBannerApiAdapter extends MoneyAdapter {
	WebView webView;
	Activity activity;
	MoneyConfigCenter configCenter;
	MoneyConfigInterface configInterface;
	/**
	 * Ten placeholders: s, u, i, m, c_mraid, o, two adjacent ones after v=, then width and height.
	 */
	String requestUrlFormat = "http://my.mobfox.com/request.php?rt=api&s=%s&u=%s&i=%s&m=%s&c_mraid=%s&o=%s&v=%s%s&adspace.width=%s&adspace.height=%s";
	String userAgent;
	/**
	 * Screen density from handle(), used to scale the 320x50 banner into pixels.
	 */
	private double density;
	// banner size in screen pixels
	private double bannerHeight;
	private double bannerWidth;
	AdResponse adResponse;

	public MobFoxBannerApiAdapter(MoneyConfigInterface adsMogoInterface,
			Ration ration) {
		super(adsMogoInterface, ration);
		L.i("AdsMOGO SDK", "start Mobfox api");
	}

	/**
	 * Returns null when the reply has an error element, when parsing throws, or when no request
	 * element appears. Child values are kept only after a request tag has been seen, and a later
	 * request tag replaces the earlier object. The type comes from the request's first attribute;
	 * a request tag with no attributes throws and yields null.
	 */
	public static AdResponse parseXml(String xml) {
		AdResponse adResponse = null;
		try {

			L.v("AdsMOGO SDK", "MobFox parsesXml:" + xml);
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(new ByteArrayInputStream(xml.getBytes()),
					"UTF-8");
			L.i("AdsMOGO SDK", "PullParseXML start");
			int eventType = xmlPullParser.getEventType();
			// only handed out once the whole document has been parsed
			AdResponse parsed = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String nodeName = xmlPullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("error".equals(nodeName)) {
						String error = xmlPullParser.nextText();
						L.e("AdsMOGO SDK", "mobfox err:" + error);
						// adResponse is still null here, so an error element always gives null.
						return adResponse;
					} else {
						if ("request".equals(nodeName)) {
							parsed = new AdResponse();
							String version = xmlPullParser
									.getAttributeValue(0);
							parsed.setType(version);
						} else if ("htmlString".equals(nodeName)
								&& parsed != null) {
							parsed.setHtmlString(xmlPullParser.nextText());
						} else if ("clicktype".equals(nodeName)
								&& parsed != null) {
							parsed.setClicktype(xmlPullParser.nextText());
						} else if ("clickurl".equals(nodeName)
								&& parsed != null) {
							parsed.setClickurl(xmlPullParser.nextText());
						}
					}
					break;
				}
				eventType = xmlPullParser.next();
			}
			L.i("AdsMOGO SDK", "PullParseXML end");
			// The result is published only after the loop reaches the document end.
			adResponse = parsed;
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "mobfox pullparsexml err:" + e);
		}
		return adResponse;
	}

	/**
	 * Does nothing when no activity is set; otherwise it replaces any earlier web view held by the
	 * adapter.
	 */
	static void loadHtml(MobFoxBannerApiAdapter adapter, String html) {
		if (adapter.activity != null) {
			L.d("AdsMOGO SDK", "Serving LmMob type: banner");
			adapter.webView = new WebView(adapter.activity);
			adapter.webView.setBackgroundColor(2);
			adapter.webView.getSettings().setJavaScriptEnabled(true);
			adapter.webView.getSettings()
					.setJavaScriptCanOpenWindowsAutomatically(true);
			adapter.webView.setHorizontalScrollBarEnabled(false);
			adapter.webView.setVerticalScrollBarEnabled(false);
			// The HTML is loaded with a null base URL, so relative links in it have no origin to
			// resolve against.
			adapter.webView.loadDataWithBaseURL(null, html, "text/html",
					"UTF-8", null);
			adapter.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			adapter.webView.setWebViewClient(new MobFoxWebViewClient(adapter,
					(byte) 0));
		}
	}

	@Override
	public void clearCache() {
		if (webView != null) {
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
	 * The timer is stopped first on every path. If the activity is gone or finishing, or the
	 * listener is already null, nothing is reported and the listener is left as it is. Success
	 * passes code 90 with the banner size truncated to int.
	 */
	final void finishRequest(boolean success, ViewGroup vg) {
		shoutdownTimer();

		if (activity == null || activity.isFinishing()
				|| adsMogoCoreListener == null) {
			return;
		}
		// webview加载失败
		if (!success) {
			adsMogoCoreListener.requestAdFail(vg);
		} else {
			// webview加载成功
			adsMogoCoreListener.requestAdSuccess(vg, 90,
					(int) bannerWidth, (int) bannerHeight);
		}
		adsMogoCoreListener = null;
	}

	/**
	 * Falls back to the unencoded string if UTF-8 is reported unsupported.
	 */
	private static String urlEncode(String source) {
		try {
			String encode = URLEncoder.encode(source, "utf-8");
			return encode;
		} catch (UnsupportedEncodingException e) {
		}
		return source;
	}

	@Override
	public void handle() {
		// Each missing dependency makes handle() return silently, with no timer started and no
		// result reported.
		configInterface = adsMogoConfigInterfaceReference.get();
		if (configInterface == null) {
			return;
		}
		WeakReference<Activity> activityReference = configInterface
				.getActivityReference();
		if (activityReference == null) {
			return;
		}
		activity = activityReference.get();
		if (activity == null) {
			return;
		}
		TaskScheduler taskScheduler = configInterface.getScheduler();
		if (taskScheduler == null) {
			return;
		}
		configCenter = configInterface.getMoneyConfigCenter();
		if (configCenter == null) {
			return;
		}
		int adType = configCenter.getAdType();
		// Only ad type 2 is supported; any other type fails at once.
		if (adType != 2) {
			L.e("AdsMOGO SDK", "nonsupport type");
			finishRequest(false, null);
			return;
		}
		// The timer starts before scheduling, with 8000 ms added to TIMEOUT_TIME, so a slow
		// request still ends in requestTimeOut.
		startTimer(TIMEOUT_TIME + 8000);
		// A throwaway web view supplies the user agent, which is URL-encoded for the query string.
		userAgent = new WebView(activity).getSettings().getUserAgentString();
		userAgent = urlEncode(userAgent);
		density = MoneyScreenCalc.getDensity(activity);
		bannerHeight = MoneyScreenCalc.convertToScreenPixels(50, density);
		bannerWidth = MoneyScreenCalc.convertToScreenPixels(320, density);
		// A true return from schedule is treated as a failure and reported right away.
		if (taskScheduler.schedule(new MobFoxRequestRunnable(this), 0,
				TimeUnit.SECONDS)) {
			finishRequest(false, null);
		}
	}

	@Override
	public void onPageComplete() {
		// Completing the page counts as a click through the core, when the core is still
		// reachable.
		reportClick();
	}

	final void reportClick() {
		MoneyCore adsMogoCore = adsMogoCoreReference.get();
		if (adsMogoCore != null) {
			adsMogoCore.countClick(getRation());
		}
	}

	@Override
	public void requestTimeOut() {
		L.e("AdsMOGO SDK", "mobfox time out");
		// Reports failure with whatever web view exists, which may still be null.
		finishRequest(false, webView);
	}

}
