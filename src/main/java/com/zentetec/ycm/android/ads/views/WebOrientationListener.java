/*
 * Watches raw orientation angles and calls the web view's onOrientationChange only when the
 * configuration orientation differs from lastOrientation. That value is recorded first, so many
 * angle events produce just one call per switch.
 */
package com.zentetec.ycm.android.ads.views;

import android.content.Context;
import android.view.OrientationEventListener;

final class WebOrientationListener extends OrientationEventListener {
	private AdWebView webView = null;
	WebOrientationListener(AdWebView view,Context context){
		super(context);
		webView = view;
	}
	@Override
	public final void onOrientationChanged(int clocksense) {
		int orientation = webView.context.getResources().getConfiguration().orientation;
		if(orientation != webView.lastOrientation){
			synchronized(this){
				webView.lastOrientation = orientation;
				webView.onOrientationChange(orientation);
			}
		}
	}

}
