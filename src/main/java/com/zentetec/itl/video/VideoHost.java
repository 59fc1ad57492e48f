package com.zentetec.itl.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.zentetec.itl.video.source.VideoSource;

/**
 * Plays a video ad: fetches the video, shows it full screen in MoneyVideoActivity with a countdown,
 * reports its events, and afterwards shows the ad's follow-up page (HTML, or a URL to load).
 */
public final class VideoHost {
    private static VideoHost instance;

    Handler handler = new Handler(Looper.getMainLooper());
    volatile boolean playing;
    int durationMillis;
    VideoEventCallback eventCallback;
    PlaybackListener playbackListener;
    ExitCallback exitCallback;
    VideoLayoutBuilder layoutBuilder = new VideoLayoutBuilder();
    String contentUrl;
    boolean loadAsUrl;
    TextView countdownView;
    VideoPlayerView videoView;
    VideoRequestListener requestListener;
    VideoSource videoSource;
    /** The local copy of the video last fetched, or null when the fetch failed. */
    String videoPath;

    public static synchronized VideoHost getInstance() {
        if (instance == null) {
            instance = new VideoHost();
        }
        return instance;
    }

    public void setVideoSource(VideoSource videoSource) {
        this.videoSource = videoSource;
    }

    public void setVideoListener(VideoRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    public void setTimerListener(VideoEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    public void setOnClickListener(UrlListener urlListener) {
        layoutBuilder.setCallback(urlListener);
    }

    /**
     * Fetches the video at videoUrl, then plays it; content is the follow-up page, a URL when
     * loadAsUrl is true, else HTML.
     */
    public void play(Activity activity, String videoUrl, String content, boolean loadAsUrl) {
        playing = false;
        videoPath = null;
        contentUrl = content;
        this.loadAsUrl = loadAsUrl;
        new VideoLoadThread(this, activity, videoUrl).start();
    }

    /** On the main thread, once the fetch has ended: path is the local copy, or null. */
    void onVideoLoaded(Activity activity, String path) {
        videoPath = path;
        if (path == null) {
            if (requestListener != null) {
                requestListener.onRequestFailed();
            }
            return;
        }
        if (requestListener != null) {
            requestListener.onLoaded(path);
        }
        MoneyVideoActivity.start(activity, new VideoScreen(this, path));
    }

    /** The follow-up page may be left only when the video was fetched. */
    boolean canClose(Activity activity) {
        return videoPath != null;
    }
}
