/*
 * Base of a chain of config sources, and also the holder of shared state for one refresh cycle.
 * load resolves the activity and config center. For ad type 32 it schedules ConfigRefreshTask at
 * once; for other types NetworkMonitor calls onNetworkAvailable later. ConfigRefreshTask fills the
 * chain fields and timers kept here, and InfoRefreshTask calls load again to retry.
 */
package com.zentetec.controller.adsmogoconfigsource;

import android.app.Activity;

import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.util.L;
import com.zentetec.util.NetworkListener;
import com.zentetec.util.NetworkMonitor;
import com.zentetec.util.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 *  配置来源，可以是缓存、本地或服务器上
 *  应该可以通过此类形成一个链：第一个可能是缓存，其次是配置文件……
 *  
 */
public class ConfigSource implements NetworkListener {
    Activity activity;
    protected MoneyConfigInterface configInterface;
    MoneyConfigCenter configCenter;

    /**
     * The following source in the chain, set by ConfigRefreshTask. It is left null on the offline
     * source at the end.
     */
    public ConfigSource next;

    /**
     * Chain built when express mode is off.
     */
    ConfigSource firstSource;

    ConfigSource secondSource;

    ConfigSource thirdSource;
    
    /**
     * Chain built when express mode is on.
     */
    ConfigSource firstExpressSource;
    
    ConfigSource secondExpressSource;
    
    ConfigSource thirdExpressSource;

    ConfigSource offlineSource;

    Timer splashTimer;

    TimerTask splashTask = null;

    public ConfigSource(MoneyConfigInterface configInterface) {
        this.configInterface = configInterface;
    }
    
    /**
     * One-shot retry timer that InfoRefreshTask runs on. cancelInfoTimer clears it so a new one
     * can be created.
     */
    Timer infoTimer;
    
    /**
     * Does nothing when no timer is set. It nulls the field even if cancel throws.
     */
    final void cancelInfoTimer() {
        L.d("AdsMOGO SDK", "destroyGetInfoTimer");
        if (infoTimer != null) {
            try {
                infoTimer.cancel();
            } catch (Exception e) {

            }
            infoTimer = null;
        }
    }
    
    public void load() {
        if (configInterface == null) {
            L.e("AdsMOGO SDK", "adsMogoConfigInterface is null");
            return;
        }
        WeakReference<Activity> weakReference = configInterface.getActivityReference();
        if (weakReference == null) {
            L.e("AdsMOGO SDK", "weakReference is null");
            return;
        }
        activity = weakReference.get();
        if (activity == null) {
            L.e("AdsMOGO SDK", "activity is null");
            return;
        }

        configCenter = configInterface.getMoneyConfigCenter();
        // Splash type 32 skips the network wait and schedules the refresh right away.
        if(configCenter.getAdType() == 32){
        	onNetworkAvailable();
        }else{
        	NetworkMonitor networkMonitor = new NetworkMonitor();
        	networkMonitor.startNetworkJudge(this, activity.getApplicationContext());
        }
    }
    
    @Override
    public final void onNetworkAvailable() {
        TaskScheduler scheduler = configInterface.getScheduler();
        if (null == scheduler) {
            L.e("AdsMOGO SDK", "scheduler is null");
            return;
        }
        // The refresh runs as a task on the interface's scheduler with zero delay. It does not run
        // inside this callback.
        scheduler.schedule(new ConfigRefreshTask(this), 0, TimeUnit.SECONDS);
    }
}
