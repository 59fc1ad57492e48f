/*
 * Receives MoneyRMWebView events for a PublicCustomAdapter. Only two callbacks reach the adapter:
 * a failure reports a failed result with no view, and a success reports the adapter's webView when
 * the config's ad type is 2 or 16. Every boolean callback returns false.
 */
package com.zentetec.adp.adapters;

import com.zentetec.mriad.view.MoneyRMWebView;
import com.zentetec.util.L;

final class PublicCustomRmListener implements MoneyRMWebView.MoneyRmViewListener {
  
  private PublicCustomAdapter adapter;
  
  PublicCustomRmListener(PublicCustomAdapter adapter) {
    this.adapter = adapter;
  }
  
  @Override
  public void handleRequest(String request) {
    L.d("AdsMOGO SDK","s2s Rm mogo handleRequest");
  }

  @Override
  public void onAdFailure() {
    L.d("AdsMOGO SDK","s2s Rm mogo onAdFailure");
    adapter.requestAdResult(false,null);
  }

  @Override
  public void onAdStart() {
    L.d("AdsMOGO SDK","s2s Rm mogo onAdStart");
  }

  @Override
  public void onAdStop() {
    L.d("AdsMOGO SDK","s2s Rm mogo onAdStop");
  }

  @Override
  public void onAdSucceed() {
    L.d("AdsMOGO SDK","publicCustom Rm mogo onAdSucceed");
    // For any other ad type, this listener makes no result call on success.
    if(adapter.moneyConfigCenter.getAdType()==2
        ||adapter.moneyConfigCenter.getAdType()==16){
      adapter.requestAdResult(true, adapter.webView);
    }
  }

  @Override
  public boolean onDefaultClose() {
    return false;
  }

  @Override
  public boolean onExpand() {
    L.d("AdsMOGO SDK","publicCustom Rm mogo onExpand");
    return false;
  }

  @Override
  public boolean onExpandClose() {
    L.d("AdsMOGO SDK","publicCustom Rm mogo onExpandClose");
    return false;
  }

  @Override
  public boolean onResize() {
    L.d("AdsMOGO SDK","publicCustom Rm mogo onResize");
    return false;
  }

  @Override
  public boolean onResizeClose() {
    L.d("AdsMOGO SDK","publicCustom Rm mogo onResizeClose");
    return false;
  }

}
