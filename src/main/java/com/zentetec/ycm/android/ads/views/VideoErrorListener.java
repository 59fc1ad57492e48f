/*
 * On any playback error, logs it and dismisses the player dialog.
 */
package com.zentetec.ycm.android.ads.views;

import android.media.MediaPlayer;

import com.zentetec.ycm.android.ads.util.LogUtil;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
	private AdVideoDialogPlayer player = null;
	VideoErrorListener(AdVideoDialogPlayer player){
		this.player = player;
	}
	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		LogUtil.addLog("AdVideoDialogPlayer onError");
		player.dismiss();
		// Returning true marks the error as handled, so MediaPlayer does not also call the
		// completion listener.
		return true;
	}

}
