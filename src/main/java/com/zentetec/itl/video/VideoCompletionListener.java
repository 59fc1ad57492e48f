/*
 * Handles the end of playback: it reports the completion, may open MoneyVideoActivity with the
 * host's content page, and then finishes the player activity.
 */
package com.zentetec.itl.video;

import android.app.Activity;
import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    /**
     * Package-visible so VideoContent can reach the host's layout builder and content settings.
     */
    final VideoHost videoHost;
    private Activity activity;
    private boolean completed;
    private VideoPlayerView videoView;

    VideoCompletionListener(VideoHost videoHost1, VideoPlayerView videoPlayerView, Activity activity1) {
        videoHost = videoHost1;
        videoView = videoPlayerView;
        activity = activity1;
        completed = false;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // The completed flag makes this block run only on the first completion, even if the player
        // fires again.
        if (!completed) {
            if (videoHost.eventCallback != null) {
                // The duration is reported as whole seconds in a string; for example, 15500 ms
                // becomes "15".
                videoHost.eventCallback.onPlayComplete("" + videoView.getDuration() / 1000);
            }
            if (videoHost.playbackListener != null) {
                videoHost.playbackListener.onPlaybackCompleted();
            }
            videoHost.playing = false;
            // A null, empty or whitespace-only contentUrl skips the follow-up screen.
            if (videoHost.contentUrl != null && !videoHost.contentUrl.trim().equals("")) {
                VideoContent videoContent = new VideoContent(this);
                MoneyVideoActivity.start(activity, videoContent);
            }
            activity.finish();
        }
        completed = true;
    }
}
