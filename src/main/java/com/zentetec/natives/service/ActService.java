package com.zentetec.natives.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.TextUtils;

import com.zentetec.util.L;

/**
 * Started service that launches watcher threads to report when an advertised package is installed
 * or opened. Binding is not supported, so onBind returns null.
 */
public class ActService extends Service {
    ActivityManager mActivityManager;
    PackageManager mPackageManager;
    /**
     * Number of starts received. TopTaskWatcher decrements it on a hit and stops the service when
     * it reaches zero.
     */
    int act_service = 0;

    @Override
    public IBinder onBind(Intent paramIntent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mActivityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        mPackageManager = this.getPackageManager();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.d("AdsMOGO SDK", "ACTService on destroy");

    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        L.d("AdsMOGO SDK", "ACTService onStart");
        try {
            act_service += 1;
            // Both watchers measure their 30-minute limit from this time. A missing extra gives 0,
            // so the limit has already passed after the first poll.
            long showTimestamp = intent.getLongExtra("package_time", 0);
            String rurl = intent.getStringExtra("rurl");
            String packageName = intent.getStringExtra("pkg");
            String iurl = intent.getStringExtra("iurl");

            if (!TextUtils.isEmpty(rurl) && !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(iurl)) {
                new Thread(new InstallWatcher(this, iurl, packageName, showTimestamp)).start();
                new Thread(new TopTaskWatcher(this, rurl, packageName, showTimestamp)).start();
            } else if (!TextUtils.isEmpty(rurl) && !TextUtils.isEmpty(packageName)) {
                new Thread(new TopTaskWatcher(this, rurl, packageName, showTimestamp)).start();
            } else if (!TextUtils.isEmpty(iurl) && !TextUtils.isEmpty(packageName)) {
                new Thread(new InstallWatcher(this, iurl, packageName, showTimestamp)).start();
            }
        }catch (Exception e) {
            // A null intent throws at the first getLongExtra call and ends up here.
            e.printStackTrace();
            stopSelf();
        }
    }
}
