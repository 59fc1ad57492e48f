/*
 * Ties video playback to the surface lifecycle. When a surface is created and the player is idle,
 * playback starts on it. When the surface is destroyed, the current position is saved to mSeek and
 * playback stops, so VideoPreparedListener can seek back to that position later.
 */
package com.zentetec.ycm.android.ads.views;

import android.view.SurfaceHolder;

final class PlayerSurfaceCallback implements SurfaceHolder.Callback {
	private AdVideoDialogPlayer player = null;
	PlayerSurfaceCallback(AdVideoDialogPlayer player){
		this.player = player;
	}
	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		if(player.mediaPlayer != null && !player.mediaPlayer.isPlaying()) {
			player.play(holder);
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		if(player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
			player.mSeek = player.mediaPlayer.getCurrentPosition();
			player.mediaPlayer.stop();
		}
	}

}
