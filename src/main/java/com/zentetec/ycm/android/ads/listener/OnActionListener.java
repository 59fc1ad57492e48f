/*
 * Callback interface that hands the current `Activity` to an implementer when JavaScript
 * initialises and when sharing is requested.
 */
package com.zentetec.ycm.android.ads.listener;

import android.app.Activity;

public interface OnActionListener {
	void OnJSInit(Activity activity);
	
	void OnShare(Activity activity);
}
