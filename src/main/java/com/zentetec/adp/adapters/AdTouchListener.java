package com.zentetec.adp.adapters;

import android.view.MotionEvent;
import android.view.View;

import com.zentetec.adview.MoneyWebView2;

/**
 * Js点击统计
 * 
 * AdTouchListener.java
 *
 */
final class AdTouchListener implements View.OnTouchListener {
    private MoneyS2sAdapter adapter;

    /**
     * Instantiates a new touch track listener.
     *
     * @param adapter the adapter
     */
    AdTouchListener(MoneyS2sAdapter adapter) {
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
            // Stores the release point that HideAnimationListener later reports. If the overlay is
            // showing, it is toggled away and touchHandled is cleared; otherwise touchHandled is
            // set.
            if (adapter.adData.isCc()) {
                adapter.getRation().isCc = true;
                adapter.touchX = motionEvent.getX();
                adapter.touchY = motionEvent.getY();
                if (adapter.confirmLayout != null
                        && adapter.confirmLayout.getVisibility() == View.VISIBLE) {
                    MoneyS2sAdapter.toggleClickConfirm(adapter, 0, 0);
                    adapter.touchHandled = false;
                } else {
                    adapter.touchHandled = true;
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
