/*
 * Touch listener on the content web view that reads each event but changes nothing.
 */
package com.zentetec.itl.video;

import android.view.MotionEvent;
import android.view.View;

final class WebTouchListener implements View.OnTouchListener {
    WebTouchListener(VideoLayoutBuilder videoLayoutBuilder) {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            float px = motionEvent.getX();
            float py = motionEvent.getY();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            float px = motionEvent.getX();
            float py = motionEvent.getY();
        } else {
            int action = motionEvent.getAction();
        }
        // Returning false leaves the event unconsumed, so the WebView still handles scrolling and
        // taps.
        return false;
    }
}
