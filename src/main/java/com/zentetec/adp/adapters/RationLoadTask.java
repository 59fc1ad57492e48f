/*
 * Runnable holding an adapter and a Ration that, when run, calls the static requestAd with that
 * ration's key.
 */
package com.zentetec.adp.adapters;

import com.zentetec.model.obj.Ration;

final class RationLoadTask implements Runnable {
	private FXrXaXcXtXaXlAdapter adapter;
	private Ration ration;
	
	public RationLoadTask(FXrXaXcXtXaXlAdapter adapter, Ration ration) {
		super();
		this.adapter = adapter;
		this.ration = ration;
	}

	@Override
	public void run() {
		FXrXaXcXtXaXlAdapter.requestAd(adapter, ration.key);
	}
}
