/*
 * Starts tracking once the player is ready: it records the duration, shows the initial countdown,
 * notifies listeners, then starts a ProgressThread.
 */
package com.zentetec.itl.video;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    private VideoHost videoHost;

    VideoPreparedListener(VideoHost videoHost1) {
        videoHost = videoHost1;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // playing is set before the thread starts, because the thread's loop exits at once when
        // the flag is false.
        videoHost.playing = true;
        videoHost.durationMillis = videoHost.videoView.getDuration();
        videoHost.countdownView.setText("剩余时间" + videoHost.durationMillis / 1000 + "S");
        if (videoHost.eventCallback != null) {
            videoHost.eventCallback.onPlayStart();
        }
        if (videoHost.playbackListener != null) {
            videoHost.playbackListener.onPlaybackPrepared();
        }
        new ProgressThread(videoHost).start();
    }
}
