/*
 * A runnable that, when run, loads configuration through a new ConfigSource built on the given
 * splash.
 */
package com.zentetec.splash;

import com.zentetec.controller.adsmogoconfigsource.ConfigSource;

final class ConfigFetchTask implements Runnable {

	private MoneySplash splash;

	ConfigFetchTask(MoneySplash splash) {
		this.splash = splash;
	}

	@Override
	public final void run() {
		new ConfigSource(splash).load();
	}
}
