/*
 * Adapts interstitial controller events to the AdInterstitialListener held by the owning
 * AdInterstitial. Every method has the same name on both sides and carries no data. The listener
 * field is read at the time of each event, so a listener set after construction still takes
 * effect, and when the field is null the event is simply not delivered.
 */
package com.zentetec.ycm.android.ads.api;

import com.zentetec.ycm.android.ads.conListener.AdItstControllerListener;

final class InterstitialEventRelay implements AdItstControllerListener {
	private AdInterstitial interstitial;

	InterstitialEventRelay(AdInterstitial container) {
		this.interstitial = container;
	}
	
	@Override
	public final void onClickItst() {
		if(interstitial.mItstListener != null){
			interstitial.mItstListener.onClickItst();
		}
	}
	@Override
	public final void onCloseItst() {
		if(interstitial.mItstListener != null){
			interstitial.mItstListener.onCloseItst();
		}		
	}
	@Override
	public final void onDisplayItst() {
		if(interstitial.mItstListener != null){
			interstitial.mItstListener.onDisplayItst();
		}	
	}
	@Override
	public final void onFailedToReceiveItstAd() {
		if(interstitial.mItstListener != null){
			interstitial.mItstListener.onFailedToReceiveItstAd();
		}	
	}
	@Override
	public final void onReceivedItstAd() {
		if(interstitial.mItstListener != null){
			interstitial.mItstListener.onReceivedItstAd();
		}		
	}
}
