/*
 * Adapts video controller events to the AdVideoListener held by the owning AdVideo. The listener
 * field is read again at every event, so a later setAdVideoListener call takes effect and a null
 * listener discards events. Click, play-failure, finish and play events keep their names, while
 * the two receive events are renamed.
 */
package com.zentetec.ycm.android.ads.api;

import com.zentetec.ycm.android.ads.conListener.AdVideoControllerListener;

final class VideoEventRelay implements AdVideoControllerListener {
	private AdVideo video;

	VideoEventRelay(AdVideo container) {
		this.video = container;
	}
	
	@Override
	public final void onClickVideo() {
		if(video.mVideoListener != null){
			video.mVideoListener.onClickVideo();
		}
	}
	@Override
	public final void onFailedToPlayVideoAd() {
		if(video.mVideoListener != null){
			video.mVideoListener.onFailedToPlayVideoAd();
		}
	}
	@Override
	public final void onFinishVideo() {
		if(video.mVideoListener != null){
			video.mVideoListener.onFinishVideo();
		}
	}
	@Override
	public final void onPlayVideoAd() {
		if(video.mVideoListener != null){
			video.mVideoListener.onPlayVideoAd();
		}
	}
	/**
	 * onVideoFailedToReceiveAd maps to onFailedToReceiveVideoAd, and onVideoReceived maps to
	 * onReceiveVideoAd.
	 */
	@Override
	public final void onVideoFailedToReceiveAd() {
		if(video.mVideoListener != null){
			video.mVideoListener.onFailedToReceiveVideoAd();
		}
	}
	@Override
	public final void onVideoReceived() {
		if(video.mVideoListener != null){
			video.mVideoListener.onReceiveVideoAd();
		}
	}
}
