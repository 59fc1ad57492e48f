package com.zentetec.adp.adapters;

import android.view.MotionEvent;
import android.view.View;

import com.zentetec.adview.MoneyWebView2;

/**
 * 关闭按钮监听器
 *
 * ConfirmTouchListener.java
 *
 */
final class ConfirmTouchListener implements View.OnTouchListener {
    /**
     * Fixed at construction and reported as the close position, whatever point was touched.
     */
    private int posX;

    private int posY;

    private MoneyS2sAdapter adapter;

    /**
     * Instantiates a new close button listener.
     *
     * @param adapter the adapter
     * @param posX the pos x
     * @param posY the pos y
     */
    ConfirmTouchListener(MoneyS2sAdapter adapter, int posX, int posY) {
        this.adapter = adapter;
        this.posX = posX;
        this.posY = posY;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the press acts: it reports close kind "3", opens the clicked link, hides the
        // overlay and shows the layout's close button.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (adapter.webView instanceof MoneyWebView2) {
                ((MoneyWebView2)adapter.webView).nativeBridge.reportClose(posX + "," + posY,
                        adapter.adData.getSid(), adapter.adData.getType() + "", "3");
            }
            adapter.getRation().cc = "/1?";
            MoneyS2sAdapter.handleClick(adapter, adapter.clickLink);
            adapter.confirmLayout.setVisibility(View.GONE);
            adapter.configInterface.setCloseButtonVisibility(View.VISIBLE);
        }
        // Returning true consumes every event, so nothing beneath receives this touch.
        return true;
    }
}
