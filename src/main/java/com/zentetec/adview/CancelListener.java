/*
 * When the full-screen dialog is cancelled, this stops orientation tracking and the countdown,
 * then tells the adapter whether the countdown ran out.
 */
package com.zentetec.adview;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
	private ShowFullScreenDialog dialog;
	CancelListener(ShowFullScreenDialog dialog){
		this.dialog=dialog;
	}
	
	@Override
    public final void onCancel(DialogInterface dialogInterface) {
		if (dialog.orientationListener != null) {
			dialog.orientationListener.disable();
		}
		if (dialog.countdownRunning == true) {
			dialog.stopCountdownThread(false);
		}
		if (dialog.interstitialAdapter != null) {
			// This is true only once the counter has passed the end by one tick. With
			// countdownMillis 5000, elapsedSeconds 6 gives 5 - 6 = -1. A zero countdownMillis
			// always reports false.
			if(dialog.countdownMillis!=0&&(dialog.countdownMillis/1000 - dialog.elapsedSeconds == -1)){
				dialog.interstitialAdapter.sendInterstitialCloseed(true);
			}else{
				dialog.interstitialAdapter.sendInterstitialCloseed(false);
			}
		}
		dialog.stopCountdownThread(0);
	}
}
