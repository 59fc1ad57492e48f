package com.zentetec.adp.adapters;

import android.view.MotionEvent;
import android.view.View;


final class BeiJingMobileTouchListener implements View.OnTouchListener {
	
	private BeiJingMobileInterstitialApiAdapter adapter;
	
	BeiJingMobileTouchListener(BeiJingMobileInterstitialApiAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			adapter.handleClick();
		}
		return false;
	}
}
