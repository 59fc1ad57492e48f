/*
 * A WebViewClient that intercepts every link in the BaiDuInterstitialApiAdapter ad view and routes
 * it by the ad's act value. Act 1 opens the URL through the adapter. Act 2 starts a download of it
 * and reports a click. It also tells the adapter when a page finishes loading, but only for ad
 * type 128.
 */
package com.zentetec.adp.adapters;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentetec.model.obj.BXaXiXdXu;
import com.zentetec.util.MoneyUtilTool;

import java.lang.ref.WeakReference;

final class BaiDuAdWebViewClient extends WebViewClient
{
  private BaiDuInterstitialApiAdapter adapter;
  private BXaXiXdXu adInfo;

  BaiDuAdWebViewClient(BaiDuInterstitialApiAdapter paramBaiDuInterstitialApiAdapter, BXaXiXdXu adverInfo)
  {
    this.adapter = paramBaiDuInterstitialApiAdapter;

    this.adInfo = adverInfo;
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // Returning true on every path stops the WebView from navigating itself. With no adInfo, or an
    // act other than 1 or 2, the tap is simply swallowed.
    if (this.adInfo != null) {
      switch (this.adInfo.getAct()) {
      case 1:
        BaiDuInterstitialApiAdapter.openAdUrl(this.adapter, url);
        break;
      case 2:
        try {
          // The activity is held weakly. If the reference or the activity is gone, the adapter is
          // told the ad failed and no download starts.
          WeakReference<Activity> activityReference = this.adapter.configInterface.getActivityReference();
          if (activityReference == null) {
            BaiDuInterstitialApiAdapter.notifyResult(this.adapter, false);
            return true;
          }
          Activity activity = activityReference.get();
          if (activity == null) {
            BaiDuInterstitialApiAdapter.notifyResult(this.adapter, false);
            return true;
          }
          this.adapter.configInterface.getMoneyConfigCenter().adsMogoConfigDataList.getCurConfigData().getDownloadConfig();
          // Starts the download with id 0, the clicked URL, the ad's app name and the current
          // config data's download config. Exceptions are dropped silently, so a failed start also
          // skips reportClick.
          MoneyUtilTool.startDownloadService(0, url, this.adInfo.getAppName(), activity, null, null, null, null, this.adapter.configInterface.getMoneyConfigCenter().adsMogoConfigDataList.getCurConfigData().getDownloadConfig());
          this.adapter.reportClick();
        }
        catch (Exception e) {
        }
      }
    }
    return true;
  }

  @Override
  public final void onPageFinished(WebView view, String url) {
    // Only ad type 128 triggers onPageFinishedAd. Every type still runs the default onPageFinished
    // afterwards.
    if (this.adapter.configCenter.getAdType() == 128)
      BaiDuInterstitialApiAdapter.onPageFinishedAd(this.adapter);
    super.onPageFinished(view, url);
  }
}
