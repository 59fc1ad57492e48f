package com.zentetec.natives.service;

import android.app.ActivityManager;

import com.zentetec.natives.config.HttpHelper;
import com.zentetec.util.L;

import java.util.List;

/**
 * Polls the foreground task once a second until an activity of packageName is on top, then
 * requests redirectUrl once. Gives up after 30 minutes from startTime.
 */
final class TopTaskWatcher implements Runnable {
    private boolean running;

    private ActService actService;

    private String redirectUrl;

    private String packageName;

    private long startTime;

    public TopTaskWatcher(ActService activityService, String redirectUrl, String packageName, long startTime) {
        this.actService = activityService;
        running = true;
        this.startTime = startTime;
        this.packageName = packageName;
        this.redirectUrl = redirectUrl;
    }

    public final void run() {
        while (running) {
            try {
                // Only the top task is asked for. On an empty list, get(0) throws and goes to the
                // catch.
                List<ActivityManager.RunningTaskInfo> alltaskinfo = actService.mActivityManager.getRunningTasks(1);
                String topactive = ((ActivityManager.RunningTaskInfo) alltaskinfo.get(0)).topActivity.getPackageName();
                if (topactive.equals(packageName)) {
                    // Cleared before the request, so the check below always passes and each hit
                    // decrements the start counter exactly once.
                    running = false;
                    int code = new HttpHelper().requestStatusCode(redirectUrl);
                    L.i("AdsMOGO SDK", "rurlSpection ResponseCode is " + code + "    " + packageName);
                    if (!running) {
                        actService.act_service -= 1;
                        if (actService.act_service == 0) {
                            actService.stopSelf();
                        }
                    }
                    return;
                } else {
                    Thread.sleep(1000);
                }
            } catch (Exception e) {
                L.w("AdsMOGO SDK", "rurlSpection ", e);
                // The top task can't be read: stop watching, as InstallWatcher does.
                running = false;
                actService.stopSelf();
            }

            if (System.currentTimeMillis() - startTime > 30 * 60 * 1000) {
                running = false;
                actService.stopSelf();
                break;
            }
        }
    }
}
