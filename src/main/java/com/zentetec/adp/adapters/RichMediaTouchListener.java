package com.zentetec.adp.adapters;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按下触摸监听器（统计点击次数）
 * 
 * RichMediaTouchListener.java
 *
 */
final class RichMediaTouchListener implements View.OnTouchListener {

    private MoneyS2sAdapter adapter;

    /**
     * Instantiates a new touch down listener.
     *
     * @param adapter the adapter
     */
    RichMediaTouchListener(MoneyS2sAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Counts one click per gesture, on the initial press only.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            adapter.sendClickCount();
        }
        // Returning false leaves the event to the view, so the ad still receives the touch.
        return false;
    }

}
