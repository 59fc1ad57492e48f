/*
 * Callbacks a host sets on AdFsController through setAdFsControllerListener to follow receipt,
 * display, click, finish and landing-page events.
 */
package com.zentetec.ycm.android.ads.conListener;

public interface AdFsControllerListener {
	void onFsReceived();
	void onFsFailedToReceiveAd();
	void onDisplayFullScreenAd();
	void onFinishFullScreenAd();
	void onClickFullScreenAd();
	void onEndFullScreenLandpage();
	void onStartFullScreenLandPage();
}
