/*
 * Listens to a layout transition. While the animation runs, the owner is disabled. When it ends,
 * the owner is re-enabled. If a refresh timer exists, the timer is cancelled, the old container is
 * hidden and a DelayedPostTask removes it 50 ms later. Any nonzero transition result then starts a
 * short rotation wobble on the owner.
 */
package com.zentetec.adview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.zentetec.natives.util.MoneyScreenCalc;

import java.util.Timer;

/**
 * Animation Listener
 * 
 * 
 */
final class RotateAnimListener implements Animation.AnimationListener {

	ViewGroup target;
	final MoneyLayout owner;

	/**
	 * Constructor
	 * 
	 * @param adsMogoLayout
	 *            owning layout
	 * @param target
	 *            container
	 */
	public RotateAnimListener(MoneyLayout adsMogoLayout, ViewGroup target) {
		this.owner = adsMogoLayout;
		// With a null target, no sub view timer is started and nothing is hidden or removed when
		// the animation ends.
		if (target != null) {
			this.target = target;
			MoneyLayout.startSubViewTimer(owner, target);
		}
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.setEnabled(true);
		// Hiding and the delayed removal happen only when a refresh timer is present.
		if (owner.refreshTimer != null) {
			owner.cancelRefreshTimer();
			if (target != null) {
				target.setVisibility(View.GONE);
				Timer timer = new Timer();
				timer.schedule(new DelayedPostTask(this), 50);
			}
		}
		int animationType = owner.getTransitionResult();
		// A transition result of 0 ends the method without any wobble.
		if (animationType == 0) {
			return;
		} else {
			Activity activity = owner.activityReference.get();
			int width = owner.getWidth();
			int height = owner.getHeight();
			double density = MoneyScreenCalc.getDensity(activity);
			// fall back to a 320x50 dp size while the layout is not measured yet
			if (width < 10) {
				width = MoneyScreenCalc.convertToScreenPixels(320, density);
			}
			if (height < 10) {
				height = MoneyScreenCalc.convertToScreenPixels(50, density);
			}
			Animation anim = null;
			// Every nonzero result builds the same wobble. It rotates from -5 to 5 degrees around
			// the centre, 50 ms per pass with 6 reversing repeats, so 7 passes take about 350 ms.
			// For example, a 640x100 pixel owner pivots at (320, 50).
			switch (animationType) {
			case 1:
				anim = new RotateAnimation(-5.0f, 5.0f, width / 2, height / 2);
				anim.setRepeatCount(6);
				anim.setRepeatMode(Animation.REVERSE);
				anim.setDuration(50);
				break;
			default:
				anim = new RotateAnimation(-5.0f, 5.0f, width / 2, height / 2);
				anim.setRepeatCount(6);
				anim.setRepeatMode(Animation.REVERSE);
				anim.setDuration(50);
				break;
			}
			owner.startAnimation(anim);
		}

	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		owner.setEnabled(false);
	}
}
