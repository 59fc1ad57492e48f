package com.zentetec.natives.service;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zentetec.natives.config.HttpHelper;
import com.zentetec.util.L;

import java.util.List;

/**
 * Polls the installed package list once a second until packageName appears, then requests
 * installUrl once and ends. Gives up and stops the service 30 minutes after startTime.
 */
final class InstallWatcher implements Runnable {
    private boolean running;

    private ActService actService;

    private String installUrl;

    private String packageName;

    private long startTime;

    public InstallWatcher(ActService activityService, String installUrl, String packageName, long startTime) {
        this.actService = activityService;
        running = true;
        this.installUrl = installUrl;
        this.packageName = packageName;
        this.startTime = startTime;
    }

    public final void run() {
        while (running) {
            try {
                List<PackageInfo> packageInfos = actService.mPackageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
                for (PackageInfo appPackageInfo : packageInfos) {
                    if (appPackageInfo.packageName.equals(packageName)) {
                        int code = new HttpHelper().requestStatusCode(installUrl);
                        L.i("AdsMOGO SDK", "iurlSpection ResponseCode is " + code + "    " + packageName);
                        running = false;
                        return;
                    }
                }
            } catch (Exception e) {
                // No report is sent. The loop still ends, but only after the sleep and the timeout
                // check below.
                L.e("AdsMOGO SDK", "Install_runnable Exception e:" + e.getMessage());
                running = false;
            }

            try {
                // An interrupt is ignored and polling goes on.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            // 30 * 60 * 1000 = 1,800,000 ms, counted from the show time passed in, not from when
            // this thread started.
            if (System.currentTimeMillis() - startTime > 30 * 60 * 1000) {
                running = false;
                actService.stopSelf();
                break;
            }

        }
    }
}
