/*
 * When playback reaches the end, logs it and dismisses the player dialog, so the video closes
 * without any user action.
 */
package com.zentetec.ycm.android.ads.views;

import android.media.MediaPlayer;

import com.zentetec.ycm.android.ads.util.LogUtil;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	private AdVideoDialogPlayer player = null;
	VideoCompletionListener(AdVideoDialogPlayer player){
		this.player = player;
	}
	@Override
	public final void onCompletion(MediaPlayer mp) {
		LogUtil.addLog("onCompletion");
		player.dismiss();
	}

}
