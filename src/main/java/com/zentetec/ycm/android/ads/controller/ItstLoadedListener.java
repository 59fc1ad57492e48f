/*
 * Marks an interstitial as displayed only once its web view finishes loading. It reports the show
 * track, notifies the listener and restarts beginShowTime at that moment.
 */
package com.zentetec.ycm.android.ads.controller;

import com.zentetec.ycm.android.ads.conListener.AdWebViewLoadedListener;

final class ItstLoadedListener implements AdWebViewLoadedListener{
	
	 private AdItstController controller;
	 
	 ItstLoadedListener(AdItstController controller){
		 this.controller = controller;
	 }

	@Override
	public final void onWebViewLoadFinished() {
		 if (null != controller.mAdItstTrackListener) {

			 controller.mAdItstTrackListener.onItstShow();
		 }
		 if (controller.mControllerListener != null) {
				controller.mControllerListener.onDisplayItst();
		 }
		 controller.beginShowTime = System.currentTimeMillis();
	}
	
}
