/*
 * Runnable that reports success to the adapter, passing the webView as it stands when the runnable
 * runs.
 */
package com.zentetec.adp.adapters;

final class PublicCustomSucceedRunnable implements Runnable {
  
  private PublicCustomAdapter adapter;
  
  PublicCustomSucceedRunnable(PublicCustomAdapter adapter){
    this.adapter=adapter;
  }
  

  @Override
  public void run() {
    adapter.requestAdResult(true,adapter.webView);
  }

}
