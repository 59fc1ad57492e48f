/*
 * A touch listener that calls handleClick on the adapter at ACTION_DOWN, once per press. It
 * returns false so the view's own touch and click handling still runs.
 */
package com.zentetec.adp.adapters;

import android.view.MotionEvent;
import android.view.View;

final class BeiJingAdTouchListener
  implements View.OnTouchListener
{
  private BeiJingMobileApiAdapter adapter;

  BeiJingAdTouchListener(BeiJingMobileApiAdapter paramIntersitialAdapter)
  {
    this.adapter = paramIntersitialAdapter;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
    if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
      this.adapter.handleClick();
    }
    return false;
  }
}
