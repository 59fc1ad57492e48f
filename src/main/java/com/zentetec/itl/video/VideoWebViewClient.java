/*
 * WebViewClient that hands every navigation attempt to the layout builder's UrlListener instead of
 * loading it, passing the page lifecycle callbacks straight to the base class.
 */
package com.zentetec.itl.video;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class VideoWebViewClient extends WebViewClient {
    private VideoLayoutBuilder overlay;

    VideoWebViewClient(VideoLayoutBuilder videoLayoutBuilder) {
        overlay = videoLayoutBuilder;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
    }

    @Override
    public final void onReceivedError(WebView webView, int i, String str, String str2) {
        super.onReceivedError(webView, i, str, str2);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        if (overlay.callback != null) {
            overlay.callback.onUrlClicked(str);
        }
        // Returning true cancels the load in the WebView, so the page never changes through link
        // clicks, even when no listener is set.
        return true;
    }
}
