/*
 * Loads config through ServiceSourceFast for the layout held in adsMogoLayoutReference, then calls
 * changeAdViewState on the owning layout.
 */
package com.zentetec.adview;

import com.zentetec.controller.adsmogoconfigsource.fast.ServiceSourceFast;

/**
 * Config Task
 * 
 * 
 */
final class ConfigRefresher implements Runnable {

	private MoneyLayout activity;

	/**
	 * Constructor
	 * 
	 * @param cyonConfigLayout
	 *            owning layout
	 */
	ConfigRefresher(MoneyLayout cyonConfigLayout) {
		this.activity = cyonConfigLayout;
	}

	@Override
	public final void run() {
		new ServiceSourceFast(
				activity.adsMogoLayoutReference.get()).load();
		// The state change runs only after load returns on this same thread.
		activity.changeAdViewState();
	}
}
