/*
 * Touch listener for the close button of a PublicCustomAdapter. Presses and releases are sent to
 * the MoneyWebView2 bridge. A press also counts as an ad click, but only when the ad info has type
 * 6.
 */
package com.zentetec.adp.adapters;

import android.view.MotionEvent;
import android.view.View;

import com.zentetec.adview.MoneyWebView2;

final class PublicCustomCloseButtonTouchListener implements
    View.OnTouchListener {
  
  private PublicCustomAdapter adapter;
  
  PublicCustomCloseButtonTouchListener(PublicCustomAdapter adapter){
    this.adapter=adapter;
  }
 
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    if(event.getAction()==MotionEvent.ACTION_DOWN){
      float touchX=event.getX();
      float touchY=event.getY();
      if(adapter.webView!=null){
        ((MoneyWebView2)adapter.webView).nativeBridge.recordTouchDown(touchX, touchY, "", adapter.getRation().type+"");
      }
      // With any other type, or before ad info arrives, a press on this button is recorded on the
      // bridge but is not reported as a click.
      if(adapter.adInfo!=null&&adapter.adInfo.type==6){
        adapter.onAdClick();
      }
    }else if(event.getAction()==MotionEvent.ACTION_UP){
      float touchX=event.getX();
      float touchY=event.getY();
      if(adapter.webView!=null){
        ((MoneyWebView2)adapter.webView).nativeBridge.recordTouchUp(touchX, touchY, "", adapter.getRation().type+""); 
      }
    }else{
      event.getAction();
    }
    return false;
  } 
  
}
