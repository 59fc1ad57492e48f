package com.zentetec.itl.video;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Supplies the view and the start step for MoneyVideoActivity.
 */
public abstract class MoneyVideoContentWrapper {
    public ViewGroup.LayoutParams getContentLayoutParams() {
        // Matches the parent in both directions, centred with gravity 17.
        return new FrameLayout.LayoutParams(-1, -1, 17);
    }

    public abstract View getContentView(Activity activity);

    public abstract void startContent(Activity activity);
}
