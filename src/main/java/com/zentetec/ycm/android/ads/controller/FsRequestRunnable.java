/*
 * A RunContent task that calls AdFsController.request() only while the controller's isRun flag is
 * set, so a run after that flag is cleared does nothing.
 */
package com.zentetec.ycm.android.ads.controller;

import com.zentetec.ycm.android.ads.base.RunContent;

@SuppressWarnings("ALL")
final class FsRequestRunnable implements RunContent {

    /**
     * 广告控制类
     */
    private AdFsController fsController;

    FsRequestRunnable(AdFsController controller) {
        fsController = controller;
    }

    @Override
    public void run() {
        if (fsController.isRun) {
            fsController.request();
        }
    }
}
