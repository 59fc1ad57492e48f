/*
 * Starts the share popup's dim-layer fade when the panel's slide-in begins, so the backdrop and
 * panel appear together.
 */
package com.zentetec.adview;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

final class ShowAnimationListener implements Animation.AnimationListener {
	private SharePopup popup;
	ShowAnimationListener(SharePopup popup) {
		super();
		this.popup=popup;
	}

	@Override
	 public final void onAnimationRepeat(Animation arg0) {
	 } 
	 @Override
	 public final void onAnimationStart(Animation arg0) { 
		 // Undoes the GONE set in showFrom and fades the layer from 30% to full opacity. The fade
		 // takes 180 ms, the same duration as the panel's animation set, so both finish together.
		 if (popup.dimLayout != null) {
				popup.dimLayout.setVisibility(View.VISIBLE);
				View dimLayout = popup.dimLayout;
				AlphaAnimation dimAlphaAnimation = new AlphaAnimation(0.3f, 1f);
				dimAlphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
				AnimationSet mDimAnimationSet = new AnimationSet(true);
				mDimAnimationSet.addAnimation(dimAlphaAnimation);
				mDimAnimationSet.setDuration(180);
				dimLayout.startAnimation(mDimAnimationSet);
			}
	 } 
	 @Override
	 public final void onAnimationEnd(Animation arg0) 
	 {
	 }
}
