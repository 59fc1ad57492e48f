/*
 * Maps each full-screen tracking event to a fixed code sent through AdFsController.SendTrack: show
 * 216, custom close 211, landing page 214, end 212.
 */
package com.zentetec.ycm.android.ads.controller;

import com.zentetec.ycm.android.ads.conListener.AdFsTrackListener;

final class FsTrackListener implements AdFsTrackListener {

    private AdFsController fsController;

    FsTrackListener(AdFsController controller) {
        fsController = controller;
    }

    @Override
    public void onFsShow() {
        fsController.SendTrack(216);
    }

    @Override
    public void onFsCustomClose() {
        fsController.SendTrack(211);
    }

    @Override
    public void onFsOpenLadingPage() {
        fsController.SendTrack(214);
    }

    @Override
    public void onFsEnd() {
        fsController.SendTrack(212);
    }
}
