package com.zentetec.mriad.controller;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.zentetec.mriad.view.MoneyRMWebView;

/**
 * JavaScript --> Java (Bridge): whether the ad may use the device's location. It may not.
 */
public class MoneyLocationController extends MoneyController {

    private boolean allowLocationServices = false;

    public MoneyLocationController(MoneyRMWebView view, Context context) {
        super(view, context);
    }

    @Override
    public void stopAllListeners() {
    }

    @JavascriptInterface
    public boolean allowLocationServices() {
        return allowLocationServices;
    }
}
