package com.zentetec.adview;

import android.view.View;
import android.view.animation.Animation;

/**
 * Sets the target to GONE once the animation ends, so it stops taking layout space.
 */
final class PressedIconAnimationListener implements Animation.AnimationListener {

	private View target;

	PressedIconAnimationListener(MoneyWebView webView, View target) {
		this.target = target;
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		target.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
