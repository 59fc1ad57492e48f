/*
 * Runnable that, when run, starts the adapter's JS handshake through handshakeJs.
 */
package com.zentetec.adp.adapters;

/**
 * 开启仿sdk请求
 * 
 * S2sAdapterTask.java
 *
 */
final class S2sAdapterTask implements Runnable {
	private MoneyS2sAdapter adapter;

	S2sAdapterTask(MoneyS2sAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.handshakeJs();
	}

}
