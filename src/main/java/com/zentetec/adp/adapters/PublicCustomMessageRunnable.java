package com.zentetec.adp.adapters;

final class PublicCustomMessageRunnable implements Runnable {
  
  private PublicCustomAdapter adapter;
  private String message;
  
  public PublicCustomMessageRunnable(PublicCustomAdapter adapter,String message) {
    this.adapter=adapter;
    this.message=message;
  }

  @Override
  public void run() {
    adapter.loadAdContent(message);
  }

}
