/*
 * On a banner touch-down, records the touch position and delay, and routes image-banner clicks to
 * the controller.
 */
package com.zentetec.ycm.android.ads.controller;

import android.view.MotionEvent;
import android.view.View;

import com.zentetec.ycm.android.ads.conListener.AdOnTouchListener;
import com.zentetec.ycm.android.ads.util.LogUtil;

final class BannerTouchListener implements AdOnTouchListener{
	
	 private AdBannerController controller;
	 
	 BannerTouchListener(AdBannerController controller){
		 this.controller = controller;
	 }

	@Override
     public final boolean onTouch(View v, MotionEvent event) {
		LogUtil.addLog("banner ontouch");
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// pst is "x,y" as floats, for example "12.0,34.5". dts is the milliseconds since
			// beginShowTime: 1000 and 3500 give "2500".
			controller.pst = event.getX() + "," + event.getY();
			controller.dts = String.valueOf(System.currentTimeMillis() - controller.beginShowTime);
			if (controller.mControllerListener != null) {
				controller.mControllerListener.onClickBanner();
			}
			// onClickBanner fires for every banner type, but only img banners open the click URL
			// here.
			if (controller.mAdMateriadl.getcType().equalsIgnoreCase("img") && controller.mData!=null) {
				controller.onClickBanner(controller.mData.getClickUrl());
			}

		}

		return false;	
	}

}
