/*
 * Relays launch events from the full-screen ad to the AdFsController's mControllerListener:
 * finishing the ad, entering the landing page and leaving it. Entering and leaving also pause and
 * resume the dialog's timer, so that timer stands still while the landing page is open.
 */
package com.zentetec.ycm.android.ads.controller;

import com.zentetec.ycm.android.ads.conListener.AdFsLaunchListener;

final class FsLaunchListener implements AdFsLaunchListener {

    private AdFsController fsController;

    FsLaunchListener(AdFsController controller) {
        fsController = controller;
    }

    /**
     * 全屏（插屏）结束
     */
    @Override
    public void fsFinish() {
        if (null != fsController.mControllerListener) {
            fsController.mControllerListener.onFinishFullScreenAd();
        }
    }

    /**
     * 进入 落地页
     */
    @Override
    public void fsLandingPageParse() {
        // Each step null-checks its own target, so a missing dialog still lets the listener hear
        // the event, and with neither present the event is dropped.
        if (null != fsController.dialog) {
            fsController.dialog.parseTimer();
        }
        if (null != fsController.mControllerListener) {
            fsController.mControllerListener.onStartFullScreenLandPage();
        }
    }

    /**
     * 离开 落地页
     */
    @Override
    public void fsLandingPageResume() {
        if (null != fsController.dialog) {
            fsController.dialog.resumeTimer();
        }
        if (null != fsController.mControllerListener) {
            fsController.mControllerListener.onEndFullScreenLandpage();
        }
    }
}
