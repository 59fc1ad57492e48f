package com.zentetec.adp.adapters;

import android.view.View;
import android.view.animation.Animation;

import com.zentetec.adview.MoneyWebView2;

/**
 * 动画结束监听器（动画完成，视图消失）
 * 
 * HideAnimationListener.java
 *
 */
final class HideAnimationListener implements Animation.AnimationListener {
    private MoneyS2sAdapter adapter;

    /**
     * Instantiates a new animation end listener.
     *
     * @param adapter the adapter
     */
    HideAnimationListener(MoneyS2sAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Reports close kind "4" at the last touch point stored by AdTouchListener.
     */
    @Override
    public void onAnimationEnd(Animation arg0) {
        // js统计
        if (adapter.webView instanceof MoneyWebView2) {
            ((MoneyWebView2)adapter.webView).nativeBridge.reportClose(adapter.touchX + ","
                    + adapter.touchY, adapter.adData.getSid(), adapter.adData.getType() + "", "4");
        }
        // Ends in the same state as ConfirmTouchListener: overlay gone and the layout's close
        // button shown.
        adapter.confirmLayout.setVisibility(View.GONE);
        adapter.configInterface.setCloseButtonVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationStart(Animation arg0) {

    }
}
