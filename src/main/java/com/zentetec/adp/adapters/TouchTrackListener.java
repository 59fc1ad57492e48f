package com.zentetec.adp.adapters;

import android.view.MotionEvent;
import android.view.View;

import com.zentetec.adview.MoneyWebView2;

/**
 * Js点击统计
 * 
 * TouchTrackListener.java
 *
 */
final class TouchTrackListener implements View.OnTouchListener {
    private MoneyS2sAdapter adapter;

    /**
     * Instantiates a new touch track listener.
     *
     * @param adapter the adapter
     */
    TouchTrackListener(MoneyS2sAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // getAction() is compared unmasked, so secondary-pointer events match neither branch.
        // adData must be set, because both branches read it.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            // js统计
            if (adapter.webView != null && adapter.webView instanceof MoneyWebView2) {
                ((MoneyWebView2)adapter.webView).nativeBridge.onTouchUp(x, y,
                        adapter.adData.getSid(), adapter.adData.getType() + "");
            }
            // Stores the release point that AnimationEndListener later reports. If the overlay is
            // showing, the position is reset to 0,0 and initialized is cleared; otherwise
            // initialized is set.
            if (adapter.adData.isCc()) {
                adapter.getRation().isCc = true;
                adapter.touchX = motionEvent.getX();
                adapter.touchY = motionEvent.getY();
                if (adapter.overlayLayout != null
                        && adapter.overlayLayout.getVisibility() == View.VISIBLE) {
                    adapter.updateTouchPosition(0, 0);
                    adapter.initialized = false;
                } else {
                    adapter.initialized = true;
                }
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            // js统计
            if (adapter.webView != null && adapter.webView instanceof MoneyWebView2) {
                ((MoneyWebView2)adapter.webView).nativeBridge.onTouchDown(x, y,
                        adapter.adData.getSid(), adapter.adData.getType() + "");
            }
        } else {
            motionEvent.getAction();
        }
        // Returns false so the WebView still handles every touch.
        return false;
    }

}
