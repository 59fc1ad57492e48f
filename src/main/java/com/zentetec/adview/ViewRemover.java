package com.zentetec.adview;

import android.view.View;

/**
 * Helper class used when we need to remove a view from
 * its parent.
 */
	final class ViewRemover implements Runnable {

		private MoneyLayout layout;
		private View view;

		/**
		 * Instantiates a new view remover.
		 *
		 * @param layout the layout the view is removed from
		 * @param view the view that needs to get removed from its parent
		 */
		public ViewRemover(MoneyLayout layout, View view) {
			this.layout = layout;
			this.view = view;
		}

		/** {@inheritDoc} */
		@Override
		public final void run() {
			// A null view is ignored. Hiding first makes the view disappear even if it is not a
			// direct child of layout.
			if (view != null) {
				view.setVisibility(View.GONE);
				layout.removeView(view);
			}
		}
		
	}
