/*
 * Relays the close event of the AdItstController's ad to its mControllerListener as onCloseItst,
 * and does nothing when no listener is set.
 */
package com.zentetec.ycm.android.ads.controller;

import com.zentetec.ycm.android.ads.conListener.AdItstLaunchListener;

final class ItstLaunchListener implements AdItstLaunchListener {

    private AdItstController itstController;

    ItstLaunchListener(AdItstController controller) {
        itstController = controller;
    }

    /**
     * 关闭插屏
     */
    @Override
    public void itstClose() {
        if (null != itstController.mControllerListener) {
            itstController.mControllerListener.onCloseItst();
        }
    }

}
