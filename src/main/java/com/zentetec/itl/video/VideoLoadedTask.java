package com.zentetec.itl.video;

import android.app.Activity;

final class VideoLoadedTask implements Runnable {
    private VideoHost videoHost;
    private Activity activity;
    private String path;

    VideoLoadedTask(VideoHost videoHost1, Activity activity1, String path1) {
        videoHost = videoHost1;
        activity = activity1;
        path = path1;
    }

    @Override
    public final void run() {
        videoHost.onVideoLoaded(activity, path);
    }
}
