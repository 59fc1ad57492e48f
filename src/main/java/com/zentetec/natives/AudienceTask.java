/*
 * Background job that MoneyNative schedules once, after the first usable config arrives. It builds
 * an AudienceSender from that config and the owner's activity, then sends audience data for the
 * owner's appId.
 */
package com.zentetec.natives;

import com.zentetec.natives.audience.AudienceSender;
import com.zentetec.natives.config.MoneyNativeConfigData;

/**
 * @brief
   该类主要发送audience
 */
final class AudienceTask implements Runnable {
	private MoneyNativeConfigData configData;
	private MoneyNative owner;

	public AudienceTask(MoneyNative moneyNative,
			MoneyNativeConfigData configData) {
		this.owner = moneyNative;
		this.configData = configData;
	}

	@Override
	public final void run() {
		
		AudienceSender sender = new AudienceSender(this.configData, this.owner.activity);
		sender.sendAudience(owner.appId);
	}

}
