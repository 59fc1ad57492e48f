package com.zentetec.itl.video;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The video screen: the video over the whole screen, the countdown at the top left and a close
 * button at the top right that asks before the video is left early.
 */
final class VideoScreen extends MoneyVideoContentWrapper implements View.OnClickListener, ExitCallback {
    private VideoHost videoHost;
    private String path;
    private Activity activity;

    VideoScreen(VideoHost videoHost1, String path1) {
        videoHost = videoHost1;
        path = path1;
    }

    @Override
    public final View getContentView(Activity activity1) {
        activity = activity1;
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setBackgroundColor(Color.BLACK);
        videoHost.videoView = new VideoPlayerView(videoHost, activity);
        frameLayout.addView(videoHost.videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoHost.countdownView = new TextView(activity);
        videoHost.countdownView.setTextColor(Color.WHITE);
        frameLayout.addView(videoHost.countdownView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        Button closeButton = new Button(activity);
        closeButton.setText("X");
        closeButton.setOnClickListener(this);
        frameLayout.addView(closeButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        videoHost.exitCallback = this;
        return frameLayout;
    }

    @Override
    public final void startContent(Activity activity1) {
        VideoPlayerView videoView = videoHost.videoView;
        videoView.setOnPreparedListener(new VideoPreparedListener(videoHost));
        videoView.setOnCompletionListener(new VideoCompletionListener(videoHost, videoView, activity1));
        videoView.setOnErrorListener(new VideoErrorListener(videoHost, videoView, activity1));
        videoView.setVideoPath(path);
        videoView.start();
    }

    /** The close button: asks whether to leave the video. */
    @Override
    public final void onClick(View view) {
        ExitDialog exitDialog = new ExitDialog();
        exitDialog.setListener(videoHost.exitCallback);
        exitDialog.show(activity);
    }

    /**
     * Leaves the video while it still plays, reporting how far it got ("3": closed early). At the
     * end of the countdown playing is already false and the video is left to complete.
     */
    @Override
    public final void onCountdownFinished() {
        if (!videoHost.playing) {
            return;
        }
        videoHost.playing = false;
        if (videoHost.eventCallback != null) {
            videoHost.eventCallback.onPlayClosed("3", "" + videoHost.videoView.getCurrentPosition() / 1000);
        }
        videoHost.videoView.stopPlayback();
        activity.finish();
    }
}
