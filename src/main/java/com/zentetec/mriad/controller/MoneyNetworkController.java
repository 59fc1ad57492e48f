package com.zentetec.mriad.controller;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.JavascriptInterface;

import com.zentetec.mriad.view.MoneyRMWebView;

/**
 * JavaScript --> Java (Bridge): the kind of network the device is on.
 */
public class MoneyNetworkController extends MoneyController {

    public MoneyNetworkController(MoneyRMWebView view, Context context) {
        super(view, context);
    }

    @Override
    public void stopAllListeners() {
    }

    /** "offline", "wifi", "cell" or "unknown". */
    @JavascriptInterface
    public String getNetwork() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "offline";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? "cell" : "unknown";
    }
}
