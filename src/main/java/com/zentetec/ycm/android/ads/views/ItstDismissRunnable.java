/*
 * Closes the interstitial by dismissing its dialog directly; non-MRAID ads use this.
 */
package com.zentetec.ycm.android.ads.views;

final class ItstDismissRunnable implements Runnable{

	private ItstDialog owner;
	
	ItstDismissRunnable(ItstDialog owner) {
		this.owner = owner;
	}

	@Override
	public  final void run() {
		owner.dismiss();
	}
}
