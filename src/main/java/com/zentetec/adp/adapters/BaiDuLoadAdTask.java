/*
 * A Runnable that calls BaiDuInterstitialApiAdapter.loadAd with the adapter's adKey, read when run
 * executes rather than at construction.
 */
package com.zentetec.adp.adapters;

final class BaiDuLoadAdTask
  implements Runnable
{
  private BaiDuInterstitialApiAdapter adapter;

  BaiDuLoadAdTask(BaiDuInterstitialApiAdapter a)
  {
    this.adapter = a;
  }

  @Override
  public final void run() {
    BaiDuInterstitialApiAdapter.loadAd(this.adapter, this.adapter.adKey);
  }
}
