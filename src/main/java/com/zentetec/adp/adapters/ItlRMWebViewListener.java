package com.zentetec.adp.adapters;

import com.zentetec.mriad.view.MoneyRMWebView.MoneyRmViewListener;
import com.zentetec.util.L;

/**
 * Rich-media (MRAID) events of the interstitial: load success or failure is the request result.
 */
final class ItlRMWebViewListener implements MoneyRmViewListener {
	private MoneyItlAdapter adapter;

	ItlRMWebViewListener(MoneyItlAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onAdSucceed() {
		L.d("AdSDK", "s2s Interstitial Rm onAdSucceed");
		adapter.sendInterstitialRequestResult(true);
	}

	@Override
	public void onAdFailure() {
		L.d("AdSDK", "s2s Interstitial Rm onAdFailure");
		adapter.sendInterstitialRequestResult(false);
	}

	@Override
	public void onAdStop() {
	}

	@Override
	public void onAdStart() {
	}

	@Override
	public void handleRequest(String request) {
		L.d("AdSDK", "s2s Interstitial Rm handleRequest");
	}

	@Override
	public boolean onExpand() {
		return false;
	}

	@Override
	public boolean onExpandClose() {
		return false;
	}

	@Override
	public boolean onResize() {
		return false;
	}

	@Override
	public boolean onResizeClose() {
		return false;
	}

	@Override
	public boolean onDefaultClose() {
		return false;
	}
}
