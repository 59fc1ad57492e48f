package com.zentetec.adview;

import com.zentetec.controller.adsmogoconfigsource.ConfigSource;

import java.lang.ref.WeakReference;

/**
 * Config loading runnable. [初始化配置文件线程]
 * 
 */
	final class ConfigLoadRunnable implements Runnable {
		
		/** The layout reference. */
		private WeakReference<MoneyLayout> layoutRef;

		/**
		 * Instantiates a new config loading runnable with layout.
		 *
		 * @param layoutRef the layout reference
		 */
		public ConfigLoadRunnable(MoneyLayout layout, MoneyLayout layoutRef) {
			// Only the second argument is kept, and only weakly, so this runnable does not keep
			// the layout alive. The first argument is ignored.
			this.layoutRef = new WeakReference<MoneyLayout>(layoutRef);
		}

		@Override
		public final void run() {
			// If the layout has been collected, get() returns null and ConfigSource receives null.
			new ConfigSource(layoutRef.get()).load();
		}
		
	}
