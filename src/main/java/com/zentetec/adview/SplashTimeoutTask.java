/*
 * Timer task that sends message 5 to end the splash when the display time runs out.
 */
package com.zentetec.adview;

import android.os.Message;

import java.util.TimerTask;

	final class SplashTimeoutTask extends TimerTask {
		
		private SplashAdController splashAd;

		SplashTimeoutTask(SplashAdController splashAdCtroller) {
			super();
			this.splashAd = splashAdCtroller;
		}

		@Override
		public final void run() {
			Message msg = new Message();
			msg.what = 5;
			splashAd.handler.sendMessage(msg);
		}
		
	}
