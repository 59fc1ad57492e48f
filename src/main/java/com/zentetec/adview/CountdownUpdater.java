/*
 * Runs on the dialog's handler to show one countdown tick. When less than a whole second remains,
 * it closes the dialog instead.
 */
package com.zentetec.adview;

public final class CountdownUpdater implements Runnable {
	private ShowFullScreenDialog dialog;
	private int remainingSeconds;
	public CountdownUpdater(ShowFullScreenDialog dialog,int remainingSeconds){
		this.dialog=dialog;
		// Holds milliseconds, as computed by the countdown thread.
		this.remainingSeconds=remainingSeconds;
	}
	
	@Override
	public final void run() {
		// Uses integer division. 1999 shows 1, while 999 or less stops the countdown and closes
		// the dialog.
		if (remainingSeconds / 1000> 0) {
			dialog.countdownText.setText("\u5e7f\u544a\u5c06\u5728" + (remainingSeconds / 1000) + "\u79d2\u4ee5\u540e\u5173\u95ed");
		} else {
			dialog.stopCountdownThread(false);
			dialog.closeDialog();
		}
	}
}
