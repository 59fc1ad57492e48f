package com.zentetec.adp.adapters;

final class PublicCustomSplashImageRunnable implements Runnable {
  private PublicCustomAdapter adapter;

  PublicCustomSplashImageRunnable(PublicCustomAdapter paramPublicCustomAdapter)
  {
    adapter = paramPublicCustomAdapter;
  }

  @Override
  public final void run()
  {
    this.adapter.loadImageToCache(this.adapter.adInfo.imageLink, this.adapter.moneyConfigCenter.getAppid() + "MOGO" + this.adapter.getRation().type);
  }
}
