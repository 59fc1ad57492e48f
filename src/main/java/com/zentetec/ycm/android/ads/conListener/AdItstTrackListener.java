/*
 * Tracking events for an Itst ad: showing, contact and calendar actions, picture saving, landing
 * page, video and close.
 */
package com.zentetec.ycm.android.ads.conListener;

public interface AdItstTrackListener {
	/**
	 * 广告是否显示给用户
	 */
	void onItstShow();
	void onItstCall();
	void onItstSms();
	void onItstMail();
	void onItstCreateCalendar();
	void onItstStorePicture();
	void onItstOpenLandingPage();
	void onItstOpenVideo();
	/**
	 * 手动关闭
	 */
	void onItstCustomClose();
}
