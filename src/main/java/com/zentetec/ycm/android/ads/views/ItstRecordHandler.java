/*
 * Receives record callbacks for the interstitial and passes each message code to its web view as a
 * decimal string.
 */
package com.zentetec.ycm.android.ads.views;

import android.os.Handler;
import android.os.Message;

final class ItstRecordHandler extends Handler {
    private ItstDialog owner;

    ItstRecordHandler(ItstDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // Skipped once the web view has been destroyed by dismiss.
        if (owner.mWebView != null) {
            owner.mWebView.loadRecord(String.valueOf(message.what));
        }
    }

}
