/*
 * Pauses and resumes banner auto-refresh around the expand, landing-page, video and resize states.
 * Each Parse callback sets its flag on the controller, which BannerRunContent checks before
 * requesting; each Resume callback clears it and calls controller.resume(). resume() is called
 * even while other flags stay set, because the run task still checks them all.
 */
package com.zentetec.ycm.android.ads.controller;

import com.zentetec.ycm.android.ads.conListener.AdBannerLaunchListener;
import com.zentetec.ycm.android.ads.util.LogUtil;

final class BannerLaunchListener implements AdBannerLaunchListener{
	
	private AdBannerController controller;
	
	
     BannerLaunchListener(AdBannerController controller){
		this.controller = controller;
	}

	@Override
	public final void bannerExpandParse() {
		LogUtil.addLog("bannerExpandParse");
		controller.isExpandParse = true;

	}

	@Override
	public final void bannerExpandResume() {
		LogUtil.addLog("bannerExpandResume");

		controller.isExpandParse = false;
		// The flag is cleared before resume() so that the refresh check sees the new state.
		controller.resume();

	}

	@Override
	public final void bannerLandingPageParse() {
		LogUtil.addLog("bannerLandingPageParse");

		controller.isLandingPageParse = true;

	}

	@Override
	public final void bannerLandingPageResume() {
		LogUtil.addLog("bannerLandingPageResume");
		controller.isLandingPageParse = false;
		controller.resume();

	}

	@Override
	public final void bannerPlayVideoParse() {
		LogUtil.addLog("bannerPlayVideoParse");

		controller.isPalyVideoParse = true;

	}

	@Override
	public final void bannerPlayVideoResume() {
		LogUtil.addLog("bannerPlayVideoResume");

		controller.isPalyVideoParse = false;
		controller.resume();

	}

	@Override
	public final void bannerResizeParse() {
		LogUtil.addLog("bannerResizeParse");

		controller.isResizeParse = true;

	}

	@Override
	public final void bannerResizeResume() {
		LogUtil.addLog("bannerResizeResume");

		controller.isResizeParse = false;
		controller.resume();

	}

}
