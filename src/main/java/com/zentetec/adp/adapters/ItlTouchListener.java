package com.zentetec.adp.adapters;

import android.view.MotionEvent;
import android.view.View;

import com.zentetec.adview.MoneyWebView2;

/**
 * Reports touches on the ad page to its js statistics.
 */
final class ItlTouchListener implements View.OnTouchListener {
	private MoneyItlAdapter adapter;

	ItlTouchListener(MoneyItlAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (adapter.adData != null && adapter.webView instanceof MoneyWebView2) {
			MoneyWebView2 webView2 = (MoneyWebView2) adapter.webView;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				webView2.nativeBridge.onTouchDown(event.getX(), event.getY(), adapter.adData.getSid(),
						adapter.adData.getType() + "");
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				webView2.nativeBridge.onTouchUp(event.getX(), event.getY(), adapter.adData.getSid(),
						adapter.adData.getType() + "");
			}
		}
		// The page still gets every touch.
		return false;
	}
}
