/*
 * Periodic banner refresh task: while the controller is running and no pause flag is set, it
 * clears data, requests the next ad and reposts itself.
 */
package com.zentetec.ycm.android.ads.controller;

import com.zentetec.ycm.android.ads.base.RunContent;

final class BannerRunContent implements RunContent{

	private AdBannerController controller;
	
	BannerRunContent(AdBannerController controller){
		this.controller = controller;
	}

	@Override
	public final void run() {
		if (controller.isRun && controller.isLandingPageParse == false && controller.isExpandParse == false
				&& controller.isResizeParse == false && controller.isPalyVideoParse == false&& controller.isHiddenParse == false) {

			controller.resetData();
			controller.request(); // request next ad
			// userRefreshTime -1 stops rescheduling; a positive value, for example 30, overrides
			// refreshTime; 0 keeps the current refreshTime.
			if (controller.userRefreshTime != -1) {
				if (controller.userRefreshTime > 0) {
					controller.refreshTime = controller.userRefreshTime;
				}
				if (controller.mRunThread != null) {
					controller.mRunThread.postRunable(controller.refreshTime);
				}

			}
		}
	}
	
}
