/*
 * Passes touches on the full-screen dialog's view to the owner's ad touch listener, if one is set.
 */
package com.zentetec.ycm.android.ads.views;

import android.view.MotionEvent;
import android.view.View;

final class FsTouchListener implements View.OnTouchListener {
    private FsDialog owner;

    FsTouchListener(FsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        // Returning false when no listener is set leaves the event unconsumed.
        return owner.mAdOnTouchListener != null ? owner.mAdOnTouchListener.onTouch(view, motionevent) : false;
    }

}
