/*
 * Adapts banner controller events to the public AdBannerListener and passes the owning AdView
 * along with each one. The listener field is read again at every event, so a listener set after
 * construction still receives events, and when none is set the events are dropped.
 */
package com.zentetec.ycm.android.ads.api;

import com.zentetec.ycm.android.ads.conListener.AdBannerControllerListener;

final class BannerEventRelay implements AdBannerControllerListener {
	private AdView view;

	BannerEventRelay(AdView container) {
		this.view = container;
	}
	
	@Override
	public final void onBannerFailedToReceiveAd() {
		if (view.mBannerListener != null) {
			view.mBannerListener.onFailedToReceiveAd(view);
		}		
	}
	@Override
	public final void onBannerReceived() {
		if (view.mBannerListener != null) {
			view.mBannerListener.onReceiveAd(view);
		}
	}
	@Override
	@Deprecated
	public final void onClickBanner() {
		if (view.mBannerListener != null) {
			view.mBannerListener.onClickBanner(view);
		}
	}
}
