package com.zentetec.interstitial;

import android.app.Activity;
import android.view.ViewGroup;

import com.zentetec.natives.util.CountryCodeUtil;
import com.zentetec.controller.adsmogoconfigsource.ConfigSource;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.natives.util.MoneyScreenCalc;
import com.zentetec.util.L;

/**
 * Sets up the interstitial's config center (ad type 128, or 8 for the video type 3) and starts
 * loading the config.
 */
final class ConfigSetupTask implements Runnable {
    private MoneyInterstitial interstitial;
    private MoneyInterstitial configInterface;
    private String appId;
    private boolean manualRefresh;
    private int type;
    private ViewGroup viewGroup;

    ConfigSetupTask(MoneyInterstitial interstitial, MoneyInterstitial configInterface, String appId,
                    boolean manualRefresh, int type, ViewGroup viewGroup) {
        this.interstitial = interstitial;
        this.configInterface = configInterface;
        this.appId = appId;
        this.manualRefresh = manualRefresh;
        this.type = type;
        this.viewGroup = viewGroup;
    }

    @Override
    public final void run() {
        // setShowMask may have created the config center already; it is kept.
        if (interstitial.configCenter == null)
            interstitial.configCenter = new MoneyConfigCenter();
        MoneyConfigCenter configCenter = interstitial.configCenter;
        Activity activity = interstitial.getActivityReference().get();
        configCenter.setIsJsCount(false);
        configCenter.setAppid(appId);
        configCenter.setAdType(type == 3 ? 8 : 128);
        configCenter.setManualRefresh(manualRefresh);
        configCenter.setView(viewGroup);
        configCenter.setCountryCode(CountryCodeUtil.getCountryCode(activity));
        configCenter.setPngSize(MoneyScreenCalc.getPngSize(activity));
        L.d_developer("Money SDK", "getInfo start");
        new ConfigSource(configInterface).load();
    }
}
