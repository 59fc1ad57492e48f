/*
 * Drives the interstitial web ad's display state from WebView callbacks. When trackJsMode is zero
 * or less, a finished page hides the loading layout. When it is positive, the page instead signals
 * through navigations to the adserver domain, and the adapter counts load signals in spareCount
 * until the count reaches trackJsMode. Page starts and load errors are also forwarded to the
 * MoneyWebView2 bridge, and any other navigation is handed to the adapter as an ad click.
 */
package com.zentetec.adp.adapters;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentetec.adview.MoneyWebView2;
import com.zentetec.util.L;

/**
 * 聚合端插页广告WEB加载器
 * 
 * ItlWebViewClient.java
 *
 */
final class ItlWebViewClient extends WebViewClient {

    private MoneyItlAdapter adapter;

    ItlWebViewClient(MoneyItlAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // 部分广告填充的是js来进行显示，如果填充的是js则等待多次加载图片后才算正常显示
        if (adapter.trackJsMode <= 0) {
            L.d("Promoly SDK", "s2s succeed");
            adapter.hideLoadingLayout();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The handshake is sent only when ad data exists, its status is 1 and the config center's
        // JS count flag is set.
        if (adapter.adData != null) {
            if (adapter.adData.getStatus() == 1
                    && adapter.configCenter.getIsJsCount()) {
                adapter.sendHandshake();
            }
        }
        // js统计
        if (adapter.webView != null && adapter.webView instanceof MoneyWebView2) {
            ((MoneyWebView2)adapter.webView).nativeBridge.onPageStarted(view);
        }
    }

    @Override
    public void onReceivedError(WebView paramWebView, int paramInt, String paramString,
            String paramString2) {
        super.onReceivedError(paramWebView, paramInt, paramString, paramString2);
        // js统计
        if (adapter.webView != null && adapter.webView instanceof MoneyWebView2) {
            ((MoneyWebView2)adapter.webView).nativeBridge.onReceivedError(paramString);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The adserver prefix is rebuilt from domainFormat on each call, and URLs under it carry
        // load or error signals rather than real navigation.
        if (url
                .startsWith(String.format(adapter.domainFormat, "adserver",
                        "www", "adserver"))) {
            if (adapter.trackJsMode > 0) {// js方式结果
                String success = String.format(adapter.domainFormat, "adserver",
                        "www", "adserver") + "?action=load";
                String error = String.format(adapter.domainFormat, "adserver",
                        "www", "adserver") + "?action=error";
                // Only an exact match counts, so a success URL with extra query text falls through
                // to the unsupported branch.
                if (url.equals(success)) {
                    adapter.spareCount += 1;
                    // With trackJsMode 3, the third load notifies success. Every later load
                    // notifies again, because the test is >=.
                    if (adapter.spareCount >= adapter.trackJsMode) {
                        adapter.hideLoadingLayout();
                        L.d("Promoly SDK", "s2s img succeed");
                    }
                } else if (url.equals(error)) {
                    L.e("Promoly SDK", "s2s img err");
                    adapter.sendInterstitialRequestResult(false);
                } else {
                    L.e("Promoly SDK", "nonsupport url:" + url);
                }
            } else {
                L.e("Promoly SDK", "s2s shouldOverrideUrlLoading err:promolyJs<=0");
            }
        } else {
            adapter.handleAdClick(url);
        }
        // Returning true stops the WebView from loading any intercepted URL itself, whichever
        // branch ran.
        return true;
    }

}
