package com.zentetec.adp.adapters;

import android.view.MotionEvent;
import android.view.View;

import com.zentetec.adview.MoneyWebView2;

final class PublicCustomCloseTapListener implements
    View.OnTouchListener {
  
  private int clickX;
  private int clickY;
  private PublicCustomAdapter adapter;
  
  PublicCustomCloseTapListener(PublicCustomAdapter adapter,int clickX,int clickY){
    this.adapter=adapter;
    this.clickX=clickX;
    this.clickY=clickY;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if(event.getAction()==MotionEvent.ACTION_DOWN){
      if(adapter.adView!=null){
        ((MoneyWebView2)adapter.adView).nativeBridge.recordClick(clickX + "," + clickY, "", adapter.getRation().type+"","3"); 
      }
      adapter.getRation().cc = "/1?";
      adapter.handleClick();
      adapter.clickMaskView.setVisibility(View.GONE);
      adapter.adContainer.setCloseButtonVisibility(View.VISIBLE);
    }
    return true;
  }

}
