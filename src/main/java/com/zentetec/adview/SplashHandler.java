/*
 * Turns the splash controller's message codes into actions on the thread whose Looper it was built
 * on. Code 1 reports an impression and success. Code 2 cancels the timer and reports failure with
 * the container. Code 3 attaches the image view to fill its container. Code 5 cancels the timer
 * and calls playEnd at most once.
 */
package com.zentetec.adview;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.zentetec.util.L;

/**
 * SplashHandler.
 */
	final class SplashHandler extends Handler {
		private SplashAdController splashAd;

		SplashHandler(SplashAdController ad) {
			super();
			this.splashAd = ad;
		}

		/** {@inheritDoc} */
		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				L.d("Splashy SDK", "splashy splash  AdSuccess");
				splashAd.splashCore.reportImpression(splashAd.activity, splashAd.ration);

				if (splashAd.listener != null) {
					splashAd.listener.requestAdSuccess(null, splashAd.adType);
				}
				break;
			case 2:
				L.d("Splashy SDK", "splashy splash AdFail");
				if (splashAd.timer != null && splashAd.timerTask != null) {
					splashAd.timer.cancel();
				}
				if (splashAd.listener != null) {
					splashAd.listener.requestAdFail(splashAd.containerView);
				}
				break;
			case 3:
				// Ad types 9 and 48 use specialContainer when one is given. Otherwise the image
				// goes to containerView, and if that is also null the image is never attached.
				if (splashAd.specialContainer != null
						&& ((splashAd.adType == 9) || (splashAd.adType == 48))) {
					splashAd.specialContainer.addView(splashAd.imageView,
							new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
									ViewGroup.LayoutParams.FILL_PARENT));
				} else {
					if (splashAd.containerView != null) {
						splashAd.containerView.addView(splashAd.imageView, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.FILL_PARENT));
					}
				}
				break;
			case 5:
				if (splashAd.timer != null && splashAd.timerTask != null) {
					splashAd.timer.cancel();
				}
				L.d("Splashy SDK", "splashy splash  jump");
				if (splashAd.listener != null) {
					// The timeout, the jump and a click error can each send 5, so jumped keeps
					// playEnd to a single call.
					if (!splashAd.jumped) {
						splashAd.jumped = true;
						splashAd.listener.playEnd();
					}
				}
				break;
			}
		}

	}
