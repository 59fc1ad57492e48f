/*
 * Background loop that runs while the dialog's countdown flag is set. Once a second it posts the
 * remaining time to the dialog's handler and advances the elapsed-seconds counter.
 */
package com.zentetec.adview;

//count down thread
public final class CountdownThread extends Thread {
	private ShowFullScreenDialog dialog;
	public CountdownThread(ShowFullScreenDialog dialog) { 
		this.dialog=dialog;
		}

	public final void run() {
		try {
			while (dialog.countdownRunning) {
				try {
					// The remaining milliseconds are posted before the increment. With
					// countdownMillis 3000 the values 3000, 2000, 1000 and 0 go out, and
					// elapsedSeconds becomes 4 right after 0 is posted.
					dialog.handler.post(new CountdownUpdater(dialog,
							dialog.countdownMillis - dialog.elapsedSeconds * 1000));
					dialog.elapsedSeconds++;
					CountdownThread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
		}
	}

}
