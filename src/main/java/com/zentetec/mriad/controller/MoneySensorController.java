/*
 * Connects the web page to device motion data. The page calls the start and stop methods to switch
 * heading, tilt and shake tracking on an AccelListener, which is given this controller. The on*
 * methods push new heading and tilt values into the page as fireChangeEvent scripts through the
 * view. The last tilt values are kept in fields so getTilt can answer the page between updates.
 */
package com.zentetec.mriad.controller;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.zentetec.mriad.listeners.AccelListener;
import com.zentetec.mriad.view.MoneyRMWebView;
import com.zentetec.util.L;

/**
 * JavaScript --> Java <--> Sensors (Bridge)
 *
 * heading, tilt, and shake
 */
public class MoneySensorController extends MoneyController {

    private AccelListener accelListener;
    /**
     * Last tilt values stored by onTilt and read by getTilt; before the first update the page sees
     * all three as 0.0.
     */
    private float tiltX, tiltY, tiltZ;

    public MoneySensorController(MoneyRMWebView view, Context context) {
        super(view, context);

        tiltX = tiltY = tiltZ = 0;
        accelListener = new AccelListener(context, this);
    }

    @Override
    public void stopAllListeners() {
        accelListener.stopAllListeners();
    }

    @JavascriptInterface
    public float getHeading() {
        L.d("AdsMOGO SDK", "MoneySensorController getHeading: " + accelListener.getHeading());
        return accelListener.getHeading();
    }

    @JavascriptInterface
    public String getTilt() {
        // Builds a JavaScript object literal rather than strict JSON: keys are unquoted and each
        // float is wrapped in double quotes, e.g. { x : "0.5", y : "0.0", z : "9.8"}.
        String tilt = "{ x : " + "\"" + tiltX + "\""
                + ", y : " + "\"" + tiltY + "\""
                + ", z : " + "\"" + tiltZ + "\""
                + "}";
        L.d("AdsMOGO SDK", "MoneySensorController getTilt: " + tilt);
        return tilt;
    }

    /* ------------------------------------------------------------------------- */

    /* heading arrives in radians and is reported to the page in degrees */
    public void onHeadingChange(float heading) {
        // 57.29577951308232 = 180 / PI
        int headingDegree = (int) (heading * 57.29577951308232);

        // The int cast truncates toward zero, so 1.5708 rad gives 90.0000 and becomes 90, while
        // -0.5 rad gives -28.6 and becomes -28.
        String injection = "window.mogoview.fireChangeEvent({ heading: " + headingDegree + "});";

        L.d("AdsMOGO SDK", "MoneySensorController onHeadingChange:" + injection);
        view.injectJavaScript(injection);
    }

    /* shake events are not forwarded to the page */
    public void onShake() {
    }

    /**
     * Called when the tilt of the device changes.
     */
    public void onTilt(float x, float y, float z) {
        tiltX = x;
        tiltY = y;
        tiltZ = z;
        // The fields are set first so the string built by getTilt carries the new values and
        // matches what a later getTilt call returns.
        String injection = "window.mogoview.fireChangeEvent({ tilt: " + getTilt() + "})";
        L.d("AdsMOGO SDK", "MoneySensorController onTilt:" + injection);
        view.injectJavaScript(injection);
    }

    /* ------------------------------------------------------------------------- */

    @JavascriptInterface
    public void startHeadingListener() {
        accelListener.startTrackingHeading();
    }

    @JavascriptInterface
    public void startShakeListener() {
        accelListener.startTrackingShake();
    }

    @JavascriptInterface
    public void startTiltListener() {
        accelListener.startTrackingTilt();
    }

    @JavascriptInterface
    public void stopHeadingListener() {

        accelListener.stopTrackingHeading();
    }

    @JavascriptInterface
    public void stopShakeListener() {
        accelListener.stopTrackingShake();
    }

    @JavascriptInterface
    public void stopTiltListener() {
        accelListener.stopTrackingTilt();
    }

}
