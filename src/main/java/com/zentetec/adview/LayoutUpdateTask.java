package com.zentetec.adview;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Pushes a sub view into a layout
 * 
 * 
 */
public final class LayoutUpdateTask implements Runnable {

	/**
	 * The layout is held weakly so a queued task does not keep it alive. If it has been collected,
	 * run does nothing.
	 */
	private WeakReference<MoneyLayout> layout;
	private ViewGroup container;
	private int mode;
	/**
	 * -3 is the x and y value passed to pushSubView when the three-argument constructor is used.
	 */
	private int x = -3;
	private int y = -3;

	/**
	 * LayoutUpdateTask
	 * 
	 * @param cyonConfigLayout
	 *            MoneyLayout
	 * @param container
	 *            ViewGroup
	 */
	public LayoutUpdateTask(MoneyLayout cyonConfigLayout,
			ViewGroup container, int mode) {
		layout = new WeakReference<MoneyLayout>(
				cyonConfigLayout);
		this.container = container;
		this.mode = mode;
	}

	/**
	 * LayoutUpdateTask
	 * 
	 * @param cyonLayout
	 * @param container
	 * @param mode
	 * @param x
	 * @param y
	 */
	public LayoutUpdateTask(MoneyLayout cyonLayout,
			ViewGroup container, int mode, int x, int y) {
		layout = new WeakReference<MoneyLayout>(cyonLayout);
		this.container = container;
		this.x = x;
		this.y = y;
		this.mode = mode;
	}

	/**
	 * Run
	 */
	@Override
	public final void run() {
		MoneyLayout lay = layout.get();
		if (lay != null) {
			// previousSubView is read when the task runs, not when it was built.
			lay.pushSubView(lay.previousSubView, container, mode, x, y);
		}
	}
}
