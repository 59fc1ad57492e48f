package com.zentetec.itl.video;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
        String path = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(videoUrl.trim()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                File file = new File(activity.getCacheDir(), "video_" + Integer.toHexString(videoUrl.hashCode()));
                InputStream in = connection.getInputStream();
                FileOutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0;) {
                    out.write(buffer, 0, n);
                }
                out.close();
                in.close();
                path = file.getPath();
            }
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoHost.handler.post(new VideoLoadedTask(videoHost, activity, path));
    }
}
