/*
 * Runs finish and then clearCache on a weakly held MoneyAdapter, skipping both if it is already
 * gone, then clears the reference so later runs do nothing.
 */
package com.zentetec.adp.adapters;

import com.zentetec.adapter.MoneyAdapter;

import java.lang.ref.WeakReference;

final class FinishAdapterTask implements Runnable {
	/**
	 * A weak reference keeps this queued task from holding the adapter alive.
	 */
	private WeakReference ref;

	FinishAdapterTask(NetworkChainHandler core, WeakReference referTemp) {
		this.ref = referTemp;
	}

	@Override
	public final void run() {
		if (this.ref != null) {
			MoneyAdapter mAdapter = (MoneyAdapter) this.ref.get();
			if (mAdapter != null) {
				mAdapter.finish();
				mAdapter.clearCache();
			}
			this.ref.clear();
		}
	}
}
