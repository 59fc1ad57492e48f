/*
 * Routes calls made through a dynamic proxy, matched by method name, to the owning video adapter,
 * so that a listener interface can be implemented reflectively through java.lang.reflect.Proxy.
 * Three failure callbacks each report a failed interstitial request. Showing and closing are
 * forwarded as show-succeeded and closed, a cache notice is only logged, and any other name is
 * logged as unhandled.
 */
package com.zentetec.adp.adapters;

import com.zentetec.util.L;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

final class AirPushListenerHandler implements InvocationHandler
{
  private AirPushVideoAdapter airPushAdapter;

  AirPushListenerHandler(AirPushVideoAdapter airPushAdapter)
  {
    this.airPushAdapter = airPushAdapter;
  }

  /**
   * The arguments are ignored and null is returned for every call, whichever branch runs.
   */
  public final Object invoke(Object proxy, Method method, Object[] args)
  {
    String mName = method.getName();
    if (mName.equals("noAdAvailableListener")) {
      L.e("AdsMOGO SDK", "airpush noAdAvailable");
      airPushAdapter.sendInterstitialRequestResult(false);
    } else if (mName.equals("onAdCached")) {
      L.e("AdsMOGO SDK", "airpush onAdCached");
    } else if (mName.equals("onAdError")) {
      L.e("AdsMOGO SDK", "airpush onAdError");
      airPushAdapter.sendInterstitialRequestResult(false);
    } else if (mName.equals("onSDKIntegrationError")) {
      L.e("AdsMOGO SDK", "airpush SDKIntegrationError");
      airPushAdapter.sendInterstitialRequestResult(false);
    } else if (mName.equals("onSmartWallAdClosed")) {
      L.d("AdsMOGO SDK", "airpush AdClosed");
      airPushAdapter.sendInterstitialCloseed(false);
    } else if (mName.equals("onSmartWallAdShowing")) {
      L.d("AdsMOGO SDK", "airpush AdShowing");
      airPushAdapter.sendInterstitialShowSucceed();
    } else {
      L.d("AdsMOGO SDK", "airpush noMethodToRelecting");
    }
    return null;
  }
}
