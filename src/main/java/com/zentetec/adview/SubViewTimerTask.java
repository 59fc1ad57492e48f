package com.zentetec.adview;

import android.view.ViewGroup;

import java.util.TimerTask;

/**
 * ViewGroup hide timer task. <br/>
 * Hide target view from parent view after the timer expired.  [用定时器方式移除容器]
 *
 */
	final class SubViewTimerTask extends TimerTask {

		private MoneyLayout layout;
		private ViewGroup container;

		/**
		 * Constructor Method.
		 *
		 * @param layout current MoneyLayout obj.
		 * @param container the target view.
		 */
		SubViewTimerTask(MoneyLayout layout, ViewGroup container) {
			super();
			this.layout = layout;
			this.container = container;
		}

		@Override
		public final void run() {
			// This runs on the Timer thread. Refreshing stops here, and the removal is posted
			// because views may only change on their own thread.
			layout.cancelRefreshTimer();
			layout.handler.post(new ViewRemover(layout, container));
		}
		
	}
