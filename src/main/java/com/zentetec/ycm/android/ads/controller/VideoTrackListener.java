/*
 * Maps video tracking callbacks to report codes, each sending one fixed code through SendTrack:
 * 217 for start, 208 for end, 206 for landing page and 209 for custom close.
 */
package com.zentetec.ycm.android.ads.controller;

import com.zentetec.ycm.android.ads.conListener.AdVideoTrackListener;

final class VideoTrackListener implements AdVideoTrackListener{
	
	private AdVideoController controller;
	
	VideoTrackListener(AdVideoController controller){
		this.controller = controller;
	}

	@Override
	public final void onVideoCustomClose() {
		controller.SendTrack(209);
	}

	@Override
	public final void onVideoEnd() {
		controller.SendTrack(208);

	}

	@Override
	public final void onVideoOpenLandingPage() {
		controller.SendTrack(206);

	}

	@Override
	public final void onVideoStart() {
		controller.SendTrack(217);

	}
	
}
