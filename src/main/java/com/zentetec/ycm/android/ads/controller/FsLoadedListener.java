/*
 * When the full-screen web view finishes loading, reports the show through the track listener,
 * tells the app listener the ad is displayed, and records the show time.
 */
package com.zentetec.ycm.android.ads.controller;

import com.zentetec.ycm.android.ads.conListener.AdWebViewLoadedListener;

final class FsLoadedListener implements AdWebViewLoadedListener {

    private AdFsController fsController;

    FsLoadedListener(AdFsController controller) {
        fsController = controller;
    }

    @Override
    public void onWebViewLoadFinished() {
        if (fsController.mAdFsTrackListener != null) {
            fsController.mAdFsTrackListener.onFsShow();
        }
        if (fsController.mControllerListener != null) {
            fsController.mControllerListener.onDisplayFullScreenAd();
        }
        // FsTouchListener subtracts this from the touch time to fill dts, so it is set here before
        // any touch on the loaded page.
        fsController.beginShowTime = System.currentTimeMillis();
    }
}
