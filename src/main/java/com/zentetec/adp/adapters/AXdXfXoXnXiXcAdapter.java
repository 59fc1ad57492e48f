/*
 * Requests a banner-sized ad for ad type 2 and renders returned HTML in a WebView, reporting the
 * outcome once to the core listener. handle resolves the activity, scheduler and config center,
 * rejects other types, and starts a timer extended by 8000. It then reads and URL-encodes the
 * default user agent, computes a 320 by 50 size scaled by screen density, and schedules an
 * AdfonicTimeoutTask with no delay. loadHtml builds the WebView with an AdfonicWebViewClient bound
 * to this adapter. notifyAdResult is the single reporting point, and a completed page is counted
 * as a click.
 */
package com.zentetec.adp.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.controller.MoneyCore;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.model.obj.Ration;
import com.zentetec.util.L;
import com.zentetec.natives.util.MoneyScreenCalc;
import com.zentetec.util.TaskScheduler;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

public class AXdXfXoXnXiXcAdapter extends MoneyAdapter {

	/**
	 * 使用activity 操作Fullscreen或Banner
	 */
    Activity activity;
    MoneyConfigInterface configInterface;
    /**
     * Empty until handle fills it with the URL-encoded default user-agent string of a WebView.
     */
    String userAgent = "";
    
    /**
	 * 配置中心
	 */
	private MoneyConfigCenter configCenter;
	
	/**
	 * webview
	 */
	private WebView webView;

	/**
	 * 仅用于读取默认的 User-Agent
	 */
	private WebView probeView;
	/**
	 * The density and both pixel sizes are set in handle; width and height go to the listener on
	 * success.
	 */
	private double density;
	private int width;
	private int height;

    public AXdXfXoXnXiXcAdapter(MoneyConfigInterface configInterface, Ration ration) {
        super(configInterface, ration);
        L.v("AdsMOGO SDK", "AdfonicAdapter API start");
    }

    /**
     * 广告请求结束
     * @param hasAd 是否有广告
     * @param adView 广告资源
     */
    final void notifyAdResult(boolean hasAd, ViewGroup adView) {
    	// The timer is stopped first. If the activity is missing or finishing, the method returns
    	// before the listener is cleared, so nothing is reported and the listener is kept.
    	shoutdownTimer();
    	if(activity == null || activity.isFinishing())
    		return;
        if (adsMogoCoreListener != null) {
            if (!hasAd) {
                adsMogoCoreListener.requestAdFail(adView); // Notifies the framework of failure.
            } else {
                // Success carries the code 70 and the size computed in handle. Because the
                // listener is nulled next, a second call, such as a timeout after success, reports
                // nothing.
                adsMogoCoreListener.requestAdSuccess(adView, 70, width, height);	// Notifies the framework of success.
            }
            adsMogoCoreListener = null;
        }
    }

    /**
     * url Encode
     * @param content
     * @return
     */
	private static String urlEncode(String content) {
		try {
			// UTF-8 is a charset every Java platform must support, so the fallback to the raw
			// content is not expected to run.
			return URLEncoder.encode(content, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return content;
		}
	}

	/**
	 * report clicked
	 */
	final void reportClick() {
	    // The core is held weakly; if it has been collected, the click is not counted.
	    MoneyCore adsMogoCore = adsMogoCoreReference.get();
	    if (adsMogoCore != null) {
	    	adsMogoCore.countClick(this.getRation());
	    }
	}

	/**
	 * 加载html 资源
	 * @param html
	 */
	public final void loadHtml(String html) {
		// Nothing is loaded for empty HTML, or before handle has set the activity, and webView
		// keeps its earlier value.
		if (TextUtils.isEmpty(html) || activity == null) {
			return;
		}
		// A UTF-8 meta tag and a zero padding and margin rule are put in front of the ad markup.
		String formatedHtml = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' />"
				+ "<style type='text/css'>*{padding:0px;margin:0px;}</style>"
				+ html;
		webView = new WebView(activity);
		// Color.alpha(0) returns 0, and a background color of 0 is fully transparent.
		webView.setBackgroundColor(Color.alpha(0));
        webView.setWebViewClient(new AdfonicWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL(null, formatedHtml, "text/html", "UTF-8", null);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
	}
	
	@Override
	public void clearCache() {
		// Only the reference is dropped; the WebView itself is not stopped or destroyed here.
		if(webView != null)
			webView = null;
	}

	@Override
    public Ration click() {
	    return null;
	}

    @Override
    public void finish() {
    }

    @Override
    public void handle() {
    	configInterface = adsMogoConfigInterfaceReference.get();
		if(configInterface == null)
			return;
		
		WeakReference<Activity> mogoActivityReference = configInterface.getActivityReference();
		if(mogoActivityReference == null)
			return;
		activity = mogoActivityReference .get();
		if(activity == null)
			return;

		TaskScheduler scheduler = configInterface.getScheduler();
		// Without a scheduler, handle returns without reporting any result or starting a timer.
		if(scheduler == null)
			return;
		
		configCenter = configInterface.getMoneyConfigCenter();
        
        if (configCenter==null) {
			// 获取广告配置失败
			return;
		}		
		// Other types fail at once through notifyAdResult, before any timer is started.
		if (configCenter.getAdType() != 2) {
			L.e("AdsMOGO SDK", "nonsupport type");
			notifyAdResult(false, null);
			return;
		}
		// The timeout is the base TIMEOUT_TIME plus 8000.
		startTimer(TIMEOUT_TIME + 8 * 1000);
		density = MoneyScreenCalc.getDensity(activity);
		// This WebView exists only to read the default user agent and is dropped right after.
		probeView = new WebView(activity);
		userAgent = urlEncode(probeView.getSettings().getUserAgentString());
		probeView = null;
		// Banner size is 320 wide by 50 high, converted to screen pixels with the device density.
		height = MoneyScreenCalc.convertToScreenPixels(50, density);
		width  = MoneyScreenCalc.convertToScreenPixels(320, density);

		// a true result is treated as a failed request
		if(scheduler.schedule(new AdfonicTimeoutTask(this), 0l, TimeUnit.SECONDS)){
			notifyAdResult(false, null);
		}
    }

    @Override
    public void requestTimeOut() {
    	L.e("AdsMOGO SDK", "adfonic time out");
    	// The current webView is passed, which is null if no HTML has been loaded.
    	notifyAdResult(false, webView);
    }

    @Override
    public void onPageComplete() {
        // Completion of a page in the ad WebView is counted as a click on this adapter's ration.
        this.reportClick();
    }
	
}
