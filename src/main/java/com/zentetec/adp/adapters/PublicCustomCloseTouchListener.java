/*
 * Touch listener that calls sendCountClick on the adapter at each press and returns false, so the
 * touch still reaches the view.
 */
package com.zentetec.adp.adapters;

import android.view.MotionEvent;
import android.view.View;

final class PublicCustomCloseTouchListener implements View.OnTouchListener {
  
  private PublicCustomAdapter adapter;
  
  PublicCustomCloseTouchListener(PublicCustomAdapter adapter){
    this.adapter=adapter;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      adapter.sendCountClick();
    }
    return false;
  }

}
