/*
 * Drives an interstitial ad shown in a WebView. When a page finishes loading, it shows the
 * adapter's full-screen dialog and reports a successful show. Link taps are intercepted: http
 * links open in a MoneyWebView activity, with the adapter put in a shared map under this client's
 * toString key, and that key is passed in the intent extras. If that launch throws, the system
 * browser opens instead and a click is reported.
 */
package com.zentetec.adp.adapters;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentetec.adview.MoneyWebView;
import com.zentetec.controller.MoneySendClickSingleton;
import com.zentetec.util.L;

final class RenrenInterstitialWebViewClient extends WebViewClient {
  
  private RenrenInterstitialApiAdapter adapter;
  
  private RenrenInterstitialWebViewClient(RenrenInterstitialApiAdapter adapter){
    this.adapter = adapter;
  }

  RenrenInterstitialWebViewClient(RenrenInterstitialApiAdapter adapter, byte unused) {
    this(adapter);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    // Without a dialog, nothing is shown or reported.
    if(adapter.dialog!=null){
      adapter.dialog.showFullAdDialog(adapter.webView, true, adapter.widthPx, adapter.heightPx);
      adapter.sendInterstitialShowSucceed();
    }
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // True stops the WebView loading the URL itself, so a null activity, an empty URL or the
    // "amsg" scheme is swallowed.
    boolean result=true;
    if(adapter.activity!=null){
      if (!TextUtils.isEmpty(url)) {
        Uri u = Uri.parse(url);
        if ("amsg".equals(u.getScheme())) {
          u.getHost();
          } else if ("http".equals(u.getScheme())) {
          MoneySendClickSingleton.getInstance();
          String singlestonkey = toString();
          try {
            Intent intent = new Intent(adapter.activity,MoneyWebView.class);
            Bundle bundle = new Bundle();
            bundle.putString("link", url);
            MoneySendClickSingleton.getAdapters().put(singlestonkey, adapter);
            bundle.putString("sendClickSingleton", singlestonkey);
            intent.putExtras(bundle);
            adapter.activity.startActivity(intent);
          } catch (Exception e) {
            // Fall back to the system browser
            try {
              // Removes the entry registered before the failed launch.
              MoneySendClickSingleton.getAdapters().remove(singlestonkey);
              Intent intent = new Intent();
              intent.setAction("android.intent.action.VIEW");
              intent.setData(Uri.parse(url));
              adapter.activity.startActivity(intent);
              adapter.sendInterstitialClickCount();
            } catch (Exception ee) {
              L.e("AdsMOGO SDK", "Renren api open err:" + e);
            }
          }
        } else {
          // Any other scheme, such as "https", loads in place.
          result=false;
        }
      }
    }
    return result;
  }

}
