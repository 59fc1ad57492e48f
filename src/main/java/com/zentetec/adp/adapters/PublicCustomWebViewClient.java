package com.zentetec.adp.adapters;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentetec.adview.MoneyWebView2;

final class PublicCustomWebViewClient extends WebViewClient{
  
  private PublicCustomAdapter adapter;
  
  private PublicCustomWebViewClient(PublicCustomAdapter adapter){
    this.adapter=adapter;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    if(adapter.configInterface.getAdType()==16){
      if(adapter.publicCustom!=null&&adapter.publicCustom.type!=6){
        adapter.handleClick();
      }
    }
    return true;
  }
  
  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon){
    if (adapter.publicCustom!=null&&adapter.configInterface.getIsJsCount()) {
      adapter.sendJsCount();
    }
    if(adapter.adView!=null){
      if(adapter.adView instanceof MoneyWebView2){
        ((MoneyWebView2)adapter.adView).nativeBridge.recordPageStarted(view);
      }
    }
  }
  
  @Override
  public void onPageFinished(WebView view, String url){
    if(adapter.publicCustom.type==6){
      adapter.notifyRequestResult(true,adapter.adView);
    }
  }
  
  @Override
  public void onReceivedError(WebView view, int errorCode,
      String description, String failingUrl) {
    if(adapter.adView!=null){
      if(adapter.adView instanceof MoneyWebView2){
        ((MoneyWebView2)adapter.adView).nativeBridge.recordError(description);
      }
    }
  }

}
