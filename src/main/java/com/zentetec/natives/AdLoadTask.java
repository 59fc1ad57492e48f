/*
 * Runnable that MoneyNative.loadAd posts to its Handler. On its first run it builds the shared
 * MoneyNativeAdController and stores it on the owner. Every run then asks that controller for an
 * ad, using the adn taken from the config data.
 */
package com.zentetec.natives;

import com.zentetec.natives.config.MoneyNativeConfigData;
import com.zentetec.natives.controller.MoneyNativeAdController;

/**
 * @brief
   该类主要处理广告请求
 */
public final class AdLoadTask implements Runnable {

	private MoneyNativeConfigData configData;
	private MoneyNative owner;
	private MoneyNative ownerRef;
	private int adn;

	public AdLoadTask(MoneyNative moneyNative, MoneyNative native1,
			MoneyNativeConfigData configData, int adn) {
		this.owner = moneyNative;
		this.ownerRef = native1;
		this.configData = configData;
		this.adn = adn;
	}

	/**
	 * 调用广告请求的接口，传入广告回传的adn
	 */
	public final void run() {

		if (this.owner.controller == null) {
			this.owner.controller = new MoneyNativeAdController(this.ownerRef,
					this.ownerRef.appId, this.configData, this.owner.activity,
					this.owner.listener);
		}
		this.owner.controller.requestAd(this.adn);
	}
}
