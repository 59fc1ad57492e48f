/*
 * Timer task that sends message 5 to the controller's handler to end the splash. It then cancels
 * the one-shot Timer it was given, which ends that timer's thread.
 */
package com.zentetec.adview;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Splash jump timer task.
 */
	final class SplashJumpTask extends TimerTask {
		
		private SplashAdController splashAd;
		private Timer timer;

		SplashJumpTask(SplashAdController splashAdCtroller, Timer timer) {
			super();
			this.splashAd = splashAdCtroller;
			this.timer = timer;
		}

		/** {@inheritDoc} */
		@Override
		public final void run() {
			Message msg = new Message();
			msg.what = 5;
			splashAd.handler.sendMessage(msg);
			timer.cancel();
		}
		
	}
