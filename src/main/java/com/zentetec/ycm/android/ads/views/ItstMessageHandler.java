/*
 * Runs sensor and SDK-info requests for the interstitial on the handler's thread: code 0 loads
 * sensor support into the web view, code 1 loads SDK info, and other codes are ignored.
 */
package com.zentetec.ycm.android.ads.views;

import android.os.Handler;
import android.os.Message;

final class ItstMessageHandler extends Handler {
    private ItstDialog owner;

    ItstMessageHandler(ItstDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 0) {
            // Skipped after dismiss has set the web view to null.
            if (owner.mWebView != null) {
                owner.mWebView.loadSupportSensor();
            }
        } else if (message.what == 1) {
            if (owner.mWebView != null) {
                owner.mWebView.loadSdkInfo();
            }
        }
        super.handleMessage(message);
    }

}
