/*
 * WebView client for an interstitial adapter's ad page: it reports load success, runs a JS count
 * handshake, forwards page events to the native bridge of a MoneyWebView2, and turns link taps
 * into ad clicks. Every piece of state it reads lives on the adapter it is given, so configCenter2
 * must be set before any page event, and adData must be set before a page finishes.
 */
package com.zentetec.adp.adapters;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentetec.adview.MoneyWebView2;

final class InterstitialWebViewClient extends WebViewClient {
  private PublicCustomInterstitialAdapter adapter;

  private InterstitialWebViewClient(PublicCustomInterstitialAdapter paramPublicCustomInterstitialAdapter)
  {
    adapter = paramPublicCustomInterstitialAdapter;
  }

  /**
   * The byte argument is not read; this constructor only forwards to the private one.
   */
  InterstitialWebViewClient(PublicCustomInterstitialAdapter paramPublicCustomInterstitialAdapter, byte paramByte)
  {
    this(paramPublicCustomInterstitialAdapter);
  }

  @Override
  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    // Success is reported on page finish only for ad data type 6 under ad type 128; under ad type
    // 128 with any other data type, a tap in shouldOverrideUrlLoading counts as a click instead.
    if ((this.adapter.adData.type == 6) && (this.adapter.configCenter2.getAdType() == 128))
      this.adapter.notifyRequestSucceed();
  }

  @Override
  public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    super.onPageStarted(paramWebView, paramString, paramBitmap);
    // The JS count handshake runs at page start, and only when ad data exists and JS counting is
    // on.
    if ((this.adapter.adData != null) && (this.adapter.configCenter2.getIsJsCount()))
      this.adapter.loadJsAndHandshake();
    if ((this.adapter.webView != null) && ((this.adapter.webView instanceof MoneyWebView2)))
      ((MoneyWebView2)this.adapter.webView).nativeBridge.onPageStarted(paramWebView);
  }

  @Override
  public final void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
  {
    super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
    if ((this.adapter.webView != null) && ((this.adapter.webView instanceof MoneyWebView2)))
      ((MoneyWebView2)this.adapter.webView).nativeBridge.onReceivedError(paramString1);
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    // Only ad type 128 with ad data whose type is not 6 turns a navigation into an ad click.
    if ((this.adapter.configCenter2.getAdType() == 128) && (this.adapter.adData != null) && (this.adapter.adData.type != 6))
      this.adapter.onAdClick();
    // Always returns true, so the WebView never navigates itself and every link is consumed here.
    return true;
  }
}
