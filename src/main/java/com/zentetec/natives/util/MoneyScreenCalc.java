/*
 * Screen helpers that scale pixel values and read density, DPI, orientation and size from Android
 * display metrics. Density is read once and cached in a static field, while the other values are
 * recomputed on each call. getPngSize and getWidthAndHeight also store their latest result in
 * static fields.
 */
package com.zentetec.natives.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zentetec.util.L;

public class MoneyScreenCalc {

    private static int pngSize = -1;

    private static int[] widthAndHeight;

    private static double density = -1;

    /**
     * 将px值转换为当前屏幕的动态px值
     *
     * @param pixels         原始px值
     * @param dynamicDensity 当前屏幕动态比率
     * @return 动态px值
     */
    public static double convertToScreenPixels(double pixels,
                                               double dynamicDensity) {
        // A non-positive density leaves the value unscaled, e.g. 10 px at 1.5 gives 15, and at 0
        // stays 10.
        return dynamicDensity > 0 ? pixels * dynamicDensity : pixels;
    }

    /**
     * 将px值转换为当前屏幕的动态px值
     *
     * @param pixels         原始px值
     * @param dynamicDensity 当前屏幕动态比率
     * @return 动态px值
     */
    public static int convertToScreenPixels(int pixels, double dynamicDensity) {
        // The cast truncates toward zero, so 5 px at density 1.5 gives 7.
        return (int) convertToScreenPixels((double) pixels, dynamicDensity);
    }

    public static int getDPI(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int dpi = metrics.densityDpi;
        return dpi;
    }

    /**
     * 得到当前屏幕的密度
     *
     * @param activity
     * @return 屏幕密度比率
     */
    public static double getDensity(Activity activity) {
        // The -1 sentinel means not yet read; after the first call the cached value is returned
        // even if the metrics change, and a failure stores 1 so it is not retried.
        if (density == -1)
            try {
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                density = dm.density;
            } catch (Exception e) {
                L.e("AdsMOGO SDK", "get density error", e);
                density = 1;
            }
        return density;
    }

    /**
     * 获取设备dpi，比如 320*480dpi 可以使用的 image  size
     *
     * @param activity
     * @return
     */
    public static int getPngSize(Activity activity) {
        int dpi = getDPI(activity);
        // Buckets: up to 120 dpi gives 1, up to 160 gives 2, anything higher gives 3, so 240 dpi
        // gives 3.
        if (dpi <= 120)
            pngSize = 1;
        else if (dpi <= 160)
            pngSize = 2;
        else
            pngSize = 3;
        return pngSize;
    }

    /**
     * 获取是否横屏
     *
     * @param context
     * @return
     */
    public static boolean getScreenIsHorizontal(Context context) {
        boolean isHorizontal = true;
        int temp = context.getResources().getConfiguration().orientation;
        // Only portrait returns false; landscape and any other orientation value count as
        // horizontal.
        if (temp == Configuration.ORIENTATION_LANDSCAPE)
            isHorizontal = true;
        else if (temp == Configuration.ORIENTATION_PORTRAIT)
            isHorizontal = false;
        else
            isHorizontal = true;
        return isHorizontal;
    }

    /**
     * 返回包含两个int型的长度为2的数组，第一个元素为屏幕较短边，第二个元素为屏幕较长边
     *
     * @param c
     * @return
     */
    public static int[] getWidthAndHeight(Context c) {
        WindowManager wm = (WindowManager) c
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // The shorter side always comes first whatever the rotation; the returned array is the
        // shared static field, which each call replaces.
        if (height > width) {
            widthAndHeight = new int[]{width, height};
        } else {
            widthAndHeight = new int[]{height, width};
        }
        return widthAndHeight;
    }
}
