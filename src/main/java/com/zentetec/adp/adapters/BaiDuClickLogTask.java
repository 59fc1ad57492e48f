/*
 * A Runnable that hands one click-log URL to BaiDuInterstitialApiAdapter.reportClickUrl and logs
 * the URL together with the reply, only when the reply is not null.
 */
package com.zentetec.adp.adapters;

import com.zentetec.util.L;

final class BaiDuClickLogTask
  implements Runnable
{
  private BaiDuInterstitialApiAdapter adapter;
  private String clickLogUrl;

  BaiDuClickLogTask(BaiDuInterstitialApiAdapter adInterstitial, String clickurl)
  {
    this.adapter = adInterstitial;
    this.clickLogUrl = clickurl;
  }

  @Override
  public final void run() {
    String st = BaiDuInterstitialApiAdapter.reportClickUrl(this.adapter, this.clickLogUrl);
    if (st != null)
      L.d("NimbusKit", "BaiDuApiAdapter load Clklogurl:" + this.clickLogUrl + "," + st);
  }
}
