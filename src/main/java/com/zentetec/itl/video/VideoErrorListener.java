/*
 * Playback error handler: it stops the progress loop, reports the failure, shows a short toast and
 * finishes the activity.
 */
package com.zentetec.itl.video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.Toast;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    private Activity activity;
    private VideoHost videoHost;
    private VideoPlayerView videoView;

    VideoErrorListener(VideoHost videoHost1, VideoPlayerView videoPlayerView, Activity activity2) {
        videoHost = videoHost1;
        videoView = videoPlayerView;
        activity = activity2;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        videoHost.playing = false;
        if (videoHost.eventCallback != null) {
            // The position is reported as whole seconds in a string.
            videoHost.eventCallback.onPlayError("" + videoView.getCurrentPosition() / 1000);
        }
        if (videoHost.playbackListener != null) {
            videoHost.playbackListener.onPlaybackError();
        }
        Toast.makeText(activity, "视频播放失败!", 0).show();
        activity.finish();
        // Returning true marks the error as handled, so the MediaPlayer does not also call its
        // completion listener.
        return true;
    }
}
