/*
 * Closes the interstitial through the strategy held in the dialog's options when the close button
 * is clicked.
 */
package com.zentetec.ycm.android.ads.views;

import android.view.View;

final class ItstCloseClickListener implements View.OnClickListener {
    private ItstDialog owner;

    ItstCloseClickListener(ItstDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The options are null until the web view has finished loading, so earlier clicks do
        // nothing.
        if (null != owner.mOptions) {
            if (null != owner.mOptions.dismissRunnable) {
                owner.mOptions.dismissRunnable.run();
            }
        }
    }
}
