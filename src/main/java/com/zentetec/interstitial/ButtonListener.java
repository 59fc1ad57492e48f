/*
 * Handles clicks and touches for the dialog's two buttons, which it tells apart by view id. A
 * click on id 1 dismisses the shared static dialog and calls onLeftClick; a click on any other id
 * dismisses it and calls onRightClick. On touch, a press gives the button an opaque darker grey
 * background and a release gives it back its transparent one.
 */
package com.zentetec.interstitial;

import android.view.MotionEvent;
import android.view.View;

/** 
* <strong>Note:</strong> 对话框按钮的点击与按下效果.
*/ 
final class ButtonListener implements View.OnClickListener, View.OnTouchListener {
	private InterstitialAdDialog owner;
	ButtonListener(InterstitialAdDialog owner){
		this.owner = owner;
	}
	@Override
	public final void onClick(View view) {
		if (view.getId() == 1) {
			InterstitialAdDialog.dialog.dismiss();
			owner.listener.onLeftClick();
		}else {
			InterstitialAdDialog.dialog.dismiss();
			owner.listener.onRightClick();
		}
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {

		if (v.getId() == 1) {
			if (event.getAction()==MotionEvent.ACTION_UP) {
				owner.leftButton.setBackgroundDrawable(InterstitialAdDialog.createRoundedDrawable("left",25,0,238,238,238));
			}
			if (event.getAction()==MotionEvent.ACTION_DOWN) {
				owner.leftButton.setBackgroundDrawable(InterstitialAdDialog.createRoundedDrawable("left",25,255,215,215,215));
			}
		}else if (v.getId() == 2) {

			if (event.getAction()==MotionEvent.ACTION_UP) {
				owner.rightButton.setBackgroundDrawable(InterstitialAdDialog.createRoundedDrawable("right",25,0,238,238,238));
			}
			if (event.getAction()==MotionEvent.ACTION_DOWN) {
				owner.rightButton.setBackgroundDrawable(InterstitialAdDialog.createRoundedDrawable("right",25,255,215,215,215));
			}
		}		
		// Returning false leaves the touch event unconsumed, so the click listener still fires
		// after the press effect.
		return false;
	}
}
