/*
 * Callbacks an AdInterstitial user implements; InterstitialEventRelay forwards each one unchanged.
 */
package com.zentetec.ycm.android.ads.api;

/**
 * 对外接口，插屏广告的回调事件。
 **/
public interface AdInterstitialListener {
	
	void onFailedToReceiveItstAd();
	
	void onReceivedItstAd();
	
	void onCloseItst();
	
	void onClickItst();
	
	void onDisplayItst();
}
