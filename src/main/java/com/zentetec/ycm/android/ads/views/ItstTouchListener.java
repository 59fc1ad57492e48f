/*
 * Passes touches on the interstitial's web view to the owner's ad touch listener, if one is set.
 */
package com.zentetec.ycm.android.ads.views;

import android.view.MotionEvent;
import android.view.View;

final class ItstTouchListener implements View.OnTouchListener {
    private ItstDialog owner;

    ItstTouchListener(ItstDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        // Returning false when no listener is set leaves the event unconsumed.
        return owner.mAdOnTouchListener != null ? owner.mAdOnTouchListener.onTouch(view, motionevent) : false;
    }

}
