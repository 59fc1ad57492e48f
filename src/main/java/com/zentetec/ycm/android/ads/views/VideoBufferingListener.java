/*
 * Receives MediaPlayer buffering updates and ignores both the player argument and every percent
 * value.
 */
package com.zentetec.ycm.android.ads.views;

import android.media.MediaPlayer;

final class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

	VideoBufferingListener(AdVideoDialogPlayer player){
	}
	@Override
	public final void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

}
