package com.zentetec.adp.adapters;

import android.view.View;
import android.view.animation.Animation;

import com.zentetec.adview.MoneyWebView2;

/**
 * 动画结束监听器（动画完成，视图消失）
 * 
 * AnimationEndListener.java
 *
 */
final class AnimationEndListener implements Animation.AnimationListener {
    private MoneyS2sAdapter adapter;

    /**
     * Instantiates a new animation end listener.
     *
     * @param adapter the adapter
     */
    AnimationEndListener(MoneyS2sAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Reports close kind "4" at the last touch point stored by TouchTrackListener.
     */
    @Override
    public void onAnimationEnd(Animation arg0) {
        // js统计
        if (adapter.webView instanceof MoneyWebView2) {
            ((MoneyWebView2)adapter.webView).nativeBridge.reportClose(adapter.touchX + ","
                    + adapter.touchY, adapter.adData.getSid(), adapter.adData.getType() + "", "4");
        }
        // Ends in the same state as CloseButtonListener: overlay gone and the layout's close
        // button shown.
        adapter.overlayLayout.setVisibility(View.GONE);
        adapter.configInterface.setCloseButtonVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationStart(Animation arg0) {

    }
}
