/*
 * Maps a numeric ad platform code to an integration type and the adapter class name that native ad
 * loading should use, and checks whether the device looks like an emulator. The two methods are
 * static and share no state, so they can be called in any order.
 */
package com.zentetec.natives.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zentetec.natives.model.PlatformInfo;
import com.zentetec.util.L;

public class MoneyUtilTool {
    public static PlatformInfo getPlatformInfo(int adParam) {
        L.i(MoneyUtil.ADMOGO, "getPlatformInfo type:" + adParam);
        // The info starts with the constructor's values, and only the fields assigned below change
        // them.
        PlatformInfo info = new PlatformInfo();
        // Code 2000 is matched before the switch and gets its own API adapter, separate from the
        // shared one below.
        if (adParam == 2000) {
            info.nativePlatformType = 1;
            info.nativeApiAdapterClass = "com.zentetec.natives.adapters.api.MoneyNativeS2sAdapter";
            info.nativeSdkAdapterClass = "";
            return info;
        }
        switch (adParam) {
            // These four codes share one API adapter with type 1, and the SDK class name is
            // cleared.
            case 9:
            case 45:
            case 48:
            case 54:
                info.nativePlatformType = 1;
                info.nativeApiAdapterClass = "com.zentetec.natives.adapters.api.MoneyNativePublicAdapter";
                info.nativeSdkAdapterClass = "";

                break;
            // Each code from here through 107 gets type 0 and its own SDK adapter class, with the
            // API class name cleared.
            case 18:
                info.nativePlatformType = 0;
                info.nativeApiAdapterClass = "";
                info.nativeSdkAdapterClass = "com.zentetec.natives.adapters.sdk.InmobiAdapter";
                break;
            case 31:
                info.nativePlatformType = 0;
                info.nativeApiAdapterClass = "";
                info.nativeSdkAdapterClass = "com.zentetec.natives.adapters.sdk.MobiSageAdapter";
                break;
            case 33:
                info.nativePlatformType = 0;
                info.nativeApiAdapterClass = "";
                info.nativeSdkAdapterClass = "com.zentetec.natives.adapters.sdk.AdwoAdapter";
                break;
            case 55:
                info.nativePlatformType = 0;
                info.nativeApiAdapterClass = "";
                info.nativeSdkAdapterClass = "com.zentetec.natives.adapters.sdk.AlimamaAdapter";
                break;
            case 107:
                info.nativePlatformType = 0;
                info.nativeApiAdapterClass = "";
                info.nativeSdkAdapterClass = "com.zentetec.natives.adapters.sdk.GuangDianTongAdapter";
                break;
            // Codes 81 to 83 get type 3 and both adapter class names cleared.
            case 81:
                info.nativePlatformType = 3;
                info.nativeApiAdapterClass = "";
                info.nativeSdkAdapterClass = "";
                break;
            case 82:
                info.nativePlatformType = 3;
                info.nativeApiAdapterClass = "";
                info.nativeSdkAdapterClass = "";
                break;
            case 83:
                info.nativePlatformType = 3;
                info.nativeApiAdapterClass = "";
                info.nativeSdkAdapterClass = "";
                break;
            // Unlisted codes return the info with none of its fields set here.
            default:
                break;
        }
        return info;
    }

    /**
     * 判断是否为调试模拟器
     *
     * @param context
     * @return 是调试模拟器返回true，不是返回false
     */
    public static boolean isEmulator(Context context) {
        boolean isEmulator = false;
        // A failed getDeviceId, such as from missing phone-state permission, skips only the id
        // check. Any other exception leaves the result false, so failures count as a real device.
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String imei = null;
            try {
                imei = tm.getDeviceId();
            } catch (Exception e) {
                // ignore
            }
            // An id equal to this fixed string marks an emulator on its own, and so does the model
            // check below.
            if (imei != null && imei.equals("000000000000000")) {
                isEmulator = true;
            }
            // Build.MODEL must match one of the two names exactly, with the same case.
            if (Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk")) { // 模拟器
                isEmulator = true;
            }
        } catch (Exception e) {
            // ignore
        }
        return isEmulator;
    }
}
