/*
 * Makes sure the layout has a MoneyCore, creating one from the layout and its listener only when
 * core is null, then calls startRotate(true) on it.
 */
package com.zentetec.adview;

import com.zentetec.controller.MoneyCore;

/**
 * Rotate Starter
 * 
 * 
 */
public final class RotateStarter implements Runnable {

	private MoneyLayout activity;

	/**
	 * Constructor
	 * 
	 * @param cyonConfigLayout
	 *            owning layout
	 */
	public RotateStarter(MoneyLayout cyonConfigLayout) {
		this.activity = cyonConfigLayout;
	}

	/**
	 * Run
	 */
	@Override
	public final void run() {
		// Repeated runs reuse the existing core instead of building a new one.
		if (this.activity.core == null) {
			this.activity.core = new MoneyCore(this.activity, this.activity.listener);
		}
		this.activity.core.startRotate(true);
	}
}
