package com.zentetec.adp.adapters;


final class BeiJingStringRunnable implements Runnable {
	private BeiJingMobileInterstitialApiAdapter adapter;
	private String data;

	public BeiJingStringRunnable(BeiJingMobileInterstitialApiAdapter adapter, String data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public final void run() {
		BeiJingMobileInterstitialApiAdapter
				.access$3800(this.adapter, this.data);
	}
}
