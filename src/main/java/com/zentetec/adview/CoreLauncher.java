/*
 * Sends audience data for the given layout through a new AudienceSender each time it runs.
 */
package com.zentetec.adview;

import com.zentetec.controller.audience.AudienceSender;

/**
 * Audience Task
 * 
 * 
 */
final class CoreLauncher implements Runnable {

	private MoneyLayout layout;

	/**
	 * Constructor
	 * 
	 * @param cyonConfigLayout
	 *            owning layout
	 * @param layout
	 */
	public CoreLauncher(MoneyLayout cyonConfigLayout,
			MoneyLayout layout) {
		this.layout = layout;
	}

	@Override	
	public final void run() {
		new AudienceSender(
				layout).sendAudience();
	}
}
