/*
 * Public entry point for a video ad slot. It creates an AdVideoController, wires a VideoEventRelay
 * to it so that controller events reach the current AdVideoListener, and passes showVideo, start
 * and stop straight through to the controller.
 */
package com.zentetec.ycm.android.ads.api;

import android.app.Activity;

import com.zentetec.ycm.android.ads.controller.AdVideoController;

public class AdVideo {
	private AdVideoController mController;
	AdVideoListener mVideoListener;

	public AdVideo(Activity activity, String adSpaceId){
		mController = new AdVideoController(activity, adSpaceId);
		initListener();
	}
	
	private void initListener() {
		mController.setAdVideoControllerListener(new VideoEventRelay(this));
	}

	public void setAdVideoListener(AdVideoListener listener){
		this.mVideoListener = listener;
	}

	/**仅用于显示视频广告层，不负责加载处理*/
	public void showVideo() {
		mController.showVideo();
	}

	public void start(){
		mController.start();
	}

	public void stop(){
		mController.stop();
	}
}
