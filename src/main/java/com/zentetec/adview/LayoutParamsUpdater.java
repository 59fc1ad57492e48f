package com.zentetec.adview;

import android.widget.RelativeLayout;

/**
 * LayoutParams param updater runnable. [布局参数更新线程]
 * 
 */
	final class LayoutParamsUpdater implements Runnable {

		private CloseButtonLayout closeLayout;
		private RelativeLayout.LayoutParams params;

		/**
		 * 构造函数.
		 *
		 * @param closeLayout CLOSE布局
		 * @param params 参数
		 */
		LayoutParamsUpdater(CloseButtonLayout closeLayout,RelativeLayout.LayoutParams params) {
			this.closeLayout = closeLayout;
			this.params=params;
		}

		/** {@inheritDoc} */
		@Override
		public final void run() {
			// Sizes closeButtonLayout inside contentLayout to the centred parent size computed in
			// onSizeChanged.
			closeLayout.contentLayout.updateViewLayout(closeLayout.layout.closeButtonLayout,
			params);
		}
		
	}
