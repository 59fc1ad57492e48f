/*
 * Fetches one ad from a remote dispatch service, shows it in a WebView, and then handles its
 * clicks and result reporting. handle() collects the activity, scheduler and config center, starts
 * a timeout for ad type 2, and schedules a BeiJingRequestTask. parseAd turns the service's JSON
 * into a MobileAd, and loadAdHtml renders markup whose script calls back through the JavaScript
 * interface. notifyResult reports success or failure to the core listener once per request, and
 * handleClick fires the click trackers and opens the target by click type. The activity,
 * configCenter and ad fields are shared by these steps, so handle() must run before the others use
 * them.
 */
package com.zentetec.adp.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.adview.MoneyWebView;
import com.zentetec.controller.MoneyCore;
import com.zentetec.controller.MoneySendClickSingleton;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.interstitial.MoneyInterstitialCore;
import com.zentetec.model.obj.MobileAd;
import com.zentetec.model.obj.Ration;
import com.zentetec.util.L;
import com.zentetec.natives.util.MoneyScreenCalc;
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

public class BeiJingMobileApiAdapter extends MoneyAdapter {
    /**
     * Set by loadAdHtml and dropped by clearCache; it is passed as the content view when an image
     * load error is reported.
     */
    WebView webView;
    Activity activity;
    MoneyConfigInterface configInterface;
    MoneyConfigCenter configCenter;
    public String dispatchUrl = "http://app.4mp.cn/dispatch?key=%s&plat=%s&appid=%s&packagename=%s&uuid=%s&client=%s&operator=%s&adspacetype=%s&ip=%s&os_version=%s&aw=%s&ah=%s&timestamp=%s&sign=%s&density=%s&pw=%s&ph=%s";
    MobileAd ad = null;
    private double bannerWidth;
    private double bannerHeight;
    /**
     * True until the click trackers have been fired; handle() resets it, so each request fires
     * them at most once.
     */
    private boolean clickPending = true;
    private double density;

    public BeiJingMobileApiAdapter(MoneyConfigInterface adsMogoConfigInterface,
                                   Ration ration) {
        super(adsMogoConfigInterface, ration);
    }

    /**
     * Walks data.ad[0].creative: displayinfo.type picks which content fields are read, the
     * trackers block fills the click and display URL lists, and clkinfos[0].type picks the click
     * target. Any missing key or wrong JSON type raises JSONException, which makes the whole
     * result null, so callers must check for null.
     */
    static MobileAd parseAd(String resultJson) {
        MobileAd mobileAd = new MobileAd();
        try {
            JSONArray jsa = new JSONObject(resultJson).getJSONObject(
                    "data").getJSONArray("ad");
            JSONObject jsonObject = ((JSONObject) jsa.get(0))
                    .getJSONObject("creative");
            int templateid = jsonObject.getJSONObject("displayinfo").getInt(
                    "type");
            mobileAd.setAd_type(templateid);

            String img = null;
            JSONObject displayinfo = jsonObject.getJSONObject("displayinfo");

            // Template ids other than 1 to 4 still set the ad type but leave every content field
            // unset.
            switch (templateid) {
                case 1: {
                    img = displayinfo.getString("img");
                    mobileAd.setImg(img);
                    break;
                }
                case 2: {
                    JSONObject text = displayinfo.getJSONObject("text");
                    String adtext = text.getString("adtext");
                    JSONObject icon = displayinfo.getJSONObject("icon");
                    String url = icon.getString("iconurl");
                    String backgroundcolor = displayinfo
                            .getString("backgroundcolor");
                    mobileAd.setBackgroundcolor(backgroundcolor);
                    mobileAd.setAdtext(adtext);
                    mobileAd.setIconurl(url);
                    break;
                }
                case 3: {
                    String adtext = displayinfo.getString("body");
                    mobileAd.setBody(adtext);
                    break;
                }
                case 4: {
                    String adtext = displayinfo.getString("img");
                    mobileAd.setImg(adtext);
                    break;
                }

            }

            JSONArray ja = jsonObject.getJSONObject("trackers").getJSONArray(
                    "clicks");
            // Each click tracker object has its own urls array, and all of them are flattened into
            // one list; for example, two trackers with two URLs and one URL give three entries.
            for (int i = 0; i < ja.length(); i++) {
                JSONArray ja2 = ((JSONObject) ja.get(i)).getJSONArray("urls");
                for (int j = 0; j < ja2.length(); j++) {
                    mobileAd.getClick_count().add(ja2.getString(j));

                }
            }
            JSONArray ja2 = jsonObject.getJSONObject("trackers").getJSONObject(
                    "display").getJSONArray("urls");
            for (int j = 0; j < ja2.length(); j++) {
                mobileAd.getDisplay_count().add(ja2.getString(j));
            }
            JSONObject jsonObject3 = (JSONObject) jsonObject.getJSONArray(
                    "clkinfos").get(0);
            int clickType = jsonObject3.getInt("type");
            mobileAd.setClick_type(clickType);
            // Only the first clkinfos entry is read. Type 5 fills the SMS fields instead of the
            // URL, and type 3 builds a dial URI, so tel "12345" becomes "tel:12345".
            switch (clickType) {
                case 1: {
                    String url = jsonObject3.getString("url");
                    mobileAd.setUrl(url);
                    break;
                }
                case 2: {
                    String appname = jsonObject3.getString("appname");
                    String url = jsonObject3.getString("url");
                    mobileAd.setAppname(appname);
                    mobileAd.setUrl(url);
                    break;
                }
                case 3: {
                    String tel = jsonObject3.getString("tel");
                    mobileAd.setUrl("tel:" + tel);

                    break;
                }
                case 4: {
                    String url = jsonObject3.getString("url");
                    mobileAd.setUrl(url);
                    break;
                }
                case 5:
                    String tel = jsonObject3.getString("tel");
                    String text = jsonObject3.getString("text");
                    mobileAd.setSms_tel(tel);
                    mobileAd.setSms_text(text);
                    break;
                case 6: {
                    String url = jsonObject3.getString("url");
                    mobileAd.setUrl(url);
                    break;
                }
                case 7: {
                    String url = jsonObject3.getString("url");
                    mobileAd.setUrl(url);
                    break;
                }


            }

        } catch (JSONException e) {
            e.printStackTrace();
            mobileAd = null;
        }
        return mobileAd;

    }


    /**
     * Sorting through a TreeMap makes the signature independent of insertion order: {b=2, a=1}
     * with key "k" gives the base string "a=1b=2k", with no separators between pairs. The MD5
     * digest of its UTF-8 bytes is returned as 32 lowercase hex characters.
     */
    public static String sign(HashMap<String, String> parematers, String app_key) {
        // 对参数名进行排序
        Map<String, String> treemap = new TreeMap<String, String>(parematers);
        Set<Map.Entry<String, String>> entrys = treemap.entrySet();
        StringBuilder basestring = new StringBuilder();
        // 拼接参数值
        for (Map.Entry<String, String> param : entrys) {
            basestring.append(param.getKey()).append("=")
                    .append(param.getValue());
        }
        basestring.append(app_key);
        byte[] bytes = null;
        // 使用MD5对待签名串求签
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            bytes = md.digest(basestring.toString().getBytes("UTF-8"));
        } catch (GeneralSecurityException ex) {
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }

        StringBuilder sign = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF drops sign extension, so each byte maps to 0 to 255. A byte of
            // 0x0a yields "a" and gets a leading zero, which keeps two digits per byte.
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                sign.append("0");
            }
            sign.append(hex);
        }
        return sign.toString();
    }

    @Override
    public void clearCache() {
        // Only drops the reference; nothing else is done to the view here.
        if (webView != null)
            webView = null;

    }

    /**
     * Stops the timeout first so the timer cannot report a second time, and does nothing if the
     * activity is gone or finishing. On success, ad type 2 also passes the pixel size computed in
     * handle(), type 128 passes only the view, and any other type reports no success.
     */
    void notifyResult(boolean breal, ViewGroup contentView) {
        shoutdownTimer();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (adsMogoCoreListener != null) {
            if (!breal)
                adsMogoCoreListener.requestAdFail(contentView);
            else {
                if (configCenter.getAdType() == 2)
                    adsMogoCoreListener.requestAdSuccess(contentView,
                            115,
                            (int) bannerWidth, (int) bannerHeight);
                else if (configCenter.getAdType() == 128)
                    adsMogoCoreListener.requestAdSuccess(contentView,
                            115);
            }
            // Clearing the listener makes the first report final: a later call, such as an image
            // error after a success, reaches no listener.
            adsMogoCoreListener = null;
        }
        return;
    }

    // Builds the WebView that renders the ad markup
    void loadAdHtml(String html) {
        // Does nothing without an activity. The page is loaded with a null base URL, and its
        // script reaches MyJavaScriptInterface under the name javaScriptInterface to report an
        // image load or error.
        if (activity != null) {
            webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.addJavascriptInterface(new BeiJingMobileApiAdapter$MyJavaScriptInterface(this),
                    "javaScriptInterface");
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setWebViewClient(new BeiJingWebViewClient(this, (byte) 0));
            // Only ad type 3, the body-text template, gets a touch listener on the view.
            if (ad != null && ad.getAd_type() == 3) {
                webView.setOnTouchListener(new BeiJingAdTouchListener(this));
            }
        }
    }

    /**
     * Counts the click on the core that matches the ad type. If the weak reference has been
     * cleared, or the type is some other value, nothing is counted.
     */
    private void reportClick() {
        if (this.configCenter.getAdType() == 2) {
            if (adsMogoCoreReference != null) {
                MoneyCore adsMogoCore = adsMogoCoreReference.get();
                if (adsMogoCore != null) {
                    adsMogoCore.countClick(getRation());
                }
            }
        } else if (this.configCenter.getAdType() == 128) {
            if (this.adsMogoInterstitialCoreReference != null) {
                MoneyInterstitialCore core = this.adsMogoInterstitialCoreReference
                        .get();
                if (core != null) {
                    core.countClick(getRation());
                }
            }
        }
    }

    /**
     * An interstitial (type 128) is closed before anything else, even when the activity is gone.
     * Click trackers are fetched on a separate thread once per request, and then the click type
     * selects SMS, video or audio, or an in-app MoneyWebView for every other type.
     */
    public final void handleClick() {
        if (configCenter.getAdType() == 128) {
            closeInterstitialAD();
        }
        if (activity == null) {
            return;
        }
        // Runs only when the click tracker list is not empty; an ad with no trackers goes straight
        // to the click type.
        if (ad != null && ad.getClick_count().size() > 0 && clickPending)
        {
            {
                UrlLoadThread countClick = new UrlLoadThread(this,
                        ad.getClick_count());

                countClick.start();
                clickPending = false;
            }
        }
        if (ad != null && ad.getClick_type() == 5) {
            reportClick();
            Intent it;
            try {
                it = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("smsto:" + ad.getSms_tel()));
                it.putExtra("sms_body", ad.getSms_text());
                activity.startActivity(it);
            } catch (Exception e) {
                L.w("MoneyKit",
                        "beiJingMoblie API send sms error ", e);
            }

        } else if (ad != null && ad.getClick_type() == 4) {
            reportClick();

            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(ad.getUrl());
                intent.setDataAndType(uri, "video/*");
                activity.startActivity(intent);
            } catch (Exception e) {
                L.w("MoneyKit",
                        "beiJingMoblie API video error ", e);
            }
        } else if (ad != null && ad.getClick_type() == 6) {
            reportClick();

            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(ad.getUrl());
                intent.setDataAndType(uri, "audio/*");
                activity.startActivity(intent);
            } catch (Exception e) {
                L.w("MoneyKit",
                        "BeiJingMobile API audio error ", e);
            }
        } else {
            // The adapter is registered under its toString() key so MoneyWebView can find it
            // through the bundle extra. The click is not counted on this path; onPageComplete is
            // the method that calls reportClick.
            MoneySendClickSingleton.getInstance();
            String key = this.toString();
            try {
                Intent intent = new Intent(activity, MoneyWebView.class);
                Bundle bundle = new Bundle();
                bundle.putString("link", ad.getUrl());
                MoneySendClickSingleton.getAdapters().put(key, this);
                bundle.putString("sendClickSingleton", key);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } catch (Exception e) {
                // If the in-app view cannot start, the registration is undone and the URL goes to
                // any app that handles ACTION_VIEW. The click is counted only when that launch
                // succeeds.
                MoneySendClickSingleton.getAdapters().remove(key);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(ad.getUrl()));
                try {
                    activity.startActivity(intent);
                    reportClick();
                } catch (Exception e2) {
                    L.w("MoneyKit",
                            "BeiJingMobile API open url error ", e2);
                }
            }
        }
    }

    @Override
    public void finish() {
    }

    @Override
    public Ration click() {
        return null;
    }

    @Override
    public void onPageComplete() {
        reportClick();
    }

    /**
     * Any missing dependency ends the call silently: no failure is reported and no timer is
     * started.
     */
    @Override
    public void handle() {
        L.d("MoneyKit", "BeiJingMobile API");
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

        TaskScheduler scheduler = configInterface.getScheduler();
        if (scheduler == null) {
            return;
        }
        this.configCenter = configInterface.getMoneyConfigCenter();
        if (configCenter == null) {
            return;
        }
        // Reset for the new request so that its click trackers can fire once.
        clickPending = true;
        if (configCenter.getAdType() == 2) {
            // Ad type 2 gets a timeout 8000 ms longer than TIMEOUT_TIME, and a 320 by 50 size
            // converted to screen pixels with the device density.
            startTimer(TIMEOUT_TIME + 8000);
            density = MoneyScreenCalc.getDensity(activity);
            bannerHeight = MoneyScreenCalc.convertToScreenPixels(50, density);
            bannerWidth = MoneyScreenCalc.convertToScreenPixels(320, density);
        }
        boolean r = scheduler.schedule(
                new BeiJingRequestTask(this),
                0L, TimeUnit.SECONDS);
        // A true result from schedule is treated as a failure and reported through
        // notifyResult(false, null).
        if (r) {
            notifyResult(false, null);
        }
    }

}
