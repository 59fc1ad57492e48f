/*
 * Forwards landing-page browser events to the base controller as fixed track codes through
 * SendTrack; the JS-init and share callbacks do nothing.
 */
package com.zentetec.ycm.android.ads.controller;

import android.app.Activity;

import com.zentetec.ycm.android.ads.listener.OnLandingPageListener;

@SuppressWarnings("unused")
final class BaseLandingPageListener implements OnLandingPageListener {

    /**
     * 广告控制类
     */
    private AdBaseController baseController;

    public BaseLandingPageListener(AdBaseController baseController, int model) {
        this.baseController = baseController;
    }

    @Override
    public void OnExpand() {
        // The codes form the 263–267 block: close 263, expand 264, un-expand 265, forward 266,
        // back 267.
        baseController.SendTrack(264);
    }

    @Override
    public void OnClose() {
        baseController.SendTrack(263);
    }

    @Override
    public void OnShareJSInit() {

    }

    @Override
    public void OnShare(Activity activity) {

    }

    @Override
    public void OnForward() {
        baseController.SendTrack(266);
    }

    @Override
    public void OnBack() {
        baseController.SendTrack(267);
    }

    @Override
    public void OnUnExpand() {
        baseController.SendTrack(265);
    }
}
