/*
 * Maps each tracking event of the AdItstController's ad to one code sent through SendTrack, using
 * the consecutive codes 65 to 73: show 65, landing page 66, call 67, mail 68, SMS 69, video 70,
 * calendar 71, custom close 72, stored picture 73.
 */
package com.zentetec.ycm.android.ads.controller;

import com.zentetec.ycm.android.ads.conListener.AdItstTrackListener;

final class ItstTrackListener implements AdItstTrackListener {

    private AdItstController itstController;

    ItstTrackListener(AdItstController controller) {
        itstController = controller;
    }

    @Override
    public void onItstShow() {
        itstController.SendTrack(65);
    }

    @Override
    public void onItstOpenLandingPage() {
        itstController.SendTrack(66);
    }

    @Override
    public void onItstCall() {
        itstController.SendTrack(67);
    }

    @Override
    public void onItstMail() {
        itstController.SendTrack(68);
    }

    @Override
    public void onItstSms() {
        itstController.SendTrack(69);
    }

    @Override
    public void onItstOpenVideo() {
        itstController.SendTrack(70);
    }

    @Override
    public void onItstCreateCalendar() {
        itstController.SendTrack(71);
    }

    @Override
    public void onItstCustomClose() {
        itstController.SendTrack(72);
    }

    @Override
    public void onItstStorePicture() {
        itstController.SendTrack(73);
    }
}
