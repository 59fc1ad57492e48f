/*
 * Implements OnActionListener for AdItstController with empty callbacks, so JS-init and share
 * events have no effect and the constructor arguments are not kept.
 */
package com.zentetec.ycm.android.ads.controller;

import android.app.Activity;

import com.zentetec.ycm.android.ads.listener.OnActionListener;

@SuppressWarnings("unused")
final class ItstActionListener implements OnActionListener {

    public ItstActionListener(AdItstController controller, int model) {

    }

    @Override
    public void OnJSInit(Activity activity) {
    }

    @Override
    public void OnShare(Activity activity) {
    }
}
