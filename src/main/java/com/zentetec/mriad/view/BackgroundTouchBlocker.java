/*
 * Consumes and logs every touch on the video backdrop built by MoneyRMWebView.playVideoImpl, so
 * touches stop there instead of reaching views underneath.
 */
package com.zentetec.mriad.view;

import android.view.MotionEvent;
import android.view.View;

import com.zentetec.util.L;

final class BackgroundTouchBlocker implements View.OnTouchListener {
    BackgroundTouchBlocker(MoneyRMWebView view) {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        L.i("AdsMOGO SDK", "background touch called");
        return true;
    }
}
