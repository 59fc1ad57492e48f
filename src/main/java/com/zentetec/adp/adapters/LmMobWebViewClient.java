/*
 * Routes link clicks in the ad WebView to an in-app MoneyWebView, and falls back to the system
 * browser if that launch throws. The adapter is stored in MoneySendClickSingleton's map under this
 * client's toString key. That key is passed to the activity as sendClickSingleton so it can look
 * the adapter up again. onPageFinished reports a successful load only when the configured ad type
 * is 2.
 */
package com.zentetec.adp.adapters;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentetec.adview.MoneyWebView;
import com.zentetec.controller.MoneySendClickSingleton;

import java.util.Map;

final class LmMobWebViewClient extends WebViewClient {
    private LXmXMXoXbAPIAdapter adapter;

    LmMobWebViewClient(LXmXMXoXbAPIAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (this.adapter.activity == null) {
            // Returning true still stops the WebView from navigating on its own.
            return true;
        }

        MoneySendClickSingleton.getInstance();
        String clientKey = toString();
        try {
            Intent intent = new Intent(this.adapter.activity, MoneyWebView.class);
            Bundle bundle = new Bundle();
            bundle.putString("link", url);
            Map adapters = MoneySendClickSingleton.getAdapters();
            adapters.put(clientKey, this.adapter);

            bundle.putString("sendClickSingleton", clientKey);
            intent.putExtras(bundle);
            this.adapter.activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            // fall back to the system browser below
        }
        // The failed in-app launch leaves its map entry behind, so it is removed before the
        // browser takes over; only this path counts the click here.
        MoneySendClickSingleton.getAdapters().remove(clientKey);
        Intent intent2 = new Intent();
        intent2.setAction("android.intent.action.VIEW");
        intent2.setData(Uri.parse(url));
        this.adapter.activity.startActivity(intent2);
        this.adapter.countClick();
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (this.adapter.configCenter.getAdType() == 2) {
            this.adapter.finishRequest(true, view);
        }
    }

}
