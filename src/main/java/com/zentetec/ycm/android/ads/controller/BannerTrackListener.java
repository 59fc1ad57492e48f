/*
 * Translates banner tracking callbacks into report codes: each of the fourteen methods calls
 * SendTrack with its own fixed code. The area-click callbacks use 97 to 100, and the rest use 33
 * to 42.
 */
package com.zentetec.ycm.android.ads.controller;

import com.zentetec.ycm.android.ads.conListener.AdBannerTrackListener;

final class BannerTrackListener implements AdBannerTrackListener{
	
	private AdBannerController controller;
	
	BannerTrackListener(AdBannerController controller){
		this.controller = controller;
	}

	@Override
	public final void onBanneMail() {
		controller.SendTrack(36);

	}

	@Override
	public final void onBanneSms() {
		controller.SendTrack(37);

	}

	@Override
	public final void onBannerAreaClickCancle() {
		// Cancel and confirm of an area click report 100 and 99; clicks inside and outside the
		// area report 97 and 98.
		controller.SendTrack(100);

	}

	@Override
	public final void onBannerAreaClickConfirm() {
		controller.SendTrack(99);

	}

	@Override
	public final void onBannerCall() {
		controller.SendTrack(35);

	}

	@Override
	public final void onBannerCreateCalendar() {
		controller.SendTrack(39);

	}

	@Override
	public final void onBannerExpand() {
		controller.SendTrack(41);

	}

	@Override
	public final void onBannerInAreaClick() {
		controller.SendTrack(97);

	}

	@Override
	public final void onBannerOpenLandingPage() {
		controller.SendTrack(34);

	}

	@Override
	public final void onBannerOpenVideo() {
		controller.SendTrack(38);

	}

	@Override
	public final void onBannerOutAreaClick() {
		controller.SendTrack(98);

	}

	@Override
	public final void onBannerResize() {
		controller.SendTrack(40);

	}

	@Override
	public final void onBannerShow() {
		controller.SendTrack(33);

	}

	@Override
	public final void onBannerStorePicture() {
		controller.SendTrack(42);

	}

}
