/*
 * Receives the configuration that ConfigManager resolves, only ever with non-null data.
 */
package com.zentetec.natives.config;

public interface ConfigCallback {
	void onConfigLoaded(MoneyNativeConfigData configData);
}
