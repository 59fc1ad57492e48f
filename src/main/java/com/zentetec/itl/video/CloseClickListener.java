/*
 * Click handler that finishes the activity only when VideoHost's canClose check passes for it;
 * otherwise the screen stays open and a short fixed toast appears.
 */
package com.zentetec.itl.video;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

final class CloseClickListener implements View.OnClickListener {
    private Activity activity;

    CloseClickListener(VideoLayoutBuilder videoLayoutBuilder, Activity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        if (VideoHost.getInstance().canClose(activity)) {
            activity.finish();
            return;
        }
        // The 0 duration is Toast.LENGTH_SHORT.
        Toast.makeText(activity, "视频未加载成功!", 0).show();
    }
}
