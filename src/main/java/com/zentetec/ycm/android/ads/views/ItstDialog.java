/*
 * Shows an interstitial ad as HTML in a web view that fills a sized dialog window, with an
 * optional close button in the top-right corner. The constructor creates the web view so that
 * setters called before showing have a target; onCreate then sizes the layout from the requested
 * screen size, computes an initial scale from the ad's dimensions and loads the HTML. Once the
 * page loads, ItstWebLoadedListener fills mOptions through getOptions and may show the close
 * button. The close button and the back key both run mOptions.dismissRunnable, which either
 * dismisses the dialog directly or asks the MRAID interface to close, and dismiss tears everything
 * down.
 */
package com.zentetec.ycm.android.ads.views;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Locale;

import com.zentetec.ycm.android.ads.base.AdMaterial;
import com.zentetec.ycm.android.ads.base.RecordThread;
import com.zentetec.ycm.android.ads.conListener.AdItstLaunchListener;
import com.zentetec.ycm.android.ads.conListener.AdItstTrackListener;
import com.zentetec.ycm.android.ads.conListener.AdOnTouchListener;
import com.zentetec.ycm.android.ads.conListener.AdWebViewLoadedListener;
import com.zentetec.ycm.android.ads.listener.AdWebOldSdkListener;
import com.zentetec.ycm.android.ads.listener.MraidInterface;
import com.zentetec.ycm.android.ads.listener.OnActionListener;
import com.zentetec.ycm.android.ads.listener.OnLandingPageListener;
import com.zentetec.ycm.android.ads.util.EnumUtil.EXPAND_PROPERTIES;
import com.zentetec.ycm.android.ads.util.EnumUtil.PLACEMENT_TYPES;
import com.zentetec.ycm.android.ads.util.LogUtil;
import com.zentetec.ycm.android.ads.util.Utils;

public class ItstDialog extends BaseDialog {
    private RelativeLayout mLayout;

    /**
     * In units scaled in onCreate by the display density, so the scaling must run only
     * once per dialog.
     */
    private int mCloseButtonMinWidth = 50;
    private int mCloseButtonMinHeight = 50;

    /**
     * Fitted ad size, set by setParams.
     */
    private int layoutHeight;
    private int layoutWidth;

    /**
     * Created on the first startblow and cleared by endblow, so each start after a stop builds a
     * new thread.
     */
    private RecordThread recordThread;
    private AdItstLaunchListener mAdLaunchListener;

    private RelativeLayout.LayoutParams closeLayoutParams;
    /**
     * Centre-aligned params at the usable screen size, set on the web view.
     */
    private RelativeLayout.LayoutParams params;
    /**
     * Package-visible so ItstTouchListener can read it.
     */
    AdOnTouchListener mAdOnTouchListener;
    AdWebViewLoadedListener mAdWebLoadedListener;

    private AdItstTrackListener mTrackListener;
    /**
     * Null until the page has loaded; it is read by the close click listener and by the back key.
     */
    DialogOptions mOptions;
    /**
     * Created with the dialog, so messages run on the looper of the thread that constructs the
     * dialog.
     */
    private Handler videoHandler = new ItstMessageHandler(this);
    /**
     * Package-visible so that ItstWebLoadedListener can show it and set its image.
     */
    ImageView mCloseButton;


    public ItstDialog(Context mContext, AdMaterial mAdMaterial) {
        super(mContext, mAdMaterial);
        // onCreate builds a new web view only if this one is null.
        mWebView = new AdWebView(mContext);
    }

    /**
     * The close button wraps its content and is pinned to the layout's top-right corner.
     */
    protected void createCloseLayoutParameters() {
        closeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    }

    @Override
    public void dismiss() {
        endblow();

        // Views are detached from the layout before the web view is destroyed and set to null.
        // After that the setters and the handlers that forward to the web view do nothing.
        mLayout.removeAllViews();

        if (null != mWebView) {
            mWebView.clearCache(true);
            mWebView.destroy();
            mWebView = null;
        }

        // Puts back the window attributes saved in onCreate.
        if (null != oldWinLayoutParam) {
            getWindow().setAttributes(oldWinLayoutParam);
        }

        // Restores the activity orientation that onCreate may have changed.
        if (mContext instanceof Activity) {
            ((Activity) mContext).setRequestedOrientation(mContextOrientation);
        }

        if (mAdLaunchListener != null) {
            mAdLaunchListener.itstClose();
        }

        // Runs last, after the listener has been told about the close.
        super.dismiss();
    }


    public void endblow() {
        // Does nothing if no record thread was started.
        if (null != recordThread) {
            recordThread.stopBlow();
            recordThread = null;
        }
    }

    /**
     * Builds the close options from MRAID expand properties and falls back to the full display
     * size. It returns null before onCreate has set mDisplay.
     */
    public synchronized DialogOptions getOptions(Bundle properties) {
        if (mDisplay == null) {
            return null;
        }

        Integer width = mDisplay.widthPixels;
        Integer height = mDisplay.heightPixels;
        Boolean customClose = false;

        // A null bundle makes getString throw, which is caught here, so non-MRAID ads keep the
        // display size and no custom close. A bad number stops parsing at that field: with width
        // "300" and height "abc", the width stays 300 while the height and customClose keep their
        // defaults.
        try {
            String widthString = properties.getString(MraidInterface.get_expandProperties_name(EXPAND_PROPERTIES.width));
            if (null != widthString) {
                width = Integer.parseInt(widthString);
            }
            String heightString = properties.getString(MraidInterface.get_expandProperties_name(EXPAND_PROPERTIES.height));
            if (null != heightString) {
                height = Integer.parseInt(heightString);
            }
            String customCloseString = properties.getString(MraidInterface.get_expandProperties_name(EXPAND_PROPERTIES.useCustomClose));
            // Only a case-insensitive "true" turns custom close on.
            customClose = null == customCloseString || !customCloseString.equalsIgnoreCase("true") ? customClose : true;

        } catch (Exception e) {
            LogUtil.addErrorLog("itst 未取到properties");
        }

        // Clamp to the display size
        if (width < 0 || width > mDisplay.widthPixels) {
            width = mDisplay.widthPixels;
        }
        // For example, a height of 2000 on a 1848-pixel display, or any negative height, becomes
        // 1848.
        if (height < 0 || height > mDisplay.heightPixels) {
            height = mDisplay.heightPixels;
        }

        DialogOptions options = new DialogOptions();
        options.customClose = customClose;
        options.height = height;
        options.width = width;
        // MRAID ads close through the MRAID interface, and all other ads dismiss the dialog
        // directly.
        if (mAdMaterial.isMraid()) {
            options.dismissRunnable = new ItstMraidCloseRunnable(this);
        } else {
            options.dismissRunnable = new ItstDismissRunnable(this);
        }
        return options;
    }

    /**
     * Sends code 1 through the handler, which asks the web view to load the SDK info.
     */
    public void loadSdkInfo() {
        if (null != videoHandler) {
            videoHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Sends code 0, which asks the web view to load sensor support.
     */
    public void loadSupportSensor() {
        if (null != videoHandler) {
            videoHandler.sendEmptyMessage(0);
        }

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        ColorDrawable backgroundColor = new ColorDrawable(Color.BLACK);
        getWindow().setBackgroundDrawable(backgroundColor);

        // Build.VERSION.SDK is a string, so it is parsed here before the comparison.
        if (Integer.valueOf(android.os.Build.VERSION.SDK) >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }


        // A requested orientation of 2 forces landscape and 1 forces portrait. Any other value, or
        // a context that is not an activity that allows it, leaves the orientation unchanged.
        if (mContext instanceof Activity && Utils.isUserAllowOrientation(mContext)) {
            if (mRequestOrientation == 2) {
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (mRequestOrientation == 1) {
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        mDisplay = mContext.getResources().getDisplayMetrics();
        Rect rect = new Rect();
        // The visible frame's top edge is measured on the host activity's window when there is
        // one, and otherwise on the dialog's own window.
        if (mContext instanceof Activity) {
            Window window = ((Activity) mContext).getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rect);
        } else {
            Window window = getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rect);
        }

        // The product is cut to an int, so density 2.75 turns 50 into 137 and 0.75 into 37.
        float density = mDisplay.density;
        mCloseButtonMinWidth = (int) (mCloseButtonMinWidth * density);
        mCloseButtonMinHeight = (int) (mCloseButtonMinHeight * density);

        // setRequestOrientation must be called before showing, because these values size the
        // layout and window.
        mScreenWidth = mRequestScreenWidth; // default
        // The height loses the area above the visible frame: a requested height of 1920 with
        // rect.top of 72 gives 1848.
        mScreenHeight = mRequestScreenHeight - rect.top;

        LogUtil.addLog("rect.top = " + rect.top + " mScreenWidth = " + mScreenWidth + "mScreenHeight = " + mScreenHeight);

        mLayout = new RelativeLayout(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(mScreenWidth, mScreenHeight);
        mLayout.setLayoutParams(layoutParams);


        setContentView(mLayout);
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        oldWinLayoutParam = window.getAttributes();
        // A dim amount of zero leaves the content behind the dialog undarkened.
        winParams.dimAmount = 0.0F;
        window.setAttributes(winParams);
        getWindow().setLayout(mScreenWidth, mScreenHeight);


        if (null == mWebView) {
            mWebView = new AdWebView(mContext);
        }
        params = new RelativeLayout.LayoutParams(mScreenWidth, mScreenHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mWebView.setLayoutParams(params);

        // setParams needs mScreenWidth and mScreenHeight, so it must run after they are set above.
        int scale = setParams();
        LogUtil.addLog("scale ==" + scale);
        try {
            // The initial scale is applied only below KitKat.
            if (Integer.valueOf(android.os.Build.VERSION.SDK) < android.os.Build.VERSION_CODES.KITKAT) {
                mWebView.setInitialScale(scale);
            }
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        }

        // Each page load starts from the not-loaded state.
        mWebView.setLoaded(false);
        mWebView.setLayoutParams(params);
        if (null != mAdMaterial) {
            if (mAdMaterial.isTrans()) {
                mWebView.setBackgroundColor(Color.TRANSPARENT);
            }
            mWebView.setIssupportMraid(mAdMaterial.isMraid());
            mWebView.setIsTransparent(mAdMaterial.isTrans());
            mWebView.setPlacementType(PLACEMENT_TYPES.interstitial);
        }
        // 设置监听
        mWebView.setAdItstTrackListener(mTrackListener);
        mWebView.setAdWebLoadedListener(new ItstWebLoadedListener(this));
        mWebView.setOnTouchListener(new ItstTouchListener(this));
        mLayout.addView(mWebView);


        String htmlData = mAdMaterial.getcHtmlData();
        if (mAdMaterial.isMraid()) {
            // Gives the MRAID message handler a reference to this dialog.
            mWebView.getMessageHandler().setItstDialog(this);
        }


        // The button is transparent and hidden here. ItstWebLoadedListener shows it once loading
        // has finished and custom close is off.
        mCloseButton = new ImageView(mContext);
        createCloseLayoutParameters();
        mCloseButton.setMinimumHeight(mCloseButtonMinWidth);
        mCloseButton.setMinimumWidth(mCloseButtonMinHeight);
        mCloseButton.setBackgroundColor(0x00000000);
        mCloseButton.setOnClickListener(new ItstCloseClickListener(this));

        if (null != mCloseButton) {
            mCloseButton.setLayoutParams(closeLayoutParams);
            mCloseButton.setVisibility(View.GONE);
            mLayout.addView(mCloseButton);
        }

        // Loading happens last, so every listener and the close button are in place before any
        // load callback can fire.
        mWebView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);

    }

    /**
     * Reports a custom close every time the window detaches, including each time dismiss runs.
     */
    @Override
    public void onDetachedFromWindow() {
        if (mTrackListener != null) {
            mTrackListener.onItstCustomClose();
        }
        super.onDetachedFromWindow();
    }

    /**
     * The back key runs the same close action as the close button, and the key is still passed on
     * to the base handling afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Android 按键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != mOptions) {
                if (null != mOptions.dismissRunnable) {
                    mOptions.dismissRunnable.run();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onShareClicked() {
        if (mWebView != null) {
            mWebView.onShareClicked();
        }
    }

    public void openSensor() {
        if (mWebView != null) {
            mWebView.openSensor();
        }
    }

    /**
     * A null track value is ignored, and so is any call made after dismiss has destroyed the web
     * view.
     */
    public void setAdDownloadTrack(String mDownloadTrack) {
        if (mWebView != null && mDownloadTrack != null) {
            mWebView.setmDownloadTrack(mDownloadTrack);
        }
    }

    public void setAdItstLaunchListener(AdItstLaunchListener mAdLaunchListener) {
        this.mAdLaunchListener = mAdLaunchListener;
    }

    public void setAdOnTouchListener(AdOnTouchListener mAdOnTouchListener) {
        this.mAdOnTouchListener = mAdOnTouchListener;
    }

    public void setAdTrackListener(AdItstTrackListener adlistener) {
        this.mTrackListener = adlistener;
    }

    public void setAdWebOldSdkListener(AdWebOldSdkListener mAdWebVersionListener) {
        if (mWebView != null) {
            mWebView.setAdWebOldSdkListener(mAdWebVersionListener);
        }

    }

    public void setAdWebViewLoadedListener(AdWebViewLoadedListener mAdWebLoadedListener) {
        this.mAdWebLoadedListener = mAdWebLoadedListener;
    }

    public void setOnActionListener(OnActionListener actionListener) {
        if (mWebView != null) {
            mWebView.setOnActionListener(actionListener);
        }
    }

    /**
     * These values are read in onCreate, so they must be set before the dialog is shown.
     */
    public void setRequestOrientation(int mRequestOrientation, int mRequestScreenWidth, int mRequestScreenHeight) {
        this.mRequestOrientation = mRequestOrientation;
        this.mRequestScreenWidth = mRequestScreenWidth;
        this.mRequestScreenHeight = mRequestScreenHeight;
    }

    /**
     * Reuses an existing record thread. Its handler forwards each message code to the web view.
     */
    public void startblow() {
        if (null == recordThread) {
            recordThread = new RecordThread(new ItstRecordHandler(this));
        }
        recordThread.startBlow();
    }

    /**
     * Returns the initial web view scale in percent. It gives 1 if the ad's width or height is
     * missing or zero, and a non-numeric value throws NumberFormatException.
     */
    private int setParams() {
        int scale = 100;

        if (null != mAdMaterial) {
            int height;
            int width;
            if (null != mAdMaterial.getcWidth() && mAdMaterial.getcWidth().length() > 0) {
                width = Integer.valueOf(mAdMaterial.getcWidth());
            } else {
                width = 0;
            }
            if (null != mAdMaterial.getcHeight() && mAdMaterial.getcHeight().length() > 0) {
                height = Integer.valueOf(mAdMaterial.getcHeight());
            } else {
                height = 0;
            }

            if (width == 0 || height == 0) {
                scale = 1;
            } else {
                int tempWidth = mScreenWidth;
                // The height the ad would have at full screen width, capped next at the screen
                // height. Because tempHeight is never above this value, the else branch sets
                // layoutWidth = tempHeight * width / height.
                int tempHeight = mScreenWidth * height / width;

                tempWidth = (tempWidth > mScreenWidth) ? mScreenWidth : tempWidth;
                tempHeight = (tempHeight > mScreenHeight) ? mScreenHeight : tempHeight;

                layoutWidth = tempWidth;
                layoutHeight = tempHeight;

                // Screen 1080x1848 with a 540x900 ad: 1080*900/540 = 1800, which stays uncapped;
                // layoutWidth = 1800*540/900 = 1080, and the scale is 1080/540 = 2.00, giving 200.
                // Screen 1080x1600 with a 500x1000 ad: 2160 is capped to 1600, layoutWidth = 800,
                // and the scale is 1.60, giving 160.
                if ((mScreenWidth * height / width) < tempHeight) {
                    layoutHeight = mScreenWidth * height / width;
                } else {
                    layoutWidth = tempHeight * width / height;
                }

                try {
                    // The text is formatted with a decimal point so that it parses; on failure
                    // the scale falls back to 100.
                    scale = (int) (Double.valueOf(String.format(Locale.US, "%.2f", (double) layoutWidth / (double) width)) * 100);
                } catch (NumberFormatException e) {
                    LogUtil.addErrorLog("scale error =" + e.getMessage());
                    scale = 100;
                }
            }
        }

        return scale;
    }

    public void SetBrowserShareListener(OnLandingPageListener browserShareListener) {
        if (mWebView != null) {
            mWebView.SetBrowserShareListener(browserShareListener);
        }
    }

    /**
     * Does nothing after dismiss has destroyed the web view.
     */
    public void closeSensor() {
        if (null != mWebView) {
            mWebView.closeSensor();
        }
    }

}
