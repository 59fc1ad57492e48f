/*
 * Wraps the listener an app gives for one native ad and adds statistics. Each event is forwarded
 * to the wrapped listener first, then reported through the adapter with this ad's AdsCount. The
 * show and click flags inherited from the parent let each kind of report go out at most once per
 * wrapper, while the forwarded callbacks fire every time.
 */
package com.zentetec.natives.adapters;

import android.view.ViewGroup;

import com.zentetec.natives.statistics.AdsCount;
import com.zentetec.util.L;

/**
 * 本类设置Adapter监听，统计相关数据
 */
final class CountingAdListener extends MoneyNativeAdapterCountListeneParent implements MoneyNativeAdapterListener {
	
	private AdsCount count;
	private MoneyNativeCustomEventPlatformAdapter adapter;
	private MoneyNativeAdapterListener listener;
	
    public CountingAdListener(MoneyNativeCustomEventPlatformAdapter adapter, AdsCount adsCount, MoneyNativeAdapterListener adsMogoNativeAdapterListener) {
		super();
		this.adapter = adapter;
		this.count = adsCount;
		this.listener = adsMogoNativeAdapterListener;
	}

	@Override
	public final void onAttachAdView(final ViewGroup adContainer) {
		
        if (listener != null) {
        	listener.onAttachAdView(adContainer);
        }
        // Cleared after the first report, so a second attach only logs.
        if(isSendShow)
        {
        	adapter.sendOnAttachAdView(count);
        	isSendShow = false;
        }
        else
        {
        	 L.d("ExampleAds SDK", "Do not send OnAttachAdView");
        }
	}

	@Override
	public final void onClickAd() {
		if (listener != null) 
		{
			listener.onClickAd();
		}
		if(isSendClick)
		{
			adapter.sendonClickAd(count);
			isSendClick = false;
		}
		else
        {
        	 L.d("ExampleAds SDK", "Do not send onClickAd");
        }
	}

}
