/*
 * Runnable that, when run, reports a successful request to the interstitial adapter, but only if
 * its config reports ad type 128.
 */
package com.zentetec.adp.adapters;

final class AdTypeCheckTask implements Runnable {
  private PublicCustomInterstitialAdapter adapter;

  AdTypeCheckTask(PublicCustomInterstitialAdapter paramPublicCustomInterstitialAdapter)
  {
    adapter = paramPublicCustomInterstitialAdapter;
  }

  @Override
  public final void run()
  {
    if (adapter.configCenter2.getAdType() == 128)
      adapter.notifyRequestSucceed();
  }
}
