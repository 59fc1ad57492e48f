/*
 * Adapter that requests an ad through ApiRequestTask and shows its HTML in a web view. handle
 * checks the config chain, accepts only ad type 2, starts a timer, sizes a 320 by 50 banner with
 * the screen density, reads the default user agent and schedules the request. Package static
 * helpers give other classes access to the adapter's state: parseAdData stores ad fields,
 * createBannerWebView builds the view, dispatchResult delivers the outcome and openClickLink opens
 * a click. reportClick counts every click but sends the click event once.
 */
package com.zentetec.adp.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.adview.MoneyWebView;
import com.zentetec.controller.MoneySendClickSingleton;
import com.zentetec.controller.MoneyCore;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.model.obj.AdData;
import com.zentetec.model.obj.Ration;
import com.zentetec.util.L;
import com.zentetec.natives.util.MoneyScreenCalc;
import com.zentetec.util.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class APIAdapter extends MoneyAdapter {

    public APIAdapter(MoneyConfigInterface configInterface, Ration r) {

        super(configInterface, r);
    }

    /**
     * Format template with 23 %s slots, from appid through androidid, that must be filled in this
     * order.
     */
    static String adRequestUrl = "http://api.adsmogo.net/ad.mh?appid=%s&width=%s"
            + "&height=%s&imei=%s&mac=%s&v=%s&imsi=%s&net=%s&mno=%s&manu=%s&device=%s&os=%s&screen_w="
            + "%s&screen_h=%s&la=%s&ua=%s&cell=%s&lac=%s&sd=%s&desity=%s&pkg=%s&pn=%s&androidid=%s";
    static String eventRequestUrl = "http://api.adsmogo.net/Event.mh?type=%s&appid=%s&sessionid=%s";
    WebView webView;
    AdData adData;
    String sessionId;
    Activity activity;

    String sdkVersion = "1.0.1";
    /**
     * Static, so one user agent string is shared by every instance and replaced by each handle
     * call.
     */
    static String userAgent = "";
    private double density;
    private double bannerHeight;
    private double bannerWidth;
    MoneyConfigInterface configInterface;
    MoneyConfigCenter configCenter;
    private static WebView adUserAgentView;
    /**
     * One worker thread shared by all instances, so click reports run one at a time.
     */
    public static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    /**
     * Guards the event report in reportClick so each adapter sends it at most once.
     */
    private boolean clickReported = false;

    @Override
    public void clearCache() {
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
        L.d("AdsMOGO SDK", "API Finished");
        // Clearing the listener makes any later notifyResult return without delivering.
        adsMogoCoreListener = null;
    }

    @Override
    public void handle() {
        // Each missing link in this chain returns silently; the timer is only started further
        // down, so these early returns report nothing.
        if ((configInterface = (MoneyConfigInterface) adsMogoConfigInterfaceReference.get()) == null) {
            return;
        }
        WeakReference<Activity> activityWR = configInterface.getActivityReference();
        if (activityWR == null) {
            return;
        }
        activity = activityWR.get();
        if (activity == null) {
            return;
        }
        final TaskScheduler scheduler = configInterface.getScheduler();
        if (scheduler == null) {
            return;
        }
        configCenter = configInterface.getMoneyConfigCenter();
        if (configCenter == null) {
            return;
        }
        // Ad types other than 2 fail at once; type 2 starts a timer of TIMEOUT_TIME plus 8000 ms.
        if (configCenter.getAdType() != 2) {
            L.e("AdsMOGO SDK", "nonsupport type");

            notifyResult(false, null);
            return;
        } else {
            startTimer(TIMEOUT_TIME + 8000);
        }

        density = MoneyScreenCalc.getDensity(activity);
        // Size is 320 by 50 converted by MoneyScreenCalc with the screen density; notifyResult
        // passes both, truncated to int, on success.
        bannerHeight = MoneyScreenCalc.convertToScreenPixels(50, density);
        bannerWidth = MoneyScreenCalc.convertToScreenPixels(320, density);
        configCenter.adsMogoConfigDataList.getCurConfigData().getExtra();

        // A throwaway WebView exists only to read the default user agent and is released right
        // after.
        adUserAgentView = new WebView(activity);
        userAgent = (activity == null ? "" : adUserAgentView.getSettings().getUserAgentString());
        adUserAgentView = null;

        // A true return from schedule is treated as failure and reported at once.
        if (scheduler.schedule(new ApiRequestTask(this, this, getRation()),
                0L, TimeUnit.SECONDS)) {
            notifyResult(false, null);
            return;
        }

    }

    @Override
    public void onPageComplete() {
        reportClick();
    }

    /**
     * Runs shoutdownTimer before any check, then drops the result if the activity is gone or
     * finishing or no listener remains; success sends type 66 with the banner size.
     */
    private void notifyResult(boolean result, ViewGroup adView) {
        shoutdownTimer();
        final Activity activity = this.activity;
        if (activity == null || activity.isFinishing() || adsMogoCoreListener == null) {
            return;
        }
        if (result == false) {// 广告失败
            adsMogoCoreListener.requestAdFail(adView);
        } else {// 广告成功
            adsMogoCoreListener.requestAdSuccess(adView, 66, (int) (bannerWidth), (int) (bannerHeight));
        }
        // Cleared after delivery so a second call, such as a late timeout, delivers nothing.
        adsMogoCoreListener = null;
    }

    static void dispatchResult(APIAdapter adapter, boolean result, ViewGroup adView) {
        adapter.notifyResult(result, adView);
    }

    // Opens the ad link in the SDK web view, falling back to the system browser
    static void openClickLink(APIAdapter adapter, Context context, String link) {
        MoneySendClickSingleton.getInstance();
        // The adapter's toString string is both the map key and the sendClickSingleton extra, so
        // the page receives the key of its map entry.
        String key = adapter.toString();
        try {
            MoneySendClickSingleton.getAdapterMap().put(key, adapter);
            Intent intent = new Intent(context, MoneyWebView.class);
            Bundle bundle = new Bundle();
            bundle.putString("link", link);
            bundle.putString("sendClickSingleton", key);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception e) {
            // If the SDK page cannot start, its map entry is removed and the link goes to an
            // ACTION_VIEW handler; this path reports the click right after launch.
            MoneySendClickSingleton.getAdapterMap().remove(key);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(link));
            try {
                context.startActivity(intent);
                adapter.reportClick();
            } catch (Exception e2) {
                L.e("AdsMOGO SDK", "API open link err:" + e2);
            }
        }
    }

    static void parseAdData(APIAdapter adapter, String json) {
        // Empty or null input fails the request; a parse that succeeds stores adData without
        // sending any result.
        if (TextUtils.isEmpty(json)) {
            L.w("AdsMOGO SDK", "API request Fail at json is null");
            adapter.notifyResult(false, null);
        } else {
            try {
                // Missing fields default to empty strings or 0 through the helpers, so only
                // malformed JSON ends in failure.
                JSONObject object = new JSONObject(json);
                adapter.adData = new AdData();
                adapter.adData.setId(getJsonString(object, "sid"));
                adapter.adData.setText(getJsonString(object, "ad_text"));
                adapter.adData.setImg(getJsonString(object, "ad_img"));
                adapter.adData.setLink_Url(getJsonString(object, "link_url"));
                adapter.adData.setApk(getJsonString(object, "apk"));
                adapter.adData.setType(getJsonInt(object, "ad_type"));
                adapter.adData.setLink_Type(getJsonInt(object, "link_type"));
            } catch (JSONException e) {
                L.w("AdsMOGO SDK", "API analysis json Fail :" + e);
                adapter.notifyResult(false, null);
            }
        }
    }

    static void createBannerWebView(APIAdapter adapter, String html) {
        // Without an activity no view is built and adapter.webView stays as it was.
        if (adapter.activity != null) {
            L.d("AdsMOGO SDK", "Serving API type: banner");
            adapter.webView = new WebView(adapter.activity);
            adapter.webView.getSettings().setJavaScriptEnabled(true);
            adapter.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            adapter.webView.setHorizontalScrollBarEnabled(false);
            adapter.webView.setVerticalScrollBarEnabled(false);
            adapter.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            adapter.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            adapter.webView.setWebViewClient(new ApiWebViewClient(adapter));
        }
    }

    @Override
    public void requestTimeOut() {
        L.e("AdsMOGO SDK", ("API time out"));
        // Timeout reports failure, passing the current web view, which may still be null.
        notifyResult(false, webView);
    }

    /**
     * Counts the click and reports it to the event server once.
     */
    public final void reportClick() {
        // The core counts every call; only the first call per adapter queues an ApiCountRequest
        // with event type 2, the session id and adData.id, so adData must be set by then.
        final MoneyCore core = adsMogoCoreReference.get();
        if (core != null) {
            core.countClick(this.getRation());
        }
        if (!clickReported) {
            clickReported = true;
            executor
                    .schedule(new ApiCountRequest(this, "2", sessionId, adData.id), 0,
                            TimeUnit.MILLISECONDS);
        }
    }

    private static String getJsonString(JSONObject jo, String name) {
        String str = "";
        try {
            // An absent key or a JSON error gives an empty string.
            if (!jo.has(name)) {
            } else {
                str = jo.getString(name);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }

    static int getJsonInt(JSONObject jo, String name) {
        int _int = 0;
        try {
            // An absent key or a value getInt cannot turn into a number gives 0, e.g. ad_type "x"
            // yields 0.
            if (!jo.has(name)) {
            } else {
                _int = jo.getInt(name);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return _int;
    }

}
