/*
 * Public entry point for an interstitial ad slot. It wraps an AdItstController and registers an
 * InterstitialEventRelay, which forwards controller events to the AdInterstitialListener if one is
 * set. showItst, start and stop are final and only delegate to the controller, so subclasses
 * cannot change them.
 */
package com.zentetec.ycm.android.ads.api;

import android.app.Activity;

import com.zentetec.ycm.android.ads.controller.AdItstController;

public class AdInterstitial {
	private AdItstController mController;
	AdInterstitialListener mItstListener;

	public AdInterstitial(Activity activity, String adSpaceId){
		mController = new AdItstController(activity, adSpaceId);
		initListener();
	}

	private void initListener() {
		mController.setAdItstControllerListener(new InterstitialEventRelay(this));
	}

	public void setAdInterstitialListener(AdInterstitialListener listener){
		this.mItstListener = listener;
	}	

	/**仅用于显示插屏广告层，不负责加载处理*/
	public final void showItst() {
		mController.showItst();
	}	

	public final void start(){
		mController.start();
	}

	public final void stop() {
		mController.stop();		
	}

}
