/*
 * Forwards a click on the expanded ad's close button to MoneyRMWebView.close, which posts a close
 * message to the view's handler.
 */
package com.zentetec.mriad.view;

import android.view.View;

final class CloseButtonListener implements android.view.View.OnClickListener {
    CloseButtonListener(MoneyRMWebView view) {
        webView = view;
    }

    @Override
    public final void onClick(View v) {
        webView.close();
    }

    private MoneyRMWebView webView;
}
