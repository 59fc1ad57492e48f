/*
 * Touch hook that receives the view and the event; AdBannerController installs one on its
 * AdContentView.
 */
package com.zentetec.ycm.android.ads.conListener;

import android.view.MotionEvent;
import android.view.View;

public interface AdOnTouchListener {
	boolean onTouch(View v,MotionEvent event);
}
