/*
 * On touch-down over the AdItstController's ad, notifies the app listener, records the touch point
 * and the time since display, and reports a click with the ad's click URL for image creatives
 * only.
 */
package com.zentetec.ycm.android.ads.controller;

import android.view.MotionEvent;
import android.view.View;

import com.zentetec.ycm.android.ads.conListener.AdOnTouchListener;

final class ItstTouchListener implements AdOnTouchListener {

    private AdItstController itstController;

    ItstTouchListener(AdItstController controller) {
        itstController = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (itstController.mControllerListener != null) {
                itstController.mControllerListener.onClickItst();
            }
            // pst holds "x,y", for example "40.0,88.5"; dts holds milliseconds since
            // beginShowTime, so an ad shown at 5000 and touched at 5800 gives "800".
            itstController.pst = event.getX() + "," + event.getY();
            long time = System.currentTimeMillis() - itstController.beginShowTime;
            itstController.dts = String.valueOf(time);
            if (itstController.mAdMateriadl.getcType()
                    .equalsIgnoreCase("img")) {
                itstController.onClickItst(itstController.mData.getClickUrl());
            }
        }
        // Returning false leaves the event unconsumed, so the view still receives the touch.
        return false;
    }
}
