/*
 * Runnable that shows the adapter's splash controller. It checks for null when it runs, so a
 * missing controller only skips the show call.
 */
package com.zentetec.adp.adapters;

import com.zentetec.util.L;

final class PublicCustomSplashShowRunnable implements Runnable {

  private PublicCustomAdapter adapter;

  public PublicCustomSplashShowRunnable(PublicCustomAdapter adapter) {
    this.adapter=adapter;
  }

  @Override
  public void run() {
    if (null == adapter.splashController) {
      L.e("AdsMOGO SDK", "SplashShow is null");
    } else {
      adapter.splashController.show();
    }
  }

}
