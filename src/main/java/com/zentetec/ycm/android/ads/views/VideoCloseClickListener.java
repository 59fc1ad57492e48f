/*
 * Reports a custom close to the video track listener and then dismisses the video dialog when its
 * close button is clicked.
 */
package com.zentetec.ycm.android.ads.views;

import android.view.View;

final class VideoCloseClickListener implements View.OnClickListener {
    private VideoDialog owner;

    VideoCloseClickListener(VideoDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (null != owner.mTrackListener) {
            owner.mTrackListener.onVideoCustomClose();
        }

        // The dismiss happens only if the dialog is still showing.
        if (owner.isShowing()) {
            owner.dismiss();
        }
    }
}
