/*
 * Calls the MoneyLayout core's removeContainer for one container on a separate thread.
 */
package com.zentetec.adview;

import android.view.ViewGroup;

/** [视图移除内核容器线程] */
	final class LayoutRemoveThread extends Thread {
		private MoneyLayout layout;
		private ViewGroup container;
		LayoutRemoveThread(MoneyLayout layout, ViewGroup container) {
			super();
			this.layout = layout;
			this.container = container;
		}

		@Override
		public final void run() {
			layout.core.removeContainer(container);
		}
		
	}
