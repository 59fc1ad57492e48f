package com.zentetec.adp.adapters;

import com.zentetec.util.L;

final class PublicCustomRequestRunnable implements Runnable {
  
  private PublicCustomAdapter adapter;
  
  private PublicCustomRequestRunnable(PublicCustomAdapter adapter){
    this.adapter=adapter;
  }
  
  @Override
  public void run() {
    adapter.publicCustom = adapter.getPublicCustom(adapter.getRation().nid, adapter.getRation().type);
    if (null == adapter.publicCustom) {
      L.w("AdsMOGO SDK", "getPublicCustom fail publicCustom is null");
      if(adapter.configInterface.getAdType() == 32){
        if(null != adapter.splashShow){
          adapter.splashShow.notifyFailed();
        }
      }else{
        adapter.notifyRequestResult(false,null);
      }
    } else {
      adapter.showPublicCustom();
    }
  }

}
