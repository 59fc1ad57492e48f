package com.zentetec.natives.adapters;

import android.view.ViewGroup;

/**
 * @brief  Listner for native advertisement creation event
 */
public interface MoneyNativeAdapterListener {

	/**
	 * 广告视图附加到容器时触发此事件
	 * 
	 * @param adContainer
	 *            广告容器
	 */
	void onAttachAdView(final ViewGroup adContainer);

	/**
	 * 点击广告时触发此事件
	 */
	void onClickAd();

}
