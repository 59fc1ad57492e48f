/*
 * Decides whether a press on a PublicCustomAdapter view counts as an ad click by testing it
 * against an inner box inset from the view's edges. The margins are parsed from the ad info,
 * scaled by the adapter's density, and then checked. A press inside the box either hides a visible
 * overlay or records the click and reports it. A press in the outer band goes to
 * toggleClickOverlay with its coordinates.
 */
package com.zentetec.adp.adapters;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.zentetec.adview.MoneyWebView2;
import com.zentetec.util.L;
import com.zentetec.natives.util.MoneyScreenCalc;

final class PublicCustomHitTestTouchListener implements View.OnTouchListener {
  
  private PublicCustomAdapter adapter;

  PublicCustomHitTestTouchListener(PublicCustomAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      float touchX = event.getX();
      float touchY = event.getY();
      if(adapter.webView!=null){
        ((MoneyWebView2)adapter.webView).nativeBridge.recordTouchDown(touchX, touchY, "", adapter.getRation().type+"");
      }

      int left = 32;
      int right = 32;
      int top = 10;
      int below = 10;
      float touchXTemp = event.getX();
      float touchYTemp = event.getY();
      // Clickable margins come from cc as "left,top,right,below"; defaults are used when missing or invalid
      try {
        if (null != adapter.adInfo) {
          if (!TextUtils.isEmpty(adapter.adInfo.cc)) {
            String[] mlrb = (adapter.adInfo.cc).split(",");
            // With fewer than four parts the defaults stay. Parts after the fourth are ignored.
            if (mlrb.length > 3) {
              left = Integer.parseInt(mlrb[0]);
              top = Integer.parseInt(mlrb[1]);
              right = Integer.parseInt(mlrb[2]);
              below = Integer.parseInt(mlrb[3]);
            }
          }
        }
      } catch (Exception e) {
        L.i("AdsMOGO SDK", "get xy err:" + e);
        left = 32;
        right = 32;
        top = 10;
        below = 10;
      }

      left = MoneyScreenCalc.convertToScreenPixels(left, adapter.density);
      right = MoneyScreenCalc.convertToScreenPixels(right, adapter.density);
      top = MoneyScreenCalc.convertToScreenPixels(top, adapter.density);
      below = MoneyScreenCalc.convertToScreenPixels(below, adapter.density);
      
      L.i("AdsMOGO SDK", "ad onTouch , touchX:" + touchXTemp + ",touchY:" + touchYTemp
              + ",left：" + left+ ",top:"+top + ",right:" + right + ",below:" + below);
      // Example: a 320x50 view with scaled margins 32,10,32,10 has an inner box of x 32..288 and y
      // 10..40. A press at (100,25) is a click, while (10,25) falls in the left band.
      if (touchXTemp >= left && touchXTemp <= (view.getWidth() - right)
          && touchYTemp >= top && touchYTemp <= (view.getHeight() - below)) {
        // While the overlay is visible, a press inside the box calls toggleClickOverlay with (0,0)
        // and reports no click.
        if (null != adapter.overlayLayout && View.VISIBLE == adapter.overlayLayout.getVisibility() 
            && null != adapter.overlayLayout) {
          PublicCustomAdapter.toggleClickOverlay(adapter, 0,0);
        }else{
          // The coordinates are truncated to ints for the ration's cc string and the bridge, and
          // then onAdClick runs.
          adapter.getRation().cc = "/0?cp=" + (int)touchXTemp + "," 
              + (int)touchYTemp + "&";
          if(adapter.webView!=null){
            ((MoneyWebView2)adapter.webView).nativeBridge.recordClick((int)touchXTemp + "," + (int)touchYTemp, "", adapter.getRation().type+"","1"); 
          }
          adapter.onAdClick();
        }
      } else {
        PublicCustomAdapter.toggleClickOverlay(adapter, (int)touchXTemp,(int)touchYTemp);
      }
    } else if (event.getAction() == MotionEvent.ACTION_UP) {
      float touchX = event.getX();
      float touchY = event.getY();
      if(adapter.webView!=null){
        ((MoneyWebView2)adapter.webView).nativeBridge.recordTouchUp(touchX, touchY, "", adapter.getRation().type+""); 
      }
    } else {
      event.getAction();
    }
    return false;
  }

}
