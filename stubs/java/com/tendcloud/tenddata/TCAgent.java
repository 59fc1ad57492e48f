package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK's TCAgent, which no registry serves: it sends nothing and only
 * logs the calls the app makes, so the app's screens run as they would with the SDK.
 */
public class TCAgent {
    public static boolean LOG_ON = true;

    private static final String TAG = "TCAgent";

    public static void init(Context context) {
        log("init " + context.getPackageName());
    }

    public static void setReportUncaughtExceptions(boolean report) {
        log("report uncaught exceptions: " + report);
    }

    public static void onPageStart(Context context, String page) {
        log("page start: " + page);
    }

    public static void onPageEnd(Context context, String page) {
        log("page end: " + page);
    }

    public static void onResume(Activity activity) {
        log("resume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        log("pause " + activity.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("event " + eventId + ": " + label);
    }

    private static void log(String message) {
        if (LOG_ON) {
            Log.d(TAG, message);
        }
    }
}
