/*
 * Adapts full-screen controller events to the public AdFsListener held by the owning AdFullScreen.
 * Each method reads the listener field at the moment of the event, so a listener can be set or
 * replaced at any time, and a null listener drops the event. Most events keep their name; the two
 * receive events are renamed, with the Fs prefix moved into a FullScreenAd suffix.
 */
package com.zentetec.ycm.android.ads.api;

import com.zentetec.ycm.android.ads.conListener.AdFsControllerListener;

final class FullScreenEventRelay implements AdFsControllerListener {
	private AdFullScreen screen;

	FullScreenEventRelay(AdFullScreen container) {
		this.screen = container;
	}

	@Override
	public final void onClickFullScreenAd() {
		if(screen.mFsListener != null){
			screen.mFsListener.onClickFullScreenAd();
		}
	}
	@Override
	public final void onDisplayFullScreenAd() {
		if(screen.mFsListener != null){
			screen.mFsListener.onDisplayFullScreenAd();
		}
	}
	@Override
	public final void onEndFullScreenLandpage() {
		if(screen.mFsListener != null){
			screen.mFsListener.onEndFullScreenLandpage();
		}
	}
	@Override
	public final void onFinishFullScreenAd() {
		if(screen.mFsListener != null){
			screen.mFsListener.onFinishFullScreenAd();
		}
	}
	/**
	 * The controller's onFsFailedToReceiveAd becomes the listener's onFailedToReceiveFullScreenAd.
	 */
	@Override
	public final void onFsFailedToReceiveAd() {
		if(screen.mFsListener != null){
			screen.mFsListener.onFailedToReceiveFullScreenAd();
		}
	}
	@Override
	public final void onFsReceived() {
		if(screen.mFsListener != null){
			screen.mFsListener.onReceiveFullScreenAd();
		}
	}
	@Override
	public final void onStartFullScreenLandPage() {
		if(screen.mFsListener != null){
			screen.mFsListener.onStartFullScreenLandPage();
		}
	}
}
