/*
 * Serializable hooks that AdFsController hands to MoneyWebView and FsDialog for landing-page and
 * finish events.
 */
package com.zentetec.ycm.android.ads.conListener;

import java.io.Serializable;

public interface AdFsLaunchListener extends Serializable{
	void fsLandingPageParse();
	void fsLandingPageResume();
	void fsFinish();
}
