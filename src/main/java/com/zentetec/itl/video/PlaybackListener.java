/*
 * Playback lifecycle callbacks; onProgress receives the current position and the duration, both in
 * milliseconds.
 */
package com.zentetec.itl.video;

public interface PlaybackListener {
    void onPlaybackCompleted();

    void onPlaybackError();

    void onPlaybackPrepared();

    void onProgress(int i, int i2);

    void onRelease();

    void onResume();

    void onStop();
}
