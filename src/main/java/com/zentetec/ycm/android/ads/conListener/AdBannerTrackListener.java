/*
 * Events reported while a banner is shown and used, from contact and calendar actions to landing
 * page, video and area-click confirmation. AdBannerController hands one to AdContentView and also
 * calls onBannerOpenLandingPage itself.
 */
package com.zentetec.ycm.android.ads.conListener;

public interface AdBannerTrackListener {
	void onBannerShow();
	void onBannerCall();
	void onBanneSms();
	void onBanneMail();
	void onBannerCreateCalendar();
	void onBannerStorePicture();	
	void onBannerExpand();
	void onBannerResize();
	void onBannerOpenLandingPage();// 打开落地页
	void onBannerOpenVideo();//打开视频
	void onBannerInAreaClick();
	void onBannerOutAreaClick();
	void onBannerAreaClickConfirm();
	void onBannerAreaClickCancle();
}
