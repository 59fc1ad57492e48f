/*
 * Forwards video playback events to the controller listener, and pauses or resumes the video in
 * the controller's current dialog while a landing page is open. Each call checks for null first,
 * so landing-page events that arrive after stop clears the dialog do nothing.
 */
package com.zentetec.ycm.android.ads.controller;

import com.zentetec.ycm.android.ads.conListener.AdVideoLaunchListener;

final class VideoLaunchListener implements AdVideoLaunchListener{
	
	private AdVideoController controller;
	
	VideoLaunchListener(AdVideoController controller){
		this.controller = controller;
	}

	@Override
	public final void videoFailedToPlay() {
		 if (controller.mControllerListener != null) {
				controller.mControllerListener.onFailedToPlayVideoAd();
		  }
	}

	@Override
	public final void videoFinish() {
		 if (controller.mControllerListener != null) {
				controller.mControllerListener.onFinishVideo();
		  }
	}

	@Override
	public final void videoLandingPageParse() {
		 if(controller.dialog != null){
			 
			 controller.dialog.parseVideo();
		 }
		 
	}

	@Override
	public final void videoLandingPageResume() {
		 if(controller.dialog != null){
			 
			 controller.dialog.resumeVideo();
		 }
	}

	@Override
	public final void videoPlay() {
		 if (controller.mControllerListener != null) {
				controller.mControllerListener.onPlayVideoAd();
		  }
	}

}
