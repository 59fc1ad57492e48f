/*
 * Callbacks for a video ad's receipt, receive failure, playback start, playback failure, finish
 * and click.
 */
package com.zentetec.ycm.android.ads.conListener;

public interface AdVideoControllerListener {
	void onVideoReceived();
	void onVideoFailedToReceiveAd();
	void onPlayVideoAd();
	void onFailedToPlayVideoAd();
	void onFinishVideo();
	void onClickVideo();
}
