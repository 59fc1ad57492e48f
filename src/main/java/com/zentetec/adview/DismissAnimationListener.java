/*
 * Dismisses the share popup once its exit animation ends, so the slide-out plays fully before the
 * window goes away.
 */
package com.zentetec.adview;

import android.view.animation.Animation;

final class DismissAnimationListener implements Animation.AnimationListener {
	private SharePopup popup;
	DismissAnimationListener(SharePopup popup) {
		this.popup=popup;
	}
	
	public final void onAnimationStart(Animation animation) {
	}

	public final void onAnimationEnd(Animation animation) {
		popup.dismiss();
	}
	public final void onAnimationRepeat(Animation animation) {
	}

}
