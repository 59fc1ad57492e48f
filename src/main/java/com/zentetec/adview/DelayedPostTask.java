/*
 * Timer task that posts a ViewRemover for the listener's owner and target onto the owner's
 * handler, so the removal runs on that handler's thread.
 */
package com.zentetec.adview;

import java.util.TimerTask;

/**
 * DelayedPostTask
 * 
 * 
 */
final class DelayedPostTask extends TimerTask {

	private RotateAnimListener owner;

	DelayedPostTask(RotateAnimListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.owner.handler.post(new ViewRemover(owner.owner,
				owner.target));
	}
}
