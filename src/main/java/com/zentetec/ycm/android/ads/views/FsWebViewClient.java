/*
 * Watches the full-screen dialog's page load: when a page finishes, it notifies the owner's load
 * listener and then starts the owner's countdown.
 */
package com.zentetec.ycm.android.ads.views;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FsWebViewClient extends WebViewClient {
    private FsDialog owner;

    FsWebViewClient(FsDialog owner) {
        this.owner = owner;
    }


    @Override
    public final void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);
        if (owner.mAdWebLoadedListener != null) {
            owner.mAdWebLoadedListener.onWebViewLoadFinished();
        }
        // The countdown starts only after loading, so load time is not counted against the display
        // time.
        owner.countDowntimer.start();
    }

}
