/*
 * On touch-down over the full-screen ad, notifies the app listener, records the touch point and
 * the time since display on the controller, and reports a click with the ad's click URL for image
 * creatives.
 */
package com.zentetec.ycm.android.ads.controller;

import android.view.MotionEvent;
import android.view.View;

import com.zentetec.ycm.android.ads.conListener.AdOnTouchListener;

final class FsTouchListener implements AdOnTouchListener {

    private AdFsController fsController;

    FsTouchListener(AdFsController controller) {
        fsController = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (fsController.mControllerListener != null) {
                fsController.mControllerListener.onClickFullScreenAd();
            }
            // pst holds "x,y", for example "120.5,300.0"; dts holds milliseconds since
            // beginShowTime, so an ad shown at 10000 and touched at 12500 gives "2500".
            fsController.pst = event.getX() + "," + event.getY();
            long time = System.currentTimeMillis() - fsController.beginShowTime;
            fsController.dts = String.valueOf(time);
            if (fsController.mAdMateriadl.getcType()
                    .equalsIgnoreCase("img")) {
                fsController.onClickFs(fsController.mData.getClickUrl());
            }
        }
        // Returning false leaves the event unconsumed, so the view still receives the touch.
        return false;
    }
}
