package com.zentetec.itl.video;

import android.content.Context;
import android.widget.VideoView;

final class VideoPlayerView extends VideoView {
    public VideoPlayerView(VideoHost videoHost, Context context) {
        super(context);
    }

    // Fills the available space regardless of the video's aspect ratio.
    @Override
    protected final void onMeasure(int i, int i2) {
        // With 0 as the preferred size, getDefaultSize returns the spec size for AT_MOST and
        // EXACTLY, and 0 only for UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, i), getDefaultSize(0, i2));
    }
}
