package com.zentetec.adp.adapters;


final class BeiJingMobileShowTask implements Runnable {
	private BeiJingMobileInterstitialApiAdapter adapter;
	private String data;

	public BeiJingMobileShowTask(BeiJingMobileInterstitialApiAdapter adapter, String data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public final void run() {
		this.adapter.displayAd(this.data);
	}
}
