/*
 * Tracking events fired across a video ad's playback and when its landing page opens.
 */
package com.zentetec.ycm.android.ads.conListener;

public interface AdVideoTrackListener {
	/**
	 * 播放开始
	 */
	void onVideoStart();
	/**
	 * 手动关闭
	 */
	void onVideoCustomClose();
	/**
	 * 正常结束
	 */
	void onVideoEnd();
	/**
	 * 打开落地页
	 */
	void onVideoOpenLandingPage();
}
