/*
 * A RunContent task that calls AdItstController.request() only while the controller's isRun flag
 * is set, so a run after that flag is cleared does nothing.
 */
package com.zentetec.ycm.android.ads.controller;

import com.zentetec.ycm.android.ads.base.RunContent;

@SuppressWarnings("ALL")
final class ItstRunnable implements RunContent {

    /**
     * 广告控制类
     */
    private AdItstController itstController;

    ItstRunnable(AdItstController controller) {
        itstController = controller;
    }

    @Override
    public void run() {
        if (itstController.isRun) {
            itstController.request();
        }
    }
}
