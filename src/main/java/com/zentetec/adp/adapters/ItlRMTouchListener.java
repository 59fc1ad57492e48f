package com.zentetec.adp.adapters;

import android.view.MotionEvent;
import android.view.View;

/**
 * Counts a click when a rich-media ad is pressed.
 */
final class ItlRMTouchListener implements View.OnTouchListener {
	private MoneyItlAdapter adapter;

	ItlRMTouchListener(MoneyItlAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			adapter.sendInterstitialClickCount();
		}
		return false;
	}
}
