package com.zentetec.adp.adapters;

import android.view.MotionEvent;
import android.view.View;

import com.zentetec.adview.MoneyWebView2;

final class PublicCustomOverlayTouchListener implements
    View.OnTouchListener {
  
  private int clickX;
  private int clickY;
  private PublicCustomAdapter adapter;
  
  PublicCustomOverlayTouchListener(PublicCustomAdapter adapter,int clickX,int clickY){
    this.adapter=adapter;
    this.clickX=clickX;
    this.clickY=clickY;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if(event.getAction()==MotionEvent.ACTION_DOWN){
      if(adapter.webView!=null){
        ((MoneyWebView2)adapter.webView).nativeBridge.recordClick(clickX + "," + clickY, "", adapter.getRation().type+"","3"); 
      }
      adapter.getRation().cc = "/1?";
      adapter.onAdClick();
      adapter.overlayLayout.setVisibility(View.GONE);
      adapter.moneyConfig.setCloseButtonVisibility(View.VISIBLE);
    }
    return true;
  }

}
