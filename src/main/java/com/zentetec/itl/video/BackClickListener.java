/*
 * Click handler that finishes the given activity when tapped; the layout builder argument is
 * accepted but not kept.
 */
package com.zentetec.itl.video;

import android.app.Activity;
import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private Activity activity;

    BackClickListener(VideoLayoutBuilder videoLayoutBuilder, Activity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
