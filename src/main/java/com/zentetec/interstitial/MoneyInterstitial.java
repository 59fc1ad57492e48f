/*
 * Drives an interstitial or video ad session for one Android activity. Setup resolves the
 * top-level activity and checks the manifest for the web view activity and two services. It then
 * starts a request thread and schedules config setup on its own scheduler. When setup reports back
 * through isReadyLoadAd, the core is created once and rotation starts unless manual refresh is in
 * effect; most public controls forward to that core and do nothing before it exists. A state
 * listener may be set before the core exists and is handed over when the core is created.
 */
package com.zentetec.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.adview.MoneyWebView;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.controller.service.CountService;
import com.zentetec.controller.service.UpdateService;
import com.zentetec.util.L;
import com.zentetec.util.MoneyUtil;
import com.zentetec.util.MoneyUtilTool;
import com.zentetec.util.NetworkMonitor;
import com.zentetec.util.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class MoneyInterstitial implements MoneyConfigInterface {
    /**
     * Null until isReadyLoadAd first runs; the other methods that use it check for null first.
     */
    private MoneyInterstitialCore core;
    private MoneyInterstitialListener listener;
    /**
     * Weak so this object does not keep a finished activity from being collected; it holds the
     * top-level parent, not a child activity.
     */
    public WeakReference<Activity> activityReference;
    public MoneyConfigCenter configCenter;
    public boolean downloadIsShowDialog = false;
    /**
     * Set by isReadyLoadAd; refreshAd refuses to run until it is true.
     */
    private boolean infoFinished = false;
    /**
     * Holds a state listener given before the core exists, passed to the core when it is created.
     */
    private MoneyInterstitialStateListener stateListener;
    /**
     * Bound to the looper of the thread that constructs this object, so construction needs a
     * looper thread.
     */
    public final Handler handler = new Handler();

    public final TaskScheduler scheduler = new TaskScheduler();

    /**
     * Interstitial setup: type 1 with no view group.
     */
    public MoneyInterstitial(Activity paramActivity, final String paramMogoID, boolean isShowAdView) {
        L.i("AdsMOGO SDK", "MoneyInterstitial isManualRefresh：" + isShowAdView);
        initialize(paramActivity, paramMogoID, isShowAdView, 1, null);
    }

    /**
     * Video setup: type 3 with a view group for the ad.
     */
    public MoneyInterstitial(Activity paramActivity, String paramMogoID, ViewGroup paramViewGroup, boolean isShowAdView) {
        initialize(paramActivity, paramMogoID, isShowAdView, 3, paramViewGroup);
    }

    private void initialize(Activity paramActivity, String paramMogoID, boolean isShowAdView, int type, final ViewGroup paramViewGroup) {
        L.i("AdsMOGO SDK", "MoneyInterstitial isManualRefresh：" + isShowAdView);
        Activity activity = paramActivity;
        try {
            // Walks up to the top parent activity; if that fails, the given activity is used.
            while (activity.isChild())
                activity = activity.getParent();
        } catch (Exception localException) {
            activity = paramActivity;
        }
        if (type == 3)
            L.d_developer("AdsMOGO SDK", "Welcome to use MogoVideo SDK 1.6.4\nYour appId is " + paramMogoID);
        else if (type == 1)
            L.d_developer("AdsMOGO SDK", "Welcome to use MogoInterstitial SDK 1.6.4\nYour appId is " + paramMogoID);
        L.d("AdsMOGO SDK", "Internal version number :338");
        // Stored before any task starts, so the request thread and scheduled setup can read it.
        this.activityReference = new WeakReference<Activity>(activity);

        if (paramActivity != null) {
            try {
                Intent localIntent1 = new Intent(paramActivity, MoneyWebView.class);
                ResolveInfo localResolveInfo = paramActivity.getPackageManager().resolveActivity(localIntent1, 0);
                // No match means MoneyWebView is not declared in the manifest; this only warns,
                // and setup continues.
                if (localResolveInfo == null) {
                    Log.e("AdsMOGO SDK", "You havn't register MoneyWebView at AndroidManifest");
                    Log.e("AdsMOGO SDK", "You havn't register MoneyWebView at AndroidManifest");
                    Log.e("AdsMOGO SDK", "You havn't register MoneyWebView at AndroidManifest");
                    Log.e("AdsMOGO SDK", "You havn't register MoneyWebView at AndroidManifest");
                    Log.e("AdsMOGO SDK", "You havn't register MoneyWebView at AndroidManifest");
                    Log.e("AdsMOGO SDK", "You havn't register MoneyWebView at AndroidManifest");
                    Toast.makeText(paramActivity, "You havn't register MoneyWebView at AndroidManifest", 1).show();
                }
            } catch (Exception localException) {
            }
        }
        Intent localIntent1 = new Intent(paramActivity, UpdateService.class);
        Intent localIntent2 = new Intent(paramActivity, CountService.class);
        // The flag is "0" only when both the update and count services resolve, otherwise "1".
        if ((paramActivity.getPackageManager().resolveService(localIntent1, 0) != null)
                && (paramActivity.getPackageManager().resolveService(localIntent2, 0) != null)) {
            L.d("AdsMOGO SDK", "cpaServiec  is  configured");
            MoneyUtil.cpaServiceFlag = "0";
        } else {
            L.e("AdsMOGO SDK", "cpaServiec  is not configured");
            MoneyUtil.cpaServiceFlag = "1";
        }
        // The request thread and the config setup task run concurrently; the zero delay queues
        // setup at once.
        new Thread(new InterstitialRequestTask(this, paramMogoID, paramActivity)).start();
        this.scheduler.schedule(new ConfigSetupTask(this,
                this, paramMogoID, isShowAdView, type, paramViewGroup), 0L, TimeUnit.SECONDS);
        MoneyUtilTool.checkBaiduSdk(paramActivity);
    }

    /**
     * Clears static caches shared by every instance, not just this one.
     */
    public static void clear() {
        L.d_developer("AdsMOGO SDK", "cache Is Cleaning");
        if ((MoneyConfigCenter.fallbackConfigCache != null)
                && (!MoneyConfigCenter.fallbackConfigCache.isEmpty()))
            MoneyConfigCenter.fallbackConfigCache.clear();
        NetworkMonitor.clearJudgeTasks();
        MoneyAdapter.mogoAdapterList.clear();
    }

    /**
     * Stops core rotation; does nothing before the core exists.
     */
    public final void refreshInterstitialCore() {
        if (this.core != null) {
            L.d("AdsMOGO SDK", "interstitialMogoS");
            this.core.stopRotate(true);
        }
    }

    public void addMogoView(ViewGroup paramViewGroup,
                            RelativeLayout.LayoutParams paramLayoutParams) {
    }

    public final MoneyInterstitialListener getMoneyInterstitialListener() {
        return this.listener;
    }

    public void changeCurrentActivity(Activity paramActivity) {
        if (paramActivity != null) {
            Activity localActivity = paramActivity;
            try {
                while (localActivity.isChild())
                    localActivity = localActivity.getParent();
                paramActivity = localActivity;
            } catch (Exception localException) {
            }
            // Swaps in the new top-level activity only when the stored one has been collected or
            // differs, then lets the core react.
            if ((this.activityReference == null)
                    | (this.activityReference.get() == null)
                    | (this.activityReference.get() != paramActivity)) {
                this.activityReference = null;
                this.activityReference = new WeakReference<Activity>(paramActivity);
                if (this.core != null) {
                    L.i("AdsMOGO SDK", "changeCurrentActivity");
                    this.core.changeCurrentActivity();
                }
            }
        }
    }

    public void changeCurrentVideoViewGroup(ViewGroup paramViewGroup) {
        L.i("AdsMOGO SDK", "changeCurrentVideoViewGroup");
        // Only swaps the view when a config center exists and the group differs.
        if ((paramViewGroup != null) && (this.configCenter != null)
                && (this.configCenter.getView() != paramViewGroup))
            this.configCenter.setView(paramViewGroup);
    }

    public void clearThread() {
        L.d("AdsMOGO SDK", "Thread Is Cleaning");
        // Cancels queued tasks before shutting the scheduler down.
        if (this.scheduler != null) {
            this.scheduler.cancelAll();
            this.scheduler.shutdown();
        }
    }

    public void closeMoneyInterstitial() {
        if (this.core != null)
            this.core.closeInterstitialAD();
    }

    public WeakReference<Activity> getActivityReference() {
        return this.activityReference;
    }

    public boolean getDownloadIsShowDialog() {
        return this.downloadIsShowDialog;
    }

    public Handler getHandler() {
        return this.handler;
    }

    public boolean getIsOtherSizes() {
        return false;
    }

    public MoneyConfigCenter getMoneyConfigCenter() {
        return this.configCenter;
    }

    public boolean getSateIsWait() {
        // Reports false until the core exists.
        return this.core != null ? this.core.isWait() : false;
    }

    public TaskScheduler getScheduler() {
        return this.scheduler;
    }

    public void interstitialCancel() {
        if (this.core != null) {
            L.d("AdsMOGO SDK", "InterstitialCancel");
            // Clears the wait flag before cancelling the adapter in use.
            this.core.setWait(false);
            this.core.cancelCurrentAdapter();
        }
    }

    public void interstitialShow(boolean paramBoolean) {
        if (this.core != null) {
            L.d("AdsMOGO SDK", "InterstitialShow isWait" + paramBoolean);
            this.core.showInterstitial(paramBoolean);
        }
    }

    public boolean isGetinfoRefresh() {
        try {
            // True only while the activity is still referenced and not finishing; any exception
            // counts as false.
            if ((this.activityReference != null)
                    && (this.activityReference.get() != null)
                    && (!this.activityReference.get().isFinishing())) return true;
        } catch (Exception localException) {
        }
        return false;
    }

    public void isReadyLoadAd() {
        L.i("AdsMOGO SDK", "getInfo finish");
        this.scheduler.schedule(new CoreStartTask(this), 0L, TimeUnit.SECONDS);
        this.infoFinished = true;
        // Creates the core once; later calls reuse it and keep its listener.
        if (this.core == null) {
            this.core = new MoneyInterstitialCore(this);
            this.core.setStateListener(this.stateListener);
        }
        try {
            // Auto-rotates unless manual refresh is on with insc of at least 30000, e.g. manual
            // mode with insc 20000 still starts; a null config center takes the manual branch, and
            // an exception starts rotation anyway.
            if ((this.configCenter != null) && ((!this.configCenter.isManualRefresh())
                    || (this.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().insc < 30000))) {
                L.i("AdsMOGO SDK", "Interstitial is not ManualRefresh mode ！");
                this.core.startRotate();
            } else {
                L.i("AdsMOGO SDK", "Interstitial is ManualRefresh mode ！");
            }
        } catch (Exception localException) {
            this.core.startRotate();
        }
        // The listener is told init finished only after the rotation decision.
        if (this.listener != null)
            this.listener.onInitFinish();
    }

    public void isSplashNotGetInfo() {
    }

    public void pauseVideoAD() {
        if (this.core != null)
            this.core.pauseVideo();
    }

    public void refreshAd() {
        try {
            if (!this.infoFinished) {
                L.e("AdsMOGO SDK", "getInfoFinishFlag is false,call refreshAd fail");
                return;
            }
            // Mirrors isReadyLoadAd: refresh works only in manual mode with insc of at least
            // 30000, the case where rotation was not started automatically.
            if ((this.configCenter == null) || (!this.configCenter.isManualRefresh())
                    || (this.configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().insc < 30000)) {
                L.e("AdsMOGO SDK", "interstitial is not ManualRefresh mode,call refreshAd fail");
                return;
            }
            // Requires an existing core whose rotation is stopped, so a request in progress is not
            // restarted.
            if ((this.core == null) || (!this.core.isStop)) {
                L.e("AdsMOGO SDK", "interstitial is requesting, call refreshAd fail");
                return;
            }
            this.core.startRotate();
            return;
        } catch (Exception localException) {
            // Any exception from the checks or the start is logged, not thrown.
            L.e("AdsMOGO SDK", "interstitial refreshAd Exception:" + localException.getMessage());
        }
    }

    public void resumeVideoAD() {
        if (this.core != null)
            this.core.resumeVideo();
    }

    public void setCloseButtonVisibility(int paramInt) {
    }

    /**
     * Read only when isReadyLoadAd fires onInitFinish, so it must be set before setup completes to
     * get that call.
     */
    public void setMoneyInterstitialListener(MoneyInterstitialListener paramMoneyInterstitialListener) {
        this.listener = paramMoneyInterstitialListener;
    }

    public void setMoneyInterstitialStateListener(MoneyInterstitialStateListener paramMoneyInterstitialStateListener) {
        // Goes straight to the core when it exists, otherwise waits in stateListener until
        // isReadyLoadAd creates the core.
        if (this.core != null) {
            this.core.setStateListener(paramMoneyInterstitialStateListener);
        } else {
            stateListener = paramMoneyInterstitialStateListener;
        }
    }

    public void setShowMask(boolean mask) {
        // Creates a config center if none exists yet, so the mask can be set before setup.
        if (configCenter == null)
            configCenter = new MoneyConfigCenter();
        configCenter.setShowMask(mask);
    }
}
