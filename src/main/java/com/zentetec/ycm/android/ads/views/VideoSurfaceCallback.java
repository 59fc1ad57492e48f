/*
 * Ties video playback to the surface's lifetime: playback starts when the surface appears, and it
 * stops when the surface goes away after the position is saved.
 */
package com.zentetec.ycm.android.ads.views;

import android.view.SurfaceHolder;

final class VideoSurfaceCallback implements SurfaceHolder.Callback {
    private VideoDialog owner;

    VideoSurfaceCallback(VideoDialog owner) {
        this.owner = owner;
    }

    /**
     * 界面可见的时候
     */
    @Override
    public final void surfaceCreated(SurfaceHolder surfaceholder) {
        // Starts playback only if there is a player and it is not already playing.
        if (null != owner.mediaPlayer && !owner.mediaPlayer.isPlaying()) {
            owner.play(surfaceholder);
        }

    }

    /**
     * 可见界面发生转化时
     */
    @Override
    public final void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {

    }

    /**
     * 界面不可见时
     */
    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceholder) {
        if (null != owner.mediaPlayer && owner.mediaPlayer.isPlaying()) {
            // The position is saved in mSeek before stopping, so the owner keeps where playback
            // stood.
            owner.mSeek = owner.mediaPlayer.getCurrentPosition();
            owner.mediaPlayer.stop();
        }
    }


}
