/*
 * Paired Parse and Resume callbacks for the banner's video, expand, resize and landing-page
 * states. AdBannerController hands its instance to MoneyWebView before it opens a landing page.
 */
package com.zentetec.ycm.android.ads.conListener;

import java.io.Serializable;

public interface AdBannerLaunchListener extends Serializable{
	void bannerPlayVideoParse();
	void bannerPlayVideoResume();
	void bannerExpandParse();
	void bannerExpandResume();
	void bannerResizeParse();
	void bannerResizeResume();
	void bannerLandingPageParse();
	void bannerLandingPageResume();
}
