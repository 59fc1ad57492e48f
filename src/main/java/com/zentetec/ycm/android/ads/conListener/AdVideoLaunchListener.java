/*
 * Serializable callbacks for video playback outcomes and for the Parse and Resume pair around its
 * landing page.
 */
package com.zentetec.ycm.android.ads.conListener;

import java.io.Serializable;

public interface AdVideoLaunchListener extends Serializable{
	void videoFailedToPlay();
	void videoPlay();
	void videoFinish();
	void videoLandingPageParse();
	void videoLandingPageResume();
}
