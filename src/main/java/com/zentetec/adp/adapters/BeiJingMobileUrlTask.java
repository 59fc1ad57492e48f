package com.zentetec.adp.adapters;

final class BeiJingMobileUrlTask
  implements Runnable
{
  private BeiJingMobileApiAdapter adapter;
  private String url;

  public BeiJingMobileUrlTask(BeiJingMobileApiAdapter paramIntersitialAdapter, String paramString)
  {
    this.adapter = paramIntersitialAdapter;
    this.url = paramString;
  }

  @Override
  public final void run() {
    this.adapter.loadAdHtml(this.url);
  }
}
