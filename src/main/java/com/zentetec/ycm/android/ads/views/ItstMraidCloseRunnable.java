/*
 * Closes an MRAID interstitial by asking the web view's MRAID interface to close, rather than
 * dismissing the dialog itself.
 */
package com.zentetec.ycm.android.ads.views;

final class ItstMraidCloseRunnable implements Runnable {
    private ItstDialog owner;

    ItstMraidCloseRunnable(ItstDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Needs the web view, so it has to run before dismiss sets it to null.
        owner.mWebView.getMraidInterface().close();
    }

}
