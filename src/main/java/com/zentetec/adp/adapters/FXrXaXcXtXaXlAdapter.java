/*
 * Loads a 320x50 banner from an ad server and renders it as HTML in a WebView for the mediation
 * core. handle resolves the activity, scheduler and config center through weak references, reads
 * the default user agent, sizes the banner by screen density, starts a timeout timer and schedules
 * RationLoadTask. requestAd posts form data, parses the first adcontent entry into adContent,
 * builds HTML for view types 1 to 3 and posts HtmlAdDisplayRunnable to the config handler.
 * notifyResult stops the timer and clears adsMogoCoreListener after use, so only the first
 * reported outcome reaches the core. Only config ad type 2 is served.
 */
package com.zentetec.adp.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.controller.MoneyCore;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.model.obj.FXtXaXd;
import com.zentetec.model.obj.Ration;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;
import com.zentetec.natives.util.MoneyScreenCalc;
import com.zentetec.util.TaskScheduler;

import java.lang.ref.WeakReference;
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

public class FXrXaXcXtXaXlAdapter extends MoneyAdapter
{
  /**
   * The requested ad types and click types, sent as form fields. handle resets both to these same
   * values before each load.
   */
  String adType = "1,2,3";
  String adClickType = "1,2,3,4";
  FXtXaXd adContent = null;
  private WebView webView;
  private int adWidth;
  private int adHeight;
  /**
   * The screen density from MoneyScreenCalc, used only to convert the 320x50 banner size into
   * pixels.
   */
  private double density;
  Activity activity;
  /**
   * Lives only during handle, long enough to read the default user-agent string, and is then set
   * back to null.
   */
  private static WebView sharedWebView;
  MoneyConfigInterface configInterface;
  MoneyConfigCenter configCenter;
  /**
   * Sent as deviceua only when it is non-empty.
   */
  String userAgent = "";

  public FXrXaXcXtXaXlAdapter(MoneyConfigInterface paramInterface, Ration paramRation)
  {
    super(paramInterface, paramRation);
    L.i("NimbusKit", "Create FXrXaXcXtXaXlApiAdapter");
  }

  /**
   * Builds an FXtXaXd from element 0 of the adcontent array. Every key read here is required, and
   * adviewtype must be an integer. A missing or mistyped key raises JSONException, which is
   * logged, and the method returns null.
   */
  private static FXtXaXd parseAdContent(JSONArray content)
  {
    FXtXaXd ftad = null;
    if (content == null | TextUtils.isEmpty(content.toString()) | content.length() <= 0)
      return ftad;
    try {
      ftad = new FXtXaXd();
      JSONObject adverInfo = content.getJSONObject(0);
      ftad.setAdviewparam1(adverInfo.getString("adviewparam1"));
      ftad.setAdviewparam2(adverInfo.getString("adviewparam2"));
      ftad.setAdviewurl1(adverInfo.getString("adviewurl1"));
      ftad.setAdviewurl2(adverInfo.getString("adviewurl2"));
      ftad.setAdclicktype(adverInfo.getString("adclicktype"));
      ftad.setAdclickslogan(adverInfo.getString("adclickslogan"));
      ftad.setAdclickurl1(adverInfo.getString("adclickurl1"));
      ftad.setAdclickurl2(adverInfo.getString("adclickurl2"));
      ftad.setAdclickurl3(adverInfo.getString("adclickurl3"));
      ftad.setAdviewtype(adverInfo.getInt("adviewtype"));
      ftad.setAdtitle(adverInfo.getString("adtitle"));
      ftad.setBeacon(adverInfo.getString("beacon"));
      ftad.setAddesc(adverInfo.getString("addesc"));
      return ftad;
    }
    catch (JSONException je) {
      L.w("NimbusKit", "FXrXaXcXtXaXl analysis ftad Fail :" + je);
      ftad = null;
    }return ftad;
  }

  static void requestAd(FXrXaXcXtXaXlAdapter adapter, String pid)
  {
    // Each request builds its own HttpClient with TIMEOUT_TIME for both connect and socket reads.
    // The finally block shuts its connection manager down whatever the outcome.
    BasicHttpParams params = new BasicHttpParams();
    HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_TIME);
    HttpConnectionParams.setSoTimeout(params, TIMEOUT_TIME);
    HttpClient httpclient = new DefaultHttpClient(params);
    if (TextUtils.isEmpty("http://www.admarket.mobi/ftad/apiadreq")) {
      L.w("NimbusKit", "FXrXaXcXtXaXl request Fail at URl err:http://www.admarket.mobi/ftad/apiadreq");
      adapter.notifyResult(false, null);
      return;
    }
    HttpPost httpPost = new HttpPost("http://www.admarket.mobi/ftad/apiadreq");
    // Form fields are version 2.0, pid, the requested types, Build.MODEL and "android" plus the
    // release string, for example android4.4. udid and mac are sent only when activity is set, and
    // udid carries the config center's app id.
    ArrayList<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
    postParams.add(new BasicNameValuePair("version", "2.0"));
    postParams.add(new BasicNameValuePair("pid", pid));
    postParams.add(new BasicNameValuePair("adtype", adapter.adType));
    postParams.add(new BasicNameValuePair("adclicktype", adapter.adClickType));
    postParams.add(new BasicNameValuePair("devicename", Build.MODEL));
    postParams.add(new BasicNameValuePair("deviceos", "android" + Build.VERSION.RELEASE));
    if (!TextUtils.isEmpty(adapter.userAgent)) {
      postParams.add(new BasicNameValuePair("deviceua", adapter.userAgent));
    }
    if (adapter.activity != null) {
      postParams.add(new BasicNameValuePair("udid", adapter.configCenter.getAppid()));
      postParams.add(new BasicNameValuePair("mac", GetUserInfo.getIDByMAC(adapter.activity)));
    }
    try {
      httpPost.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));
      HttpResponse response = httpclient.execute(httpPost);
      // Only status 200 proceeds. Any other status is logged with its code and reported as a
      // failure.
      if (response.getStatusLine().getStatusCode() == 200) {
        String json = EntityUtils.toString(response.getEntity());
        if (TextUtils.isEmpty(json)) {
          L.w("NimbusKit", "FXrXaXcXtXaXl request Fail at json is null");
          adapter.notifyResult(false, null);
        } else {
          try {
            // The expected JSON path is ftad.adcontents.adcontent, an array of which only the
            // first element is used.
            adapter.adContent = parseAdContent(new JSONObject(json).getJSONObject("ftad").getJSONObject("adcontents")
                .getJSONArray("adcontent"));
          } catch (JSONException je) {
            L.w("NimbusKit", "FXrXaXcXtXaXl analysis json Fail :" + je);
            adapter.notifyResult(false, null);
          }
        }
        if (adapter.adContent != null) {
          String htmlHead = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>";
          String html = htmlHead;
          // Type 1 centres adtitle on one line in a 320x50 box. Type 2 floats a 45x45 image from
          // adviewurl2 left of the adviewparam1 text. Type 3 shows a 320x50 image from adviewurl1.
          // Other types keep only the style head. Values are HTML-encoded, and String.valueOf
          // writes a null value as the text "null".
          switch (adapter.adContent.getAdviewtype()) {
          case 1:
            html = htmlHead + String.format("<a href='www.baidu.com'><div style='width:%dpx;height:%dpx;'><p style='line-height:%dpx;text-align:center'>%s</p></div></a>",
                320, 50, 50, TextUtils.htmlEncode(String.valueOf(adapter.adContent.getAdtitle())));
            break;
          case 2:
            html = htmlHead + String.format("<a href='www.baidu.com'><div style='width:%dpx;height:%dpx;'><img style='width:%dpx;height:%dpx;float:left;padding:2px' src='%s'></img> <p style='line-height:%dpx;color:#000;'>%s</p></div></a>",
                320, 50, 45, 45, TextUtils.htmlEncode(String.valueOf(adapter.adContent.getAdviewurl2())), 50, TextUtils.htmlEncode(String.valueOf(adapter.adContent.getAdviewparam1())));
            break;
          case 3:
            html = htmlHead + String.format("<a href='www.baidu.com'><img width='%d' height='%d' src='%s'></img></a>",
                320, 50, TextUtils.htmlEncode(String.valueOf(adapter.adContent.getAdviewurl1())));
            break;
          default:
            break;
          }
          // View type 4 is never posted for display. Posting moves showing the HTML onto the
          // config handler's thread.
          if (adapter.configInterface != null && adapter.adContent.getAdviewtype() != 4) {
            Handler handler = adapter.configInterface.getHandler();
            if (handler != null) {
              handler.post(new HtmlAdDisplayRunnable(adapter, html));
            }
          }
        } else {
          L.w("NimbusKit", "FXrXaXcXtXaXl request Fail at ftadAD is null");
          adapter.notifyResult(false, null);
        }
      } else {
        L.w("NimbusKit", "FXrXaXcXtXaXl request Fail at StatusCode:" + response.getStatusLine().getStatusCode());
        adapter.notifyResult(false, null);
      }
    } catch (Exception e) {
      L.w("NimbusKit", "FXrXaXcXtXaXl request Fail :" + e);
      adapter.notifyResult(false, null);
    } finally {
      httpclient.getConnectionManager().shutdown();
    }
  }

  // Always reports success; the flag is not used.
  static void notifySuccess(FXrXaXcXtXaXlAdapter adapter, boolean success, ViewGroup viewGroup)
  {
    adapter.notifyResult(true, viewGroup);
  }

  /**
   * The timer is stopped first, on every call. The result is forwarded only while the activity is
   * alive and not finishing and a listener is set. Success reports 50 and the pixel width and
   * height computed in handle. Clearing the listener afterwards turns later calls, such as a
   * timeout after success, into timer stops only.
   */
  final void notifyResult(boolean paramBoolean, ViewGroup paramViewGroup)
  {
    shoutdownTimer();
    if ((this.activity == null) || (this.activity.isFinishing()) || (this.adsMogoCoreListener == null))
      return;

    if (!paramBoolean)
      this.adsMogoCoreListener.requestAdFail(paramViewGroup);
    else {
      this.adsMogoCoreListener.requestAdSuccess(paramViewGroup, 50, this.adWidth, this.adHeight);
    }

    this.adsMogoCoreListener = null;
  }

  /**
   * Sends a GET to url and ignores the response. Errors are only logged, and the client is shut
   * down in finally.
   */
  public static void loadUrlAsync(String url)
  {
    BasicHttpParams params = new BasicHttpParams();
    HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_TIME);
    HttpConnectionParams.setSoTimeout(params, TIMEOUT_TIME);
    HttpClient httpclient = new DefaultHttpClient(params);
    HttpGet httpRequest = new HttpGet(url);
    try {
      httpclient.execute(httpRequest);
    } catch (Exception ex) {
      L.e("NimbusKit", "FXrXaXcXtXaXl load URL err:" + ex);
    } finally {
      httpclient.getConnectionManager().shutdown();
    }
  }

  /**
   * Counts a click on the core only for config ad type 2, and only while the weakly held core
   * still exists.
   */
  public final void reportClick() {
    if ((this.configCenter != null) && (this.configCenter.getAdType() == 2)) {
      MoneyCore core = this.adsMogoCoreReference.get();
      if (core != null) {
        core.countClick(getRation());
      }
    }
  }

  /**
   * The url argument is HTML markup. It is loaded as data with no base URL into a new transparent
   * WebView with JavaScript on. Link taps go to FXrXaXcXtXaXlAdClickWebViewClient.
   */
  public final void showHtmlAd(String url) {
    if (TextUtils.isEmpty(url))
      return;
    if (this.activity == null)
      return;
    this.webView = new WebView(this.activity);
    this.webView.setBackgroundColor(Color.alpha(0));
    this.webView.setWebViewClient(new FXrXaXcXtXaXlAdClickWebViewClient(this));
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
    this.webView.getSettings().setDefaultTextEncodingName("UTF-8");
    this.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
  }

  @Override
  public void clearCache()
  {
    // Drops the view reference after clearing it, so the next showHtmlAd builds a fresh WebView.
    if (this.webView != null) {
      this.webView.clearCache(true);
      this.webView.clearView();
      this.webView = null;
    }
  }

  @Override
  public Ration click()
  {
    return null;
  }

  @Override
  public void finish()
  {
    this.adsMogoCoreListener = null;
  }

  @Override
  public void handle()
  {
    // Lookups run in order and stop at the first missing piece: config interface, activity
    // reference, activity, scheduler, then config center.
    this.configInterface = this.adsMogoConfigInterfaceReference.get();
    if (this.configInterface == null)
      return;

    WeakReference<Activity> activityReference = this.configInterface.getActivityReference();
    if (activityReference == null)
      return;

    this.activity = activityReference.get();
    if (this.activity == null)
      return;

    TaskScheduler taskScheduler = this.configInterface.getScheduler();
    if (taskScheduler == null)
      return;

    this.configCenter = this.configInterface.getMoneyConfigCenter();
    if (this.configCenter == null)
      return;

    this.density = MoneyScreenCalc.getDensity(this.activity);

    // A throwaway WebView supplies the device's default user-agent string and is released at once.
    sharedWebView = new WebView(this.activity);
    this.userAgent = (this.activity == null ? "" : sharedWebView.getSettings().getUserAgentString());
    sharedWebView = null;

    if (this.configCenter.getAdType() == 2) {
      // The timer allows TIMEOUT_TIME plus 8000 ms, so it outlasts one HTTP timeout in requestAd
      // by eight seconds.
      startTimer(TIMEOUT_TIME + 8000);
      this.adType = "1,2,3";
      this.adClickType = "1,2,3,4";
      // Pixel sizes come from 320x50 and the density. They are reported to the core on success.
      this.adHeight = MoneyScreenCalc.convertToScreenPixels(50, this.density);
      this.adWidth = MoneyScreenCalc.convertToScreenPixels(320, this.density);
      if (taskScheduler.schedule(new RationLoadTask(this, getRation()), 0L, TimeUnit.SECONDS))
        notifyResult(false, null);
    }
    else {
      L.e("NimbusKit", "nonsupport type");
      notifyResult(false, null);
    }
  }

  @Override
  public void onPageComplete() {
    reportClick();
  }

  @Override
  public void requestTimeOut() {
    L.e("NimbusKit", "FXrXaXcXtXaXl API time out");
    notifyResult(false, this.webView);
  }
}
