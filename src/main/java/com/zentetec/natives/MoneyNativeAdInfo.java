package com.zentetec.natives;

import android.view.ViewGroup;

import com.zentetec.natives.adapters.MoneyNativeAdapterListener;

import java.util.HashMap;

/**
 * One native ad handed to the host in onRequestNativeAdSuccess. The host reads its content by the
 * MoneyNativeKey keys, calls attachAdView once it shows the ad (the impression is counted) and
 * clickAd when the user taps it (the click is counted; the host opens the link).
 */
public class MoneyNativeAdInfo {
	private HashMap<String, Object> content;
	private MoneyNativeAdapterListener listener;

	public void setContent(HashMap<String, Object> content) {
		this.content = content;
	}

	public HashMap<String, Object> getContent() {
		return content;
	}

	public void setMoneyNativeAdapterListener(MoneyNativeAdapterListener listener) {
		this.listener = listener;
	}

	public void attachAdView(ViewGroup adContainer) {
		if (listener != null) {
			listener.onAttachAdView(adContainer);
		}
	}

	public void clickAd() {
		if (listener != null) {
			listener.onClickAd();
		}
	}
}
