/*
 * Starts a prepared video only when the player reports a non-zero width and height. It then hides
 * cacheView and, when mSeek is positive, seeks to that saved position, such as the one
 * PlayerSurfaceCallback stores. A zero-sized video is left unstarted with cacheView still visible.
 */
package com.zentetec.ycm.android.ads.views;

import android.media.MediaPlayer;
import android.view.View;

import com.zentetec.ycm.android.ads.util.LogUtil;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	private AdVideoDialogPlayer player = null;
	VideoPreparedListener(AdVideoDialogPlayer player){
		this.player = player;
	}
	@Override
	public final void onPrepared(MediaPlayer mp) {
		if(player.mediaPlayer != null){
			int vWidth = player.mediaPlayer.getVideoWidth();
			int vHeight = player.mediaPlayer.getVideoHeight();
			if((vHeight != 0 && vWidth != 0)){
				LogUtil.addLog("开始播放 mSeek = "+player.mSeek);
				mp.start();
				player.cacheView.setVisibility(View.GONE);
				if(player.mSeek > 0){
					mp.seekTo(player.mSeek);
				}
			}
		}
	}

}
