/*
 * Runs the rotation of interstitial ad requests for one MoneyInterstitial. It takes the next
 * Ration from a RationSelector, builds an adapter for it through AdapterFactory, and keeps the
 * adapter in a map of weak references keyed by the adapter's toString(). Four string keys mark
 * which adapter was requested, which loaded, which was shown and which has ended; comparing them
 * decides whether a show call displays anything and how the next request is scheduled. Adapters
 * report back through the listener methods here, and each close, end or failure goes through
 * scheduleNextRation, which arms a Timer for the next request. Statistics travel in
 * MoneyInterstitialCount objects sent on new threads, and nothing is requested until startRotate
 * clears isStop.
 */
package com.zentetec.interstitial;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.adapter.AdapterFactory;
import com.zentetec.controller.RationSelector;
import com.zentetec.controller.listener.MoneyCoreListener;
import com.zentetec.model.obj.Ration;
import com.zentetec.util.L;
import com.zentetec.util.MoneyRequestDomain;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Timer;

public class MoneyInterstitialCore implements MoneyCoreListener,
        MoneyInterstitialCloseedListener, MoneyInterstitialShowListener, StatCallback {
    /**
     * Told of every change to the wait flag, through setWait.
     */
    private MoneyInterstitialStateListener stateListener;
    private RationSelector rationManager;
    public MoneyInterstitial interstitial;
    /**
     * Keys are adapter.toString() values set in buildAndRequestAdapter. Values are weak
     * references, so each lookup checks both the reference and its referent for null.
     */
    protected LinkedHashMap<String, WeakReference<MoneyAdapter>> adapterMap;
    protected String curReqAdapterKey;// 当前请求Adapter标记
    private String succeedAdapterKey;// 即将展示Adapter标记
    private String curImpAdapterKey;// 已经展示Adapter标记
    private String curEndAdapterKey;// 已经结束Adapter标记
    protected MoneyInterstitialCount interstitialCount;// ICC count;
    /**
     * Set by showInterstitial when the caller wants to wait. While it is true, showInterstitial
     * returns at once and requestAdSuccess shows the ad as soon as it loads.
     */
    private boolean coreIsWait = false;// Interstitial wait flag

    /**
     * Starts true, so no request happens until startRotate. scheduleNextRation sets it back to
     * true when manual refresh stops the rotation.
     */
    protected boolean isStop = true;// stops the rotation

    // Thread Timer
    private Timer timer;

    /**
     * Compared with the waitType argument in requestNextRation to pick the wait mode for
     * nextRation. Failure paths pass 0 instead, which scheduleNextRation never turns into a stop.
     */
    private int waitType = 1;
    private int delayCount = 0;
    /**
     * Cleared for each new adapter, so the first-click callback and click statistic fire once per
     * ad.
     */
    boolean hasClicked = false;
    /**
     * When true, the next showInterstitial on the loaded ad ends it and schedules a new request
     * instead of showing it. Cleared for each new adapter.
     */
    boolean pendingShow = false;

    /**
     * Needs getActivityReference() to be non-null, because the shared request count is built from
     * the activity context here.
     */
    public MoneyInterstitialCore(MoneyInterstitial interstitial) {
        super();
        this.interstitial = interstitial;
        this.rationManager = new RationSelector(interstitial.getMoneyConfigCenter());
        this.adapterMap = new LinkedHashMap<String, WeakReference<MoneyAdapter>>();
        this.interstitialCount = new MoneyInterstitialCount((Context) interstitial.getActivityReference().get());
    }

    public final void setStateListener(MoneyInterstitialStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void onShowSucceed(Ration ration) {
        // Clears the wait flag first, then marks the loaded adapter as the shown one, so later
        // click, pause and close calls act on it.
        setWait(false);
        MoneyAdapter nativeSpreadAdapter = null;
        L.d("AdsMOGO SDK","core sendInterstitialShowSucceed ration:" + ration);
        curImpAdapterKey = succeedAdapterKey;
        if (((MoneyInterstitial) interstitial).getMoneyInterstitialListener() != null) {
            String name = "";
            // An empty ration name is reported to the listener as a fixed fallback label.
            if (!TextUtils.isEmpty(ration.name)){
                name = ration.name;
            } else {
                name = "补余";
            }
            interstitial.getMoneyInterstitialListener().onShowInterstitialScreen(name);
        }

        if (adapterMap != null && !TextUtils.isEmpty(succeedAdapterKey)) {
            WeakReference<MoneyAdapter> curReqWeak = adapterMap.get(succeedAdapterKey);
            if (curReqWeak != null) {
                MoneyAdapter curReqAdapter = curReqWeak.get();
                if (curReqAdapter != null) {
                    // requestAdSuccess returns before sending the request-success statistic for
                    // adapters without load support, so that statistic is sent here, when the ad
                    // is shown, provided getIsJsCount() is false.
                    if (!curReqAdapter.isSupportLoad()) {
                        L.e("AdsMOGO SDK", interstitial.configCenter.getIsJsCount() + "   +++插屏+++   " + ration.type);
                        if (!interstitial.configCenter.getIsJsCount() && (9 != ration.type
                                || 27 != ration.type
                                || 45 != ration.type
                                || 48 != ration.type
                                || 54 != ration.type
                                || ration.type < 1000)) {
                            sendRequestSuccessCount(true);
                        }
                    }
                    // Keeps the adapter so its own count goes with the show statistic. If it is
                    // null, sendCount makes a new count.
                    nativeSpreadAdapter = curReqAdapter;
                }
            }
        }

        L.e("AdsMOGO SDK", interstitial.configCenter.getIsJsCount() + "   +++插屏+++   " + ration.type);
        if (!interstitial.configCenter.getIsJsCount() && (9 != ration.type
                || 27 != ration.type
                || 45 != ration.type
                || 48 != ration.type
                || 54 != ration.type
                || ration.type < 1000)) {
            // Sends the show statistic (url type 4), again gated on getIsJsCount() being false.
            sendCount(ration, 4, nativeSpreadAdapter != null ? nativeSpreadAdapter.getRIBInterstitialCount() : null);
        }
    }

    public final void onStaleDated(String adName) {
        L.e("AdsMOGO SDK", "onInterstitialStaleDated AdName:" + adName);
        // Stays false when there is no listener, so stale ads then follow the config rules below.
        boolean pauseRefresh = false;
        if (((MoneyInterstitial) interstitial).getMoneyInterstitialListener() != null)
            pauseRefresh = interstitial.getMoneyInterstitialListener().onInterstitialStaleDated(adName);

        // A listener that asks to pause refresh defers the ad: the next showInterstitial on it
        // ends it and schedules the next request instead of showing it.
        if (pauseRefresh) {
            pendingShow = true;
        } else {
            if (interstitial != null) {
                // Under manual refresh with insc of 30000 or more, the ad is kept pending rather
                // than marked ended. The scheduleNextRation call below then stops the rotation,
                // because waitType is nonzero.
                if (interstitial.configCenter != null
                        && interstitial.configCenter.isManualRefresh()
                        && interstitial.configCenter.adsMogoConfigDataList.
                        getCurConfigData().getExtra().insc >= 30000) {
                    pendingShow = true;
                } else {
                    curEndAdapterKey = curReqAdapterKey;
                }
                scheduleNextRation(0, waitType);
            }
        }
    }

    // 重新上报当前展示广告的展示统计
    @Override
    public void playEnd() {
        // Works only on the shown adapter. If that adapter was collected, nothing is sent.
        if (!TextUtils.isEmpty(curImpAdapterKey)) {
            WeakReference<MoneyAdapter> curWeak = adapterMap.get(curImpAdapterKey);
            if (curWeak != null && curWeak.get() != null) {
                MoneyAdapter curAdapter = curWeak.get();
                try {
                    Ration ration = curAdapter.getRation().clone();
                    MoneyInterstitialCount ribCount = curAdapter.getRIBInterstitialCount();
                    // Clears the impression list before resending, so the impressions already
                    // reported are not sent again with this show statistic.
                    if (ribCount.getImpList() != null
                            && ribCount.getImpList().size() > 0) {
                        ribCount.setImpList(null);
                    }
                    sendCount(ration, 4, ribCount);
                } catch (Exception e) {
                    // Fallback for any exception above, such as a failed clone. The count is sent
                    // as it stands, without clearing the impression list.
                    MoneyInterstitialCount ribCount = curAdapter.getRIBInterstitialCount();
                    sendCount(curAdapter.getRation().clone(), 4, ribCount);
                }
            }
        }
    }

    public void showInterstitial(boolean wait) {
        L.d("AdsMOGO SDK","showInterstitialAD isWait：" + wait);
        // A wait is already in progress, so this call changes nothing and sends no statistic.
        if (coreIsWait) {
            // 正在等待广告请求中。
            L.d("AdsMOGO SDK","showInterstitialAD coreIsWait is true");
            return;
        }

        // Nothing has been requested yet. The wait flag is stored so that requestAdSuccess shows
        // the ad once one loads.
        if (TextUtils.isEmpty(curReqAdapterKey)) {
            // 广告请求失败
            setWait(wait);
            L.d("AdsMOGO SDK","showInterstitialAD curReqAdapterKey is null");
            return;
        }
        boolean notShow = false;

        // This request is the one already shown. If it has not ended it is still on screen, so
        // return. If it has ended, send the statistic but do not show it again.
        if (curReqAdapterKey.equals(curImpAdapterKey)) {
            L.e("AdsMOGO SDK", "curReqAdapterKey = curImpAdapterKey");
            if (!curImpAdapterKey.equals(curEndAdapterKey)) {
                L.d("AdsMOGO SDK","showInterstitialAD curImpAdapterKey = curReqAdapterKey != curEndAdapterKey");
                return;
            }
            notShow = true;
        } else if (curReqAdapterKey.equals(curEndAdapterKey)) {
            // 已结束的请求，不做处理
            notShow = true;
        } else if (curReqAdapterKey.equals(succeedAdapterKey)) {
            // The ad loaded but was deferred by a stale or activity-change event. It is marked
            // ended and the next request is scheduled after insc seconds (insc 20 gives 20000 ms)
            // rather than shown.
            if (pendingShow) {
                pendingShow = false;
                curEndAdapterKey = curReqAdapterKey;
                if (interstitial != null)
                    scheduleNextRation(interstitial.getMoneyConfigCenter().
                            adsMogoConfigDataList.getCurConfigData().
                            getExtra().insc * 1000, waitType);
                notShow = true;
            }
        }

        try {
            // Without any rations in the current config data, or if reading them throws, the
            // method returns without sending a statistic.
            if (interstitial.getMoneyConfigCenter().adsMogoConfigDataList.getCurConfigData().getRationList() == null
                    || interstitial.getMoneyConfigCenter().adsMogoConfigDataList.getCurConfigData().getRationList().size() <= 0) {
                // 未获取到广告渠道
                L.d("AdsMOGO SDK","showInterstitialAD RationList <= 0");
                return;
            }
        } catch (Exception e) {
            L.d("AdsMOGO SDK","showInterstitialAD err：" + e);
            return;
        }

        MoneyAdapter adapter = null;
        MoneyInterstitialCount ribCount = null;
        Ration ration = null;
        // Data for the statistic comes from the loaded adapter, which also learns the wait flag.
        // If no adapter has loaded, ration and count stay null.
        if (!TextUtils.isEmpty(succeedAdapterKey) && adapterMap != null) {
            WeakReference<MoneyAdapter> curWeak = adapterMap.get(succeedAdapterKey);
            if (curWeak != null) {
                adapter = curWeak.get();
                if (adapter != null) {
                    adapter.sendAdapterIswait(wait);
                    ration = adapter.getRation();
                    ribCount = adapter.getRIBInterstitialCount();
                }
            }
        }

        // The show-request statistic (url type 3) is sent even when notShow is true, and before
        // the wait flag is stored.
        sendCount(ration, 3, ribCount);
        setWait(wait);
        L.d("AdsMOGO SDK","showInterstitialAD notShow:" + notShow);
        if (!notShow) {
            showReadyAdapter();
        }
    }

    public final void setWait(boolean wait) {
        // Each call notifies the state listener, even when the value is unchanged.
        coreIsWait = wait;
        if (stateListener != null) {
            stateListener.onInterstitialStateChange(coreIsWait);
        }
    }

    public final void cancelCurrentAdapter() {
        // Acts on the loaded adapter, not on the one most recently requested.
        if (!TextUtils.isEmpty(succeedAdapterKey)
                && adapterMap != null) {
            WeakReference<MoneyAdapter> curWeak = adapterMap.get(succeedAdapterKey);
            if (curWeak != null) {
                MoneyAdapter adapter1 = curWeak.get();
                if (adapter1 != null)
                    adapter1.sendAdapterCancel();
            }
        }
    }

    public final void stopRotate(boolean autoClose) {
        // Only sets the flag. A timer already armed still fires, but requestNextRation then
        // returns without requesting.
        isStop = true;
    }

    public void countClick(Ration ration) {
        MoneyInterstitialCount iccCount = null;
        L.d("AdsMOGO SDK","core countClick ration:" + ration);
        // Clicks are credited to the shown adapter, and its count carries the click statistic.
        if (TextUtils.isEmpty(curImpAdapterKey)) {
            // 未初始化adapter
            return;
        }
        if (adapterMap == null || adapterMap.isEmpty()) {
            return;
        }

        WeakReference<MoneyAdapter> curReqWeak = adapterMap.get(curImpAdapterKey);
        if (curReqWeak == null) {
            return;
        }

        MoneyAdapter curReqAdapter = curReqWeak.get();
        if (curReqAdapter != null && interstitial != null) {
            iccCount = curReqAdapter.getRIBInterstitialCount();
            MoneyInterstitial moneyInterstitial = (MoneyInterstitial) interstitial;
            if (moneyInterstitial.getMoneyInterstitialListener() != null) {
                String InterstitialName = "";
                if (ration != null) {
                    // An empty ration name becomes the fallback label. With a null ration the
                    // listener gets an empty name.
                    if (ration.name.equals("")) {
                        InterstitialName = "补余";
                    } else {
                        InterstitialName = ration.name;
                    }
                }
                // The real-click callback fires on every click; the callback and statistic below
                // fire only for the first click.
                moneyInterstitial.getMoneyInterstitialListener().onInterstitialRealClickAd(InterstitialName);

                if (!hasClicked) {
                    hasClicked = true;
                    moneyInterstitial.getMoneyInterstitialListener().onInterstitialClickAd(InterstitialName);
                    if (!interstitial.configCenter.getIsJsCount()) {
                        // Click statistic (url type 5), sent only when getIsJsCount() is false.
                        sendCount(ration, 5, iccCount);
                    }

                }
            } else {
                if (!hasClicked) {
                    hasClicked = true;
                    if (!interstitial.configCenter.getIsJsCount()) {
                        sendCount(ration, 5, iccCount);
                    }

                }
            }
            try {
                // For ration type 107, hasClicked is reset, so each click on such an ad calls
                // onInterstitialClickAd and sends the click statistic again.
                if (ration != null && ration.type == 107) {
                    hasClicked = false;
                    L.d("AdsMOGO SDK","click type is gdt");
                }
            } catch (Exception e) {

            }
        }
    }

    public final boolean isWait() {
        return coreIsWait;
    }

    public final void pauseVideo() {
        // Only a shown ad that has not ended is paused, and resumeVideo below applies the same
        // test.
        if (adapterMap != null && !TextUtils.isEmpty(curImpAdapterKey) && !curImpAdapterKey.equals(curEndAdapterKey))
            if (curImpAdapterKey != null) {
                WeakReference<MoneyAdapter> curWeak = adapterMap.get(curImpAdapterKey);
                if (curWeak != null){
                    MoneyAdapter adapter = curWeak.get();
                    if (null != adapter) {
                        adapter.PauseVideo();
                    }
                }
            }
    }

    public final void resumeVideo() {
        if (adapterMap != null && !TextUtils.isEmpty(curImpAdapterKey) && !curImpAdapterKey.equals(curEndAdapterKey))
            if (curImpAdapterKey != null) {
                WeakReference<MoneyAdapter> curWeak = adapterMap.get(curImpAdapterKey);
                if (curWeak != null){
                    MoneyAdapter adapter = curWeak.get();
                    if (null != adapter) {
                        adapter.ResumeVideo();
                    }
                }
            }
    }

    public final void closeInterstitialAD() {
        if (adapterMap != null) {
            // Targets the current request, which may not have loaded or been shown. A null key
            // just finds no entry.
            WeakReference<MoneyAdapter> curWeak = adapterMap.get(curReqAdapterKey);
            if (curWeak != null) {
                MoneyAdapter adapter = curWeak.get();
                if (adapter != null) {
                    adapter.closeInterstitialAD();
                }
            }
        }
    }

    public final boolean clickCloseButton() {
        // Returns the listener's answer, or false when there is no listener.
        if (((MoneyInterstitial) interstitial).getMoneyInterstitialListener() != null)
            return ((MoneyInterstitial) interstitial).getMoneyInterstitialListener().onInterstitialClickCloseButton();
        return false;
    }

    // 当前请求的adapter已展示则切换Activity，否则结束或取消该请求
    public final void changeCurrentActivity() {
        // Set before any check, so even with no request the next loaded ad is deferred rather than
        // shown.
        pendingShow = true;
        if (TextUtils.isEmpty(curReqAdapterKey)) {
            return;
        }
        // Only an ad that was loaded and shown and has not ended is moved to the new activity.
        if (curReqAdapterKey.equals(succeedAdapterKey) && curReqAdapterKey.equals(curImpAdapterKey)) {
            if (!curReqAdapterKey.equals(curEndAdapterKey) && adapterMap != null) {
                WeakReference<MoneyAdapter> curWeak = adapterMap.get(curReqAdapterKey);
                if (curWeak != null) {
                    MoneyAdapter adapter = curWeak.get();
                    if (adapter != null) {
                        adapter.changeCurrentActivity();
                    }
                }
            }
        } else {
            if (curReqAdapterKey.equals(succeedAdapterKey) && adapterMap != null) {
                WeakReference<MoneyAdapter> curWeak = adapterMap.get(curReqAdapterKey);
                if (curWeak != null) {
                    MoneyAdapter adapter = curWeak.get();
                    // A loaded ad without load support only has its timer cancelled and stays
                    // registered.
                    if (adapter != null && !adapter.isSupportLoad()) {
                        adapter.cancelTimer();
                        return;
                    }
                }
            }
            WeakReference<MoneyAdapter> curWeak = adapterMap.get(curReqAdapterKey);
            if (curWeak != null) {
                MoneyAdapter adapter = curWeak.get();
                if (adapter != null) {
                    // Otherwise a loaded ad is told it ended, and one still loading is told it
                    // failed. Both callbacks lead to the next request being scheduled.
                    if (curReqAdapterKey.equals(succeedAdapterKey)) {
                        adapter.coreSendInterstitialEnd();
                    } else {
                        adapter.coreSendInterstitialFailure();
                    }
                }
            }
        }
    }

    // 移除当前请求的adapter
    private void removeCurrentAdapter() {
        if (interstitial == null)
            return;
        // Removes the current request's entry, so keys still equal to it find nothing afterwards.
        // AdapterFinishTask gets the removed reference, which may be null, and runs through the
        // interstitial's handler.
        final WeakReference<MoneyAdapter> curWeak = adapterMap.remove(curReqAdapterKey);
        Handler handler = interstitial.getHandler();
        if (handler != null)
            handler.post(new AdapterFinishTask(this, curWeak));

    }

    static void requestNextRation(MoneyInterstitialCore core, int waitType) {
        // Static entry point that lets the timer task reach the private request method.
        core.requestNextRation(waitType);
    }

    // 根据渠道创建adapter并开始请求
    static void buildAndRequestAdapter(MoneyInterstitialCore core, Ration ration) {
        // The factory gets a clone of the ration, so later changes to the caller's ration do not
        // reach the adapter.
        MoneyAdapter adapter = AdapterFactory.createAdapter(core.interstitial, ration.clone(), false);
        L.d_developer("AdsMOGO SDK", "bulidAndRequestAdapter:  " + ration.name + "  " + ration.type);
        // When no adapter can be built, another ration is requested at once with waitType 0, which
        // manual refresh never stops.
        if (adapter == null) {
            L.d_developer("AdsMOGO SDK", "Request Adapter is null");
            core.scheduleNextRation(0, 0);
            return;
        }
        Ration requestRation = ration.clone();
        // A server-to-server ration handled by a plain adapter has types 1000 to 1499 shifted down
        // by 1000, so 1005 becomes 5. An S2S adapter instead gets a third-party domain on its own
        // ration and on the request copy.
        if (!adapter.isS2s() && requestRation.isS2s) {
            int type = requestRation.type;
            requestRation.type = type >= 1000 && type < 1500 ? type - 1000 : type;
        } else if (adapter.isS2s()) {
            adapter.getRation().thirdDomain = MoneyRequestDomain.getThirdDomain();
            requestRation.thirdDomain = adapter.getRation().thirdDomain;
        }
        // The shared count may have been cleared by requestAdSuccess or sendRequestSuccessCount,
        // so a new one is made before the domain is set.
        if (core.interstitialCount == null) {
            core.interstitialCount = new MoneyInterstitialCount(core.interstitial.activityReference.get());
        }
        core.interstitialCount.setThirdDomain(requestRation.thirdDomain);
        // For ordinary rations the shared count records a "nid_type" key that
        // sendRequestSuccessCount later reports; an S2S ration with nid n and type 1005 records
        // "n_5". The listed types, type 2000 and S2S adapters instead get the shared count
        // attached directly.
        if (9 != ration.type && 27 != ration.type && 45 != ration.type && 48 != ration.type && 54 != ration.type
                && ration.type != 2000 && !adapter.isS2s()) {
            if (!adapter.isS2s() && ration.isS2s) {
                int type = ration.type;
                if (type >= 1000 && type < 1500) {
                    type -= 1000;
                }
                core.interstitialCount.getNidAndType().put(ration.nid + "_" + type, ration.nid + "_" + type);
            } else {
                core.interstitialCount.getNidAndType().put(ration.nid + "_" + ration.type,
                        ration.nid + "_" + ration.type);
            }
        } else {
            adapter.setRIBInterstitialCount(core.interstitialCount);
        }
        if (169 == ration.type) {
            adapter.setRIBInterstitialCount(core.interstitialCount);
        }
        L.d_developer("AdsMOGO SDK",
                String.format("request ad info: \nkey: %s\nnid: %s\ntype: %s\nname:%s", ration.key, ration.nid,
                        Integer.valueOf(ration.type), ration.name));
        // The new adapter becomes the current request. The loaded, shown and ended keys are left
        // as they were, so they still point at older adapters until callbacks update them.
        core.curReqAdapterKey = adapter.toString();
        WeakReference<MoneyAdapter> curWeak = new WeakReference<MoneyAdapter>(adapter);
        core.adapterMap.put(core.curReqAdapterKey, curWeak);
        // Every listener is registered before handle() starts the request, so callbacks fired
        // during handle() reach this core.
        adapter.setMoneyCoreListener(core);
        adapter.setMoneyInterstitialShowListener(core);
        adapter.setMoneyCorePlayEndListener(core);
        adapter.setMoneyInterstitialCloseedListener(core);
        adapter.setMoneyVideoReward(core);
        adapter.setMoneyInterstitialCore(core);
        core.hasClicked = false;
        core.pendingShow = false;
        adapter.handle();
    }

    // 请求渠道
    private void requestNextRation(int waitType) {
        // A stopped core ignores both timer callbacks and direct calls.
        if (isStop) {
            L.e("AdsMOGO SDK","full core is isStop");
            return;
        }
        Ration ration = null;
        if (rationManager == null) {
            L.e("AdsMOGO SDK","full core rationManager is null");
            return;
        } else if (!rationManager.hasValidRations()) {
            L.e("AdsMOGO SDK","Sum of ration weights is 0 - no ads to be shown");
            return;
        }
        // The wait mode is on only when the caller passes the field's value (1); the failure paths
        // pass 0.
        boolean wait = (waitType == this.waitType);
        try {
            ration = rationManager.nextRation(wait);
        } catch (Exception e) {
            L.e("AdsMOGO SDK","full core getNextRation err:" + e);
        }

        L.i("AdsMOGO SDK", "private void core ration -->" + ration);

        // The previous request's adapter is removed before the new ration is posted to the
        // handler.
        if (ration != null) {
            removeCurrentAdapter();
            interstitial.handler.post(new RationTask(this, ration));// 处理渠道数据
        } else {
            // With no ration available, a failure statistic is sent and a retry is scheduled. The
            // delay is 10 seconds by default, or insc seconds when the ad type is 128 (insc 20
            // gives 20000 ms). No retry is scheduled when configCenter is null.
            sendRequestSuccessCount(false);
            removeCurrentAdapter();
            int intervalTime = 10;
            if (interstitial != null && interstitial.configCenter != null){
                intervalTime = interstitial.getMoneyConfigCenter().getAdType()
                        == 128 ? interstitial
                        .getMoneyConfigCenter().adsMogoConfigDataList.
                                getCurConfigData().getExtra().insc : intervalTime;
                scheduleNextRation(intervalTime * 1000, this.waitType);
            }
        }
    }

    private void scheduleNextRation(int delay, int waitType) {
        // Cancels any pending timer, so at most one scheduled request is outstanding.
        if (timer != null)
            timer.cancel();

        try {
            // A nonzero waitType with no config center, or with manual refresh and insc of 30000
            // or more, stops the rotation instead of scheduling. With waitType 0 the timer is
            // always armed after delay milliseconds.
            if (waitType != 0 && (interstitial.configCenter == null
                    || (interstitial.configCenter.isManualRefresh()
                    && interstitial.configCenter.adsMogoConfigDataList.
                    getCurConfigData().getExtra().insc >= 30000))) {
                isStop = true;
            } else {
                timer = new Timer();
                timer.schedule(new RotateTimerTask(this, waitType), delay);
            }
        } catch (Exception e) {
            // Reading the config can throw; the request is then scheduled anyway.
            L.e("AdsMOGO SDK","getNextRationWithDelayAndState Exception:" + e.getMessage());
            timer = new Timer();
            timer.schedule(new RotateTimerTask(this, waitType), delay);
        }
    }


    @Override
    public void requestAdSuccess(ViewGroup adsMogoLayout, int netWorkType) {
        L.d("AdsMOGO SDK","core requestAdSuccess netWorkType:" + netWorkType);
        // The current request becomes the loaded one, so showInterstitial and showReadyAdapter can
        // find it.
        succeedAdapterKey = curReqAdapterKey;

        L.d("AdsMOGO SDK","requestAdSuccess netWorkType:" + netWorkType + ",isWait:" + coreIsWait);
        // A caller already waiting through showInterstitial gets the ad right away.
        if (coreIsWait) {
            showReadyAdapter();
        }

        if (!TextUtils.isEmpty(succeedAdapterKey) && adapterMap != null) {
            WeakReference<MoneyAdapter> curReqWeak = adapterMap.get(succeedAdapterKey);
            if (curReqWeak != null) {
                MoneyAdapter curReqAdapter = curReqWeak.get();
                if (curReqAdapter != null) {
                    // Adapters without load support return here; their request-success statistic
                    // is sent in onShowSucceed.
                    if (!curReqAdapter.isSupportLoad()) {
                        return;
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(succeedAdapterKey) && adapterMap != null) {
            WeakReference<MoneyAdapter> curReqWeak = adapterMap.get(succeedAdapterKey);
            if (curReqWeak != null) {
                MoneyAdapter curReqAdapter = curReqWeak.get();
                if (curReqAdapter == null) {
                    return;
                }
                Ration ration = curReqAdapter.getRation();
                L.e("AdsMOGO SDK", interstitial.configCenter.getIsJsCount() + "   +++插屏+++   " + ration.type);
                // With getIsJsCount() true and one of the listed types or a type above 1000, the
                // shared count is dropped unreported. Otherwise the success statistic is sent and
                // a new count is started.
                if (interstitial.configCenter.getIsJsCount() && (9 == ration.type
                        || 27 == ration.type
                        || 45 == ration.type
                        || 48 == ration.type
                        || 54 == ration.type
                        || 1000 < ration.type)) {
                    interstitialCount = null;
                } else {
                    sendRequestSuccessCount(true);
                }
            }

        }
    }


    @Override
    public void requestAdSuccess(ViewGroup adsMogoLayout, int activeRation, int iccType, int pointValue) {
        // Only activeRation is passed on, as netWorkType; iccType and pointValue are ignored.
        requestAdSuccess(adsMogoLayout, activeRation);
    }

    @Override
    public void requestAdFail(ViewGroup adsMogoLayout) {
        // The failed request is marked ended and removed, then the next is requested at once with
        // waitType 0, which manual refresh never stops.
        curEndAdapterKey = curReqAdapterKey;
        removeCurrentAdapter();
        scheduleNextRation(0, 0);
    }

    public void startRotate() {
        L.d_developer("AdsMOGO SDK","core startRotate");
        // Only a stopped core can be started, so repeat calls do not start a second request chain.
        if (!isStop) {
            L.e("AdsMOGO SDK","interstitialcore startRotate isStop is false");
            return;
        }
        isStop = false;
        try {
            requestNextRation(waitType);
        } catch (Exception e) {
            L.e("AdsMOGO SDK","full Core core err:" + e);
        }

    }

    @Override
    public void onInterstitialShowed() {
        // not use.

    }

    @Override
    public void onInterstitialAutomaticClosingCloseed() {
        // The ad is marked ended, the listener gets a close with true, and the next request is
        // scheduled after 3 seconds.
        curEndAdapterKey = curReqAdapterKey;
        L.d("AdsMOGO SDK","onInterstitialAutomaticClosingCloseed");
        if (((MoneyInterstitial) interstitial).getMoneyInterstitialListener() != null)
            ((MoneyInterstitial) interstitial).getMoneyInterstitialListener().onInterstitialCloseAd(true);
        if (interstitial != null)
            scheduleNextRation(3000, waitType);
    }

    // 回调开发者。广告关闭
    @Override
    public void onInterstitialCloseed() {
        L.d("AdsMOGO SDK","onInterstitialCloseed");
        int finalWaitType = waitType;
        // If the ad closes after loading but before being shown or ended, and its adapter lacks
        // load support, the next request uses waitType 0 so manual refresh cannot stop it.
        if (adapterMap != null && !TextUtils.isEmpty(curReqAdapterKey)
                && succeedAdapterKey.equals(curReqAdapterKey)
                && !succeedAdapterKey.equals(curImpAdapterKey)
                && !succeedAdapterKey.equals(curEndAdapterKey)) {
            WeakReference<MoneyAdapter> curReqWek = adapterMap.get(succeedAdapterKey);
            if (curReqWek != null) {
                MoneyAdapter curReqAdapter = curReqWek.get();
                if (curReqAdapter != null) {
                    if (!curReqAdapter.isSupportLoad()) {
                        finalWaitType = 0;
                    }
                }
            }
        }

        // The close is recorded after the check above, since the check needs the earlier ended
        // key.
        curEndAdapterKey = curReqAdapterKey;

        if (((MoneyInterstitial) interstitial).getMoneyInterstitialListener() != null)
            ((MoneyInterstitial) interstitial).getMoneyInterstitialListener().onInterstitialCloseAd(false);

        if (interstitial != null)
            scheduleNextRation(3000, finalWaitType);
    }

    @Override
    public void onInterstitialEnd() {
        L.i("AdsMOGO SDK", "InterstitialCore onInterstitialEnd");
        int findifecount;
        int finalWaitType = waitType;
        try {
            // The next request normally waits insc seconds (insc 15 gives 15000 ms).
            findifecount = interstitial.getMoneyConfigCenter().adsMogoConfigDataList.
                    getCurConfigData().getExtra().insc * 1000;
            // An ad that loaded but was never shown or ended, from an adapter without load
            // support, is followed by an immediate request with waitType 0.
            if (adapterMap != null && !TextUtils.isEmpty(curReqAdapterKey)
                    && !TextUtils.isEmpty(succeedAdapterKey)
                    && !TextUtils.isEmpty(curImpAdapterKey)
                    && !TextUtils.isEmpty(curEndAdapterKey)
                    && succeedAdapterKey.equals(curReqAdapterKey)
                    && !succeedAdapterKey.equals(curImpAdapterKey)
                    && !succeedAdapterKey.equals(curEndAdapterKey)) {
                WeakReference<MoneyAdapter> curReqWek = adapterMap.get(succeedAdapterKey);
                if (curReqWek != null) {
                    MoneyAdapter curReqAdapter = curReqWek.get();
                    if (curReqAdapter != null) {
                        if (!curReqAdapter.isSupportLoad()) {
                            finalWaitType = 0;
                            findifecount = 0;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // If reading the config fails, the next request is scheduled with no delay and the
            // usual wait type.
            findifecount = 0;
            finalWaitType = waitType;
        }

        curEndAdapterKey = curReqAdapterKey;
        if (interstitial != null)
            scheduleNextRation(findifecount, finalWaitType);
    }

    public View onInterstitialGetView() {

        // The view comes from the listener; null when there is no listener.
        if (((MoneyInterstitial) interstitial).getMoneyInterstitialListener() != null)
            return ((MoneyInterstitial) interstitial).getMoneyInterstitialListener().onInterstitialGetView();
        return null;
    }

    private void showReadyAdapter() {
        L.e("AdsMOGO SDK","IC showInterstitialAD");
        if (adapterMap != null) {
            L.d("AdsMOGO SDK","showInterstitialAD adapterMap not is null");

            // Only the loaded adapter is shown, and only when it reports its request as succeeded.
            WeakReference<MoneyAdapter> curReqWeak = adapterMap.get(succeedAdapterKey);
            if (curReqWeak != null) {
                L.d("AdsMOGO SDK","showInterstitialAD curReqWeak not is null");
                MoneyAdapter curReqAdapter = curReqWeak.get();
                if (curReqAdapter != null) {
                    L.d("AdsMOGO SDK","curReqAdapter.isRequestSucceed:" + curReqAdapter.isRequestSucceed());
                    if (curReqAdapter.isRequestSucceed()) {

                        // For adapters without load support, the "nid_type" key is recorded in the
                        // shared count at show time, ready for the request statistic sent in
                        // onShowSucceed.
                        if (!(curReqAdapter).isSupportLoad()) {
                            interstitialCount.getNidAndType().put(
                                    curReqAdapter.getRation().nid + "_"
                                            + curReqAdapter.getRation().type,
                                    curReqAdapter.getRation().nid + "_"
                                            + curReqAdapter.getRation().type);
                        }

                        // The show runs through the interstitial's handler, not on the calling
                        // thread.
                        interstitial.handler.post(new AdShowTask(this, curReqAdapter));
                    }
                }
            }
        }
    }

    /**
     * 发送统计
     */
    private void sendCount(final Ration ration, final int type, MoneyInterstitialCount ribCount) {

        // A null count is replaced with a new one, so calls that have no adapter still send a
        // statistic. Callers pass url type 3 for a show request, 4 for a show and 5 for a click.
        if (ribCount == null) {
            L.i("AdsMOGO SDK", "sendICCCount count is null");
            ribCount = new MoneyInterstitialCount((Context) interstitial.getActivityReference().get());
        }
        ribCount.setShowRation(ration);
        ribCount.setAid(interstitial.getMoneyConfigCenter().getAppid());
        ribCount.setCn(interstitial.getMoneyConfigCenter().adsMogoConfigDataList.getCurConfigData().getCn());

        int adType = 0;
        // Config ad type 128 is reported as 6, type 8 as 11, and any other as 0.
        if (interstitial.configCenter.getAdType() == 128) {
            adType = 6;
        } else if (interstitial.configCenter.getAdType() == 8) {
            adType = 11;
        }
        ribCount.setAdtype(adType);
        ribCount.setUrlType(type);
        Context context = null;
        if (interstitial != null)
            context = (Context) interstitial.getActivityReference().get();
        // Each statistic is sent on its own new thread with the activity context, which may be
        // null.
        new Thread(new CountReportTask(this, ribCount, context)).start();
    }

    /**
     * 发送请求广告成功或者失败的次数
     */
    private void sendRequestSuccessCount(final boolean isSuccess) {
        // Only a count holding at least one "nid_type" key is sent. The url type is 1 for success
        // and 2 for failure, and the ad type defaults to 1 here rather than the 0 used in
        // sendCount.
        L.d("AdsMOGO SDK","sendrequestAdSuccessCount isSuccess：" + isSuccess);
        if (interstitialCount != null
                && interstitialCount.getNidAndType().size() > 0) {
            int adType = 1;
            switch (interstitial.configCenter.getAdType()) {
                case 128: {
                    adType = 6;
                    break;
                }
                case 8: {
                    adType = 11;
                    break;
                }
            }

            if (isSuccess) {
                interstitialCount.setUrlType(1);
            } else {
                interstitialCount.setUrlType(2);
            }
            interstitialCount.setAid(interstitial.configCenter.getAppid());
            interstitialCount.setCn(
                    interstitial.configCenter.adsMogoConfigDataList.getCurConfigData().getCn());
            interstitialCount.setAdtype(adType);
            Context context = null;
            if (interstitial != null)
                context = interstitial.activityReference.get();
            // A clone is sent, so the background thread is unaffected by the replacement below.
            new Thread(new CountReportTask(this, interstitialCount.clone(), context)).start();
        }
        // The shared count is always replaced, even when nothing was sent, so each request cycle
        // starts with an empty key map.
        interstitialCount = null;
        interstitialCount = new MoneyInterstitialCount(interstitial.activityReference.get());

    }

    @Override
    public void ErrorPlayEnd() {

    }

    @Override
    public void report(String Name, double Mound) {
        if (((MoneyInterstitial) interstitial).getMoneyInterstitialListener() != null)
            ((MoneyInterstitial) interstitial).getMoneyInterstitialListener().onVideoReward(Name, Mound);
    }
}
