/*
 * Callbacks set on AdBannerController through setAdBannerControllerListener to report banner
 * receipt and failure.
 */
package com.zentetec.ycm.android.ads.conListener;

public interface AdBannerControllerListener {

	void onBannerReceived();
	void onBannerFailedToReceiveAd();
	@Deprecated
	void onClickBanner();
	
}
