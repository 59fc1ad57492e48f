/*
 * Passes JavaScript image callbacks from the ad page to the adapter: a load error reports a failed
 * request at once, while a successful load posts an AdsameReadyTask to the config's handler.
 */
package com.zentetec.adp.adapters;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.zentetec.util.L;

public final class AdsameApiAdapter$MyJavaScriptInterface
{
  final AdsameApiAdapter adapter;

  public AdsameApiAdapter$MyJavaScriptInterface(AdsameApiAdapter paramAdsameApiAdapter)
  {
    this.adapter = paramAdsameApiAdapter;
  }

  @JavascriptInterface
  public final void imageOnError()
  {
    L.e("AdsMOGO SDK", "AdSame image err");
    this.adapter.notifyRequestResult(false, this.adapter.webView);
  }

  @JavascriptInterface
  public final void imageOnload()
  {
    Handler localHandler = this.adapter.configInterface.getHandler();
    // Without a handler the ready task is never posted.
    if (localHandler != null)
      localHandler.post(new AdsameReadyTask(this.adapter, (byte)0));
  }
}
