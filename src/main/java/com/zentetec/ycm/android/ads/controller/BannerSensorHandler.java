/*
 * Relays messages to the banner content view: what 0 loads sensor support, what 1 loads SDK info,
 * and other values reach only the base handler.
 */
package com.zentetec.ycm.android.ads.controller;

import android.os.Handler;
import android.os.Message;

final class BannerSensorHandler extends Handler{
	
	 private AdBannerController controller;
	 
	 BannerSensorHandler(AdBannerController controller){
		 this.controller = controller;
	 }

	@Override
	public final void handleMessage(Message msg) {
		if(msg.what == 0){
			
			controller.mContentView.loadSupportSensor();
		}else if(msg.what == 1){
			
			controller.mContentView.loadSdkInfo();
		}
		super.handleMessage(msg);
	}
	
}
