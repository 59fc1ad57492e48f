/*
 * Static helpers for screen measurements: scaling a size by a factor, looking up display density
 * once and caching it, reporting orientation, and returning the screen's two dimensions with the
 * smaller first. getDensity needs an Activity and reuses the cached value on later calls,
 * including the fallback of 1 after a failed lookup. getWidthAndHeight replaces a shared static
 * array on each call.
 */
package com.zentetec.mriad.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.zentetec.util.L;

public class MoneyScreenCalc {

    private static int[] widthAndHeight;
    /**
     * The value -1 means "not yet computed"; once any value is stored, later calls skip the
     * lookup.
     */
    private static double density = -1;

    /**
     * 根据手机分辨率从dp的单位 转成为px
     *
     * @param pixels 像素
     * @param scale  比例
     * @return 转化后像素
     */
    public static double convertToScreenPixels(double pixels, double scale) {
        // A zero or negative scale returns the input unchanged, e.g. 50 with scale 0 gives 50,
        // while scale 1.5 gives 75.
        if (scale > 0) {
            return scale * pixels;
        } else {
            return pixels;
        }
    }

    public static int convertToScreenPixels(int pixels, double scale) {
        // The cast truncates, so 15 with scale 1.5 gives 22.5 and returns 22.
        return (int) convertToScreenPixels((double) pixels, scale);
    }

    /**
     * 获取density
     * @param activity 当前Activity
     * @return density，只计算一次
     */
    public static double getDensity(Activity activity) {
        if (density == -1) {
            try {
                ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity
                        .getPackageName(), 0);
                // Apps targeting an API level below 4 are treated as unscaled and get density 1.
                if (applicationInfo.targetSdkVersion < 4) {
                    density = 1;
                } else {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    WindowManager windowManager = (WindowManager) activity
                            .getWindowManager();

                    Display display = windowManager.getDefaultDisplay();
                    display.getMetrics(displayMetrics);

                    density = displayMetrics.density;
                }
            } catch (Exception e) {
                L.e("AdsMOGO SDK", "get density error", e);
                // 获取失败，默认采用 1
                density = 1;
            }
        }

        return density;
    }

    /**
     * 取得屏幕目前是横屏还是竖屏
     *
     * @param context 当前Context
     * @return 横屏为true
     */
    public static boolean getScreenIsHorizontal(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;// 获得屏幕方向

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;// 横屏
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return false;// 竖屏
        } else {
            // Any value other than portrait, such as undefined, counts as landscape.
            return true;// 默认为横屏
        }
    }

    public static int[] getWidthAndHeight(Context context) {

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // 得到屏幕的宽度
        int DefaultDisplayWidth = wm.getDefaultDisplay().getWidth();
        // 得到屏幕的高度
        int DefaultDisplayHeight = wm.getDefaultDisplay().getHeight();

        // The smaller side is always placed first, so a 1920x1080 landscape display yields {1080,
        // 1920}, the same as portrait.
        if (DefaultDisplayHeight > DefaultDisplayWidth) {
            widthAndHeight = new int[]{
                    DefaultDisplayWidth,// 宽
                    DefaultDisplayHeight,// 高
            };
        } else {
            widthAndHeight = new int[]{
                    DefaultDisplayHeight,// 宽
                    DefaultDisplayWidth,// 高
            };
        }

        return widthAndHeight;
    }
}
