/*
 * Job that the MoneyNative constructor runs once on its scheduler. It creates a ConfigManager for
 * the context and appId and starts it. The callback passed in, which is the MoneyNative itself,
 * later receives onConfigLoaded.
 */
package com.zentetec.natives;

import android.content.Context;

import com.zentetec.natives.config.ConfigCallback;
import com.zentetec.natives.config.ConfigManager;

/**
 * @brief
   该类主要是获取相应的广告联盟参数
 */
final class ConfigFetchTask implements Runnable {
    private Context context;
    private String appId;
    private ConfigCallback listener;

    public ConfigFetchTask(MoneyNative moneyNative, Context context, String appId,
            ConfigCallback callback) {
        this.context = context;
        this.appId = appId;
        this.listener = callback;
    }

    /**
     * 请求相应的广告联盟参数
     */
    public final void run() {
    	ConfigManager manager = new ConfigManager(this.context, this.appId, this.listener);
        manager.start();
    }
}
