package com.zentetec.itl.video;

import android.app.Activity;

import com.zentetec.adview.MoneyWebView;

import java.io.File;

/**
 * Copies the video into the app's cache, then hands the copy's path (null on failure) to the
 * host on the main thread.
 */
final class VideoLoadThread extends Thread {
    private VideoHost videoHost;
    private Activity activity;
    private String videoUrl;

    VideoLoadThread(VideoHost videoHost1, Activity activity1, String url) {
        videoHost = videoHost1;
        activity = activity1;
        videoUrl = url;
    }

    @Override
    public final void run() {
        File file = new File(activity.getCacheDir(), "video_" + Integer.toHexString(videoUrl.hashCode()));
        String path = MoneyWebView.downloadFile(videoUrl.trim(), file.getPath()) ? file.getPath() : null;
        videoHost.handler.post(new VideoLoadedTask(videoHost, activity, path));
    }
}
