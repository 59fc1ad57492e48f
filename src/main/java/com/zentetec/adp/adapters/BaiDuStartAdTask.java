/*
 * A Runnable that defers a call to BaiDuInterstitialApiAdapter.startAd for the adapter it was
 * built with.
 */
package com.zentetec.adp.adapters;

final class BaiDuStartAdTask
  implements Runnable
{
  private BaiDuInterstitialApiAdapter adapter;

  BaiDuStartAdTask(BaiDuInterstitialApiAdapter a)
  {
    this.adapter = a;
  }

  @Override
  public final void run() {
    BaiDuInterstitialApiAdapter.startAd(this.adapter);
  }
}
