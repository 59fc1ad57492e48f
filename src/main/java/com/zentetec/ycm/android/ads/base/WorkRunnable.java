package com.zentetec.ycm.android.ads.base;

/**
 * Posted on the AdHandlerThread: runs the controller's RunContent there, if one is set.
 */
final class WorkRunnable implements Runnable {
	private AdHandlerThread handlerThread;

	WorkRunnable(AdHandlerThread handlerThread) {
		this.handlerThread = handlerThread;
	}

	@Override
	public void run() {
		if (handlerThread.runContent != null) {
			handlerThread.runContent.run();
		}
	}
}
