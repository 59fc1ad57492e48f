package com.zentetec.adp.adapters;

final class PublicCustomShowHtmlRunnable implements Runnable {
  
  private PublicCustomAdapter adapter;
  private String message;
  
  public PublicCustomShowHtmlRunnable(PublicCustomAdapter adapter,String message) {
    this.adapter=adapter;
    this.message=message;
  }

  @Override
  public void run() {
    adapter.showHtmlAd(message);
  }

}
