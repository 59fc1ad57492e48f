/*
 * Public entry point for a full-screen ad slot. It builds an AdFsController for the activity and
 * ad space ID and registers a FullScreenEventRelay so that controller events reach whichever
 * AdFsListener is currently set. showFs, start and stop are passed straight to the controller.
 */
package com.zentetec.ycm.android.ads.api;

import android.app.Activity;

import com.zentetec.ycm.android.ads.controller.AdFsController;

public class AdFullScreen {
	private AdFsController mController;
	AdFsListener mFsListener;

	public AdFullScreen(Activity activity, String adSpaceId){
		mController = new AdFsController(activity, adSpaceId);
		initListener();
	}

	private void initListener() {
		mController.setAdFsControllerListener(new FullScreenEventRelay(this));
	}

	public void setAdFsListener(AdFsListener listener){
		this.mFsListener = listener;
	}	

	/**仅用于显示全屏广告层，不负责加载处理*/
	public void showFs() {
		mController.showFs();
	}

	public void start(){
		mController.start();
	}

	public void stop(){
		mController.stop();
	}
}
