package com.zentetec.mriad.controller;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.zentetec.mriad.view.MoneyRMWebView;

/**
 * JavaScript --> Java (Bridge) <--> the view: sizes and orientation of the view and the screen, in
 * density-independent pixels, and the view's resize, show, hide, open and close.
 */
public class MoneyDisplayController extends MoneyController {

    private int maxWidth = -1;
    private int maxHeight = -1;

    public MoneyDisplayController(MoneyRMWebView view, Context context) {
        super(view, context);
    }

    @Override
    public void stopAllListeners() {
    }

    public void setMaxSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
    }

    @JavascriptInterface
    public String getSize() {
        return view.getSize();
    }

    /** The largest size the ad may take: the size set by the host, else the screen. */
    @JavascriptInterface
    public String getMaxSize() {
        if (maxWidth < 0) {
            return getScreenSize();
        }
        return toSize(maxWidth, maxHeight);
    }

    @JavascriptInterface
    public String getScreenSize() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return toSize(metrics.widthPixels, metrics.heightPixels);
    }

    /** The screen's rotation in degrees: 0, 90, 180 or 270. */
    @JavascriptInterface
    public int getOrientation() {
        switch (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation()) {
        case Surface.ROTATION_90:
            return 90;
        case Surface.ROTATION_180:
            return 180;
        case Surface.ROTATION_270:
            return 270;
        default:
            return 0;
        }
    }

    @JavascriptInterface
    public void resize(int width, int height) {
        float density = context.getResources().getDisplayMetrics().density;
        view.resize((int) (width * density), (int) (height * density));
    }

    @JavascriptInterface
    public void show() {
        view.show();
    }

    @JavascriptInterface
    public void hide() {
        view.hide();
    }

    @JavascriptInterface
    public void close() {
        view.close();
    }

    @JavascriptInterface
    public void open(String url, boolean back, boolean forward, boolean refresh) {
        view.open(url, back, forward, refresh);
    }

    private String toSize(int width, int height) {
        float density = context.getResources().getDisplayMetrics().density;
        return "{ width: " + (int) (width / density) + ", height: " + (int) (height / density) + " }";
    }
}
