/*
 * WebViewClient for a PublicCustomAdapter's web view. It turns link loads into click handling and
 * sends page-start and error events to the MoneyWebView2 bridge. For ad info type 6, it reports
 * success when the page finishes.
 */
package com.zentetec.adp.adapters;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentetec.adview.MoneyWebView2;

final class PublicCustomWebViewClient extends WebViewClient{
  
  private PublicCustomAdapter adapter;
  
  PublicCustomWebViewClient(PublicCustomAdapter adapter){
    this.adapter=adapter;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    if(adapter.moneyConfigCenter.getAdType()==16){
      if(adapter.adInfo!=null&&adapter.adInfo.type!=6){
        adapter.onAdClick();
      }
    }
    // Returning true stops the WebView from loading any URL itself. For config ad type 16, a link
    // counts as an ad click unless the ad info type is 6.
    return true;
  }
  
  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon){
    // The handshake runs at each page start, but only once ad info exists and the config enables
    // JS counting.
    if (adapter.adInfo!=null&&adapter.moneyConfigCenter.getIsJsCount()) {
      adapter.sendHandshakeJs();
    }
    if(adapter.webView!=null){
      if(adapter.webView instanceof MoneyWebView2){
        ((MoneyWebView2)adapter.webView).nativeBridge.recordPageStarted(view);
      }
    }
  }
  
  @Override
  public void onPageFinished(WebView view, String url){
    if(adapter.adInfo.type==6){
      adapter.requestAdResult(true,adapter.webView);
    }
  }
  
  @Override
  public void onReceivedError(WebView view, int errorCode,
      String description, String failingUrl) {
    if(adapter.webView!=null){
      if(adapter.webView instanceof MoneyWebView2){
        ((MoneyWebView2)adapter.webView).nativeBridge.recordError(description);
      }
    }
  }

}
