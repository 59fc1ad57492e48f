/*
 * Callback interface for landing-page navigation, close, expand/unexpand and share actions; only
 * `OnShare` receives the `Activity`.
 */
package com.zentetec.ycm.android.ads.listener;

import android.app.Activity;

public interface OnLandingPageListener {
	void OnBack();

	void OnClose();

	void OnExpand();

	void OnForward();

	void OnShare(Activity activity);
	
	void OnShareJSInit();

	void OnUnExpand();
}
