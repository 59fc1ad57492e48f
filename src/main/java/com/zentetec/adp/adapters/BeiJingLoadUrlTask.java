package com.zentetec.adp.adapters;

final class BeiJingLoadUrlTask
  implements Runnable
{
  private BeiJingMobileApiAdapter adapter;
  private String url;

  public BeiJingLoadUrlTask(BeiJingMobileApiAdapter paramIntersitialAdapter, String paramString)
  {
    this.adapter = paramIntersitialAdapter;
    this.url = paramString;
  }

  @Override
  public final void run() {
    BeiJingMobileApiAdapter.loadUrl(this.adapter, this.url);
  }
}
