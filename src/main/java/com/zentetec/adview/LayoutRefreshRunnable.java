package com.zentetec.adview;

/**
 * Refresh runnable handler. [刷新线程]
 */
	final class LayoutRefreshRunnable implements Runnable {
		
		/** 当前要刷新的XML布局. */
		private MoneyLayout layout;

		/**
		 * 使用自身构造方法.
		 *
		 * @param layout a{@link com.zentetec.adview.MoneyLayout} object.
		 */
		LayoutRefreshRunnable(MoneyLayout layout) {
			this.layout = layout;
		}

		@Override
		public final void run() {
			// Only delegates, so scheduleRefresh runs on whatever thread runs this runnable.
			layout.scheduleRefresh();
		}
	}
