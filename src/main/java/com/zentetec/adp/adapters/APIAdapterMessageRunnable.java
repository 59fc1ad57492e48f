/*
 * Runnable that, when run, passes its stored adapter and message to the static
 * APIAdapter.createBannerWebView call.
 */
package com.zentetec.adp.adapters;

final class APIAdapterMessageRunnable implements Runnable {
  
  private String message;
  private APIAdapter adapter;
  
  public APIAdapterMessageRunnable(APIAdapter adapter,String message) {
    this.adapter = adapter;
    this.message=message;
  }

  @Override
  public void run() {
    APIAdapter.createBannerWebView(adapter, message);
  }

}
