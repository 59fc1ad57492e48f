/*
 * Banner action listener whose constructor ignores its arguments and whose JS-init and share
 * callbacks do nothing.
 */
package com.zentetec.ycm.android.ads.controller;

import android.app.Activity;

import com.zentetec.ycm.android.ads.listener.OnActionListener;

final class BannerActionListener implements OnActionListener{
	
	public BannerActionListener(AdBannerController controller , int type){}

	@Override
	public final void OnJSInit(Activity activity) {
		
	}

	@Override
	public final void OnShare(Activity activity) {
		
	}

}
