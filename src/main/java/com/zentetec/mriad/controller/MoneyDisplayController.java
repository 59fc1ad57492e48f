package com.zentetec.mriad.controller;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.zentetec.mriad.view.MoneyRMWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript --> Java (Bridge) <--> the view: sizes and orientation of the view and the screen, in
 * density-independent pixels, and the view's resize, expand, show, hide, open, close, video, audio
 * and map. The page passes dimensions as JSON { x, y, width, height } in density-independent
 * pixels, and expand properties as JSON { useBackground, backgroundColor, backgroundOpacity,
 * useCustomClose }.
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
    public void expand(String dimensions, String url, String properties) {
        try {
            view.expand(toDimensions(dimensions), url, toProperties(properties));
        } catch (JSONException e) {
            view.raiseError("Invalid expand arguments", "expand");
        }
    }

    @JavascriptInterface
    public void setExpandProperties(String properties) {
        try {
            view.sendProperties(toProperties(properties));
        } catch (JSONException e) {
            view.raiseError("Invalid expand properties", "setExpandProperties");
        }
    }

    @JavascriptInterface
    public boolean getUseCustomClose() {
        return view.getUseCustomClose();
    }

    /** Without dimensions the view plays nothing. */
    @JavascriptInterface
    public void playVideo(String url, boolean showControls, boolean autoPlay, boolean stopOnExit, boolean loop,
            String dimensions, String clickControl, String skipControl) {
        try {
            view.playVideo(url, showControls, autoPlay, stopOnExit, loop,
                    dimensions == null ? null : toDimensions(dimensions), clickControl, skipControl);
        } catch (JSONException e) {
            view.raiseError("Invalid video dimensions", "playVideo");
        }
    }

    @JavascriptInterface
    public void playAudio(String url, boolean autoPlay, boolean stopOnExit, boolean loop, boolean showControls,
            String clickControl, String skipControl) {
        view.playAudio(url, autoPlay, stopOnExit, loop, showControls, clickControl, skipControl);
    }

    @JavascriptInterface
    public void openMap(String url, boolean fullscreen) {
        view.openMap(url, fullscreen);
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

    private MoneyController.Dimensions toDimensions(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        float density = context.getResources().getDisplayMetrics().density;
        MoneyController.Dimensions d = new MoneyController.Dimensions();
        d.x = (int) (o.optInt("x") * density);
        d.y = (int) (o.optInt("y") * density);
        d.w = (int) (o.getInt("width") * density);
        d.h = (int) (o.getInt("height") * density);
        return d;
    }

    private static MoneyController.Properties toProperties(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        MoneyController.Properties p = new MoneyController.Properties();
        p.useBG = o.optBoolean("useBackground");
        p.bgColor = o.optInt("backgroundColor");
        p.bgOpacity = (float) o.optDouble("backgroundOpacity", 1);
        p.useCustomClose = o.optBoolean("useCustomClose");
        return p;
    }

    private String toSize(int width, int height) {
        float density = context.getResources().getDisplayMetrics().density;
        return "{ width: " + (int) (width / density) + ", height: " + (int) (height / density) + " }";
    }
}
