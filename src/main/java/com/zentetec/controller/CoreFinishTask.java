package com.zentetec.controller;

import android.view.ViewGroup;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.adview.MoneyLayout;

import java.lang.ref.WeakReference;

/**
 * Finishes a dropped adapter and takes its view out of the layout; either may be null.
 */
final class CoreFinishTask implements Runnable {
	private WeakReference<MoneyAdapter> ref;
	private ViewGroup view;
	private MoneyLayout layout;

	CoreFinishTask(WeakReference<MoneyAdapter> ref, ViewGroup view, MoneyLayout layout) {
		this.ref = ref;
		this.view = view;
		this.layout = layout;
	}

	@Override
	public final void run() {
		if (view != null && layout != null) {
			layout.removeView(view);
		}
		if (ref != null) {
			MoneyAdapter adapter = ref.get();
			if (adapter != null) {
				adapter.finish();
				adapter.clearCache();
			}
			ref.clear();
		}
	}
}
