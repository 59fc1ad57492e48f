/*
 * On touch-down, notifies the listener, records the position and the delay since the dialog was
 * shown, then opens the click URL; the touch is never consumed.
 */
package com.zentetec.ycm.android.ads.controller;

import android.view.MotionEvent;
import android.view.View;

import com.zentetec.ycm.android.ads.conListener.AdOnTouchListener;

final class VideoTouchListener implements AdOnTouchListener{
	
	private AdVideoController controller;
	
	VideoTouchListener(AdVideoController controller){
		this.controller = controller;
	}

	
	 @Override
	 public final boolean onTouch(View v, MotionEvent event) {
		
		 if (event.getAction() == MotionEvent.ACTION_DOWN) {
			
			 if (controller.mControllerListener != null) {
				
				 controller.mControllerListener.onClickVideo();
			 }
			 controller.pst = event.getX() + "," + event.getY();
			 controller.dts = String.valueOf(System.currentTimeMillis() - controller.beginShowTime);
			 // Needs mData to be set, because a null mData throws here, outside onClickVideo's
			 // try.
			 controller.onClickVideo(controller.mData.getClickUrl());

		 }

		 return false;
	}
}
