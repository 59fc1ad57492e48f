/*
 * Builds the follow-up screen: a white frame holding a full-size web view, with a two-button bar
 * pinned to the top-right corner. createView makes a new WebView, loads either a URL or an HTML
 * string into it, and stacks the bar over it, with the bar's images coming from loadIcon.
 * Navigation attempts inside the page go to the UrlListener set through setCallback, which
 * VideoWebViewClient reads from the callback field.
 */
package com.zentetec.itl.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.io.InputStream;
import java.lang.reflect.Method;

public final class VideoLayoutBuilder {
    private String closeIconName = "video_close.png";
    /**
     * Read by VideoWebViewClient; may be null.
     */
    UrlListener callback;
    /**
     * Replaced on each createView call.
     */
    private WebView webView;
    private String replayIconName = "video_replay.png";
    private String backgroundIconName = "video_bg2.png";

    /**
     * Looks in the class path under /com/zentetec/assets/ first, then in the app's assets. Returns
     * null if both fail, and the caller then sets a null background.
     */
    private BitmapDrawable loadIcon(Context context, String str) {
        BitmapDrawable drawable = null;
        try {
            InputStream in = getClass().getResourceAsStream("/com/zentetec/assets/" + str);
            if (in == null) {
                in = context.getResources().getAssets().open(str);
            }
            drawable = new BitmapDrawable(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * Enables JavaScript, sets UTF-8 as the default text encoding, and clears the background so
     * the frame's white shows behind the page.
     */
    private WebView createWebView(Context context) {
        WebView webView2 = new WebView(context);
        webView2.getSettings().setJavaScriptEnabled(true);
        webView2.getSettings().setDefaultTextEncodingName("UTF-8");
        webView2.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // setLayerType is looked up by reflection to request software rendering, and any failure
        // is ignored, leaving the default layer type.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Method method = webView2.getClass().getMethod("setLayerType", new Class[]{Integer.TYPE, Paint.class});
                method.invoke(webView2, new Object[]{Integer.valueOf(View.class.getField("LAYER_TYPE_SOFTWARE").getInt(View.class)), null});
            } catch (Exception e) {
            }
            webView2.setBackgroundColor(0);
        } else {
            webView2.setBackgroundColor(0);
        }
        webView2.setOnTouchListener(new WebTouchListener(this));
        webView2.setWebViewClient(new VideoWebViewClient(this));
        return webView2;
    }

    public final View createView(Activity activity, String str, boolean z) {
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setBackgroundColor(Color.WHITE);
        webView = createWebView(activity);
        // With z true, str is treated as a URL; otherwise it is HTML text loaded as UTF-8.
        if (z) {
            webView.loadUrl(str);
        } else {
            webView.loadData(str, "text/html", "UTF-8");
        }
        frameLayout.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        LinearLayout viewLayout = new LinearLayout(activity);
        viewLayout.setBackgroundDrawable(loadIcon(activity, backgroundIconName));
        viewLayout.setOrientation(LinearLayout.HORIZONTAL);
        viewLayout.setGravity(Gravity.CENTER);
        // Sizes and margins here are raw pixels, not dp, so the bar's physical size varies with
        // density.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(155, 65);
        // Pinned to the top-right corner, with 28 px gaps from the top and right edges.
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParams.setMargins(0,28, 28, 0);
        ImageButton imageButton = new ImageButton(activity);
        imageButton.setBackgroundDrawable(loadIcon(activity, replayIconName));
        // The first button, drawn with the replay icon, finishes the activity only if VideoHost
        // allows it.
        imageButton.setOnClickListener(new CloseClickListener(this, activity));
        LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(36, 36);
        linearLayoutParam.rightMargin = 40;
        viewLayout.addView(imageButton, linearLayoutParam);
        ImageButton closeImageButton = new ImageButton(activity);
        closeImageButton.setBackgroundDrawable(loadIcon(activity, closeIconName));
        // The second button, drawn with the close icon, finishes the activity unconditionally.
        closeImageButton.setOnClickListener(new BackClickListener(this, activity));
        viewLayout.addView(closeImageButton, new LinearLayout.LayoutParams(33, 34));
        // Added after the web view, so the bar draws on top of it.
        frameLayout.addView(viewLayout, layoutParams);
        return frameLayout;
    }

    /**
     * With no listener set, link clicks have no effect, since VideoWebViewClient still blocks
     * them.
     */
    public final void setCallback(UrlListener urlListener) {
        callback = urlListener;
    }
}
