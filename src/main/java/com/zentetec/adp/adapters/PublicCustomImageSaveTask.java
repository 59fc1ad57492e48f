package com.zentetec.adp.adapters;

final class PublicCustomImageSaveTask implements Runnable {
  private PublicCustomAdapter adapter;

  PublicCustomImageSaveTask(PublicCustomAdapter paramPublicCustomAdapter)
  {
    adapter = paramPublicCustomAdapter;
  }

  @Override
  public final void run()
  {
    this.adapter.downloadFile(this.adapter.adData.imageLink, this.adapter.configCenter.getAppid() + "MOGO" + this.adapter.getRation().type);
  }
}
