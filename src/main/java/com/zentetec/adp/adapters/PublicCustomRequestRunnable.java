/*
 * Requests the custom ad through the adapter and stores the result in adInfo. If nothing comes
 * back, ad type 32 notifies the splash controller when one exists, and any other type reports a
 * failed result. Otherwise the HTML ad is loaded.
 */
package com.zentetec.adp.adapters;

import com.zentetec.util.L;

final class PublicCustomRequestRunnable implements Runnable {
  
  private PublicCustomAdapter adapter;
  
  PublicCustomRequestRunnable(PublicCustomAdapter adapter){
    this.adapter=adapter;
  }
  
  @Override
  public void run() {
    adapter.adInfo = adapter.requestCustomAd(adapter.getRation().nid, adapter.getRation().type);
    if (null == adapter.adInfo) {
      L.w("AdsMOGO SDK", "getPublicCustom fail publicCustom is null");
      if(adapter.moneyConfigCenter.getAdType() == 32){
        if(null != adapter.splashController){
          adapter.splashController.onSplashFailed();
        }
      }else{
        adapter.requestAdResult(false,null);
      }
    } else {
      PublicCustomAdapter.loadHtmlAd(adapter);
    }
  }

}
