/*
 * Receives record callbacks for the full-screen dialog and passes each message code to its web
 * view as a decimal string, such as 37 becoming "37".
 */
package com.zentetec.ycm.android.ads.views;

import android.os.Handler;
import android.os.Message;

/**
 * 全屏 吹气 callback handler
 */
final class FsRecordHandler extends Handler {
    private FsDialog owner;

    FsRecordHandler(FsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // Skipped once the dialog has no web view.
        if (owner.mWebView != null) {
            owner.mWebView.loadRecord(String.valueOf(message.what));
        }
    }
}
