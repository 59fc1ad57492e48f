/*
 * Base for content shown by MoneyVideoActivity: subclasses supply the view and a start hook, and
 * by default the view fills its parent, centred.
 */
package com.zentetec.itl.video;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class MoneyVideoContentWrapper {
    public ViewGroup.LayoutParams getContentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    public abstract View getContentView(Activity activity);

    /**
     * Called once, right after the view is set as the activity's content.
     */
    public abstract void startContent(Activity activity);
}
