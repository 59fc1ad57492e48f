package com.zentetec.adp.adapters;

import android.os.Handler;
import android.view.ViewGroup;

import com.zentetec.adapter.AdapterFactory;
import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.interstitial.MoneyInterstitial;
import com.zentetec.interstitial.MoneyInterstitialCore;
import com.zentetec.model.obj.Ration;
import com.zentetec.util.L;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 聚合端插页广告回调类
 *
 */
public final class ItlParamHolderChain extends MoneyInterstitialCore {

    /**
     * Set by onInterstitialEnd once this core has given up and handed over to showS2sApiAd.
     */
    public boolean ended;
    public boolean requestSucceed;
    final MoneyItlAdapter itlAdapter;
    /**
     * Never reassigned in this class, so every report URL gets "0" for [m_adid].
     */
    private String adId = "0";
    /**
     * Set only by a failed impression report. Once set, this core sends no further impression
     * URLs, whether success or failure.
     */
    private boolean impressionSent;
    /**
     * Set after the first click report that had URLs, so this core reports clicks at most once.
     */
    private boolean clickSent;

    /**
     * The rations still to try, taken from the head by removeCurrentAdapter.
     */
    private ArrayList<Ration> rations;

    /**
     * Saved because requestAdSuccess overwrites the shared ration's type; onInterstitialEnd puts
     * it back.
     */
    private int originalType;

    /**
     * Instantiates a new s2s interstitial core.
     *
     * @param itlAdapter the itl adapter
     * @param aii the interstitial
     * @param rationList the ration list
     */
    @SuppressWarnings("unchecked")
    public ItlParamHolderChain(MoneyItlAdapter itlAdapter, MoneyInterstitial aii,
            ArrayList rationList) {
        super(aii);
        this.itlAdapter = itlAdapter;
        // This is a shallow copy. Removing entries leaves the caller's list intact, but the Ration
        // objects are shared, so the type rewrite in removeCurrentAdapter is visible to the
        // caller.
        this.rations = (ArrayList)rationList.clone();
        this.originalType = itlAdapter.getRation().type;
    }

    @Override
    public void ErrorPlayEnd() {

    }

    @Override
    public void requestAdSuccess(ViewGroup paramViewGroup, int ration) {
        L.i("Promoly SDK", "s2s Interstitial sdk requestAdSuccess type:" + ration);
        requestSucceed = true;
        // Maps the reported platform type back to the offset type recorded in
        // removeCurrentAdapter, e.g. 5 to 2005. For a type never recorded, parseInt throws
        // NumberFormatException.
        itlAdapter.getRation().type = Integer
                .parseInt(interstitialCount.getNidAndType().get("" + ration));
        itlAdapter.sendInterstitialRequestResult(true);
    }

    /**
     * 加载其他插页处理
     */
    public void removeCurrentAdapter() {
        // When no rations are left, the chain ends in showS2sApiAd.
        if (rations == null || rations.size() <= 0) {
            requestSucceed = false;
            itlAdapter.showS2sApiAd();
            return;
        }
        // The previous adapter leaves the map now but is finished on the config handler's thread.
        // Without a handler it is dropped from the map and never finished.
        if (itlAdapter.configInterface != null) {
            WeakReference<MoneyAdapter> adapterWeakReference = adapterMap
                    .remove(curReqAdapterKey);
            Handler handler = itlAdapter.configInterface.getHandler();
            if (handler != null) {
                handler.post(new ClearAdapterTask(this, adapterWeakReference));
            }
        }
        // Rations are tried strictly in list order, one per failure.
        Ration ration = rations.remove(0);
        L.i("Promoly SDK", "S2sSDKAdapterCore bulidAndRequestAdapter");
        int rt = ration.type;
        // 去除类型偏移，还原平台类型
        if (rt > 2000) {
            ration.type = rt - 2000;
        } else if (rt > 1200
                && ration.type < 2000) {
            ration.type = rt - 1200;
        }
        MoneyAdapter adapter = AdapterFactory.createAdapter(itlAdapter.configInterface, ration, false);
        if (adapter != null) {
            L.i("Promoly SDK", String.format(
                    "s2s request interstitial sdkad info: \nkey: %s\ntype: %s", ration.key,
                    ration.type));
            // Keyed by the stripped type, so two rations that strip to the same type overwrite
            // each other's entry.
            interstitialCount.getNidAndType().put("" + ration.type, "" + rt);
            // The adapter's toString() is the map key, so it must differ between live adapters.
            curReqAdapterKey = adapter.toString();
            WeakReference<MoneyAdapter> curAdapter = new WeakReference<MoneyAdapter>(adapter);
            adapterMap.put(curReqAdapterKey, curAdapter);

            // Every callback points back here, so a failure re-enters requestAdFail and moves on
            // to the next ration.
            adapter.setMoneyCoreListener(this);
            adapter.setMoneyInterstitialShowListener(this);
            adapter.setMoneyCorePlayEndListener(this);
            adapter.setMoneyInterstitialCloseedListener(this);
            adapter.setMoneyVideoReward(this);
            adapter.setMoneyInterstitialCore(this);
            adapter.handle();
        } else {
            // Recurses into the next ration. Each pass consumes one, so the depth is bounded by
            // the list size.
            requestAdFail(null);
        }
    }

    @Override
    public void playEnd() {

    }

    @Override
    public void requestAdFail(ViewGroup paramViewGroup) {
        requestSucceed = false;
        removeCurrentAdapter();
    }

    @Override
    public void onShowSucceed(Ration mogoAdapter) {
        // Passes false, which fills [m_succeed] with "2" and sets impressionSent, so this core
        // reports no later impression.
        if (mogoAdapter != null) {
            reportImpression(false, interstitialCount.getNidAndType().get("" + mogoAdapter.type),
                    adId);
        }
        itlAdapter.sendInterstitialShowSucceed();
    }

    @Override
    public void requestAdSuccess(ViewGroup paramViewGroup, int ryt, int rl, int e) {

    }

    /**
     * 拼接请求过的sdk id
     */
    private String joinNids() {
        // Returns the recorded original types joined by "_", e.g. {"5":"2005","3":"1203"} gives
        // "2005_1203" in HashMap order, which is unspecified. Returns null when there is no ad
        // data, nothing was recorded, or any exception occurs.
        try {
            if (interstitialCount != null) {
                HashMap<String, String> nidAndTypes = (HashMap<String, String>)interstitialCount
                        .getNidAndType();
                StringBuffer sb = new StringBuffer();
                if (nidAndTypes != null) {
                    for (Iterator<String> iterator = nidAndTypes.keySet().iterator(); iterator
                            .hasNext();) {
                        String key = iterator.next();
                        String nid = nidAndTypes.get(key);
                        sb.append(nid + "_");
                    }
                }
                if (itlAdapter.adData != null) {
                    if (sb.length() > 1) {
                        //去除最后一个_
                        return sb.substring(0, sb.length() - 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void report(String nid, double money) {

    }

    /**
     * 若有广告返回地址，则只发出一次点击请求
     *
     * @param adId the ad id
     * @param nid the nid
     */
    public void reportClick(String adId, String nid) {
        // Reassigns only the parameter; the field keeps its value.
        if (adId == null) {
            adId = "0";
        }
        // With no click URLs, clickSent stays false, so a later call can still report.
        if (itlAdapter.adData == null || itlAdapter.adData.getSdk_clk_url() == null || clickSent) {
            return;
        }
        for (int i = 0; i < itlAdapter.adData.getSdk_clk_url().size(); i++) {
            // nid must not be null, because String.replace throws on a null replacement.
            String clickUrl = itlAdapter.adData.getSdk_clk_url().get(i)
                    .replace("[m_sdkver]", "338")
                    .replace("[m_adid]", adId).replace("[m_nwid]", nid);
            // Starts one thread per URL, so the requests run concurrently and in no set order.
            new Thread(new ClickUrlTask(this, clickUrl)).start();
        }
        clickSent = true;
    }

    public void reportImpression(boolean succeed, String nid, String adId) {
        if (adId == null) {
            adId = "0";
        }
        //如果有广告返回地址，则发出显示请求，显示失败请求只发出一次
        if (itlAdapter.adData == null || itlAdapter.adData.getSdk_imp_url() == null
                || impressionSent) {
            return;
        }
        for (int i = 0; i < itlAdapter.adData.getSdk_imp_url().size(); i++) {
            // Success fills [m_succeed] with "0", failure with "2".
            String url = itlAdapter.adData.getSdk_imp_url().get(i)
                    .replace("[m_sdkver]", "338").replace("[m_adid]", adId)
                    .replace("[m_nwid]", nid).replace("[m_succeed]", succeed ? "0" : "2");
            new Thread(new ImpressionUrlTask(this, url)).start();
        }
        // Only a failure sets the flag, so successes can be reported again and again until then.
        if (!succeed) {
            impressionSent = true;
        }
    }

    @Override
    public void showInterstitial(boolean isCloseAutomatic) {
        try {
            WeakReference<MoneyAdapter> adapterWeakReference = adapterMap.get(curReqAdapterKey);
            if (adapterWeakReference != null) {
                L.d("Promoly SDK", "showInterstitialAD curReqWeak not is null");
                MoneyAdapter adapter = adapterWeakReference.get();
                if (adapter != null) {
                    // 不支持预加载的广告在展示时上报显示
                    if (!adapter.isSupportLoad()) {
                        // Ads that cannot preload report the impression at show time. Preloadable
                        // ones report in showReadyAdapter instead.
                        String nids = joinNids();
                        if (nids != null) {
                            reportImpression(true, nids, adId);
                        }
                    }
                    // The show runs on the interstitial's handler, not on the caller's thread.
                    interstitial.handler.post(new ShowAdTask(this, adapter));
                } else {
                    L.i("Promoly SDK", "showInterstitialAD curReqAdapter is null");
                    // A collected adapter ends the interstitial, which falls back to showS2sApiAd.
                    onInterstitialEnd();
                }
            } else {
                L.i("Promoly SDK", "showInterstitialAD curReqWeak is null");
                onInterstitialEnd();
            }
        } catch (Exception e) {
            L.e("Promoly SDK", "showInterstitialAD e:" + e.getMessage());
            // Any exception while preparing the show ends the interstitial the same way.
            onInterstitialEnd();
        }
    }

    /**
     * 支持预加载的广告请求成功后上报显示
     */
    public void showReadyAdapter() {
        try {
            WeakReference<MoneyAdapter> adapterWeakReference = adapterMap.get(curReqAdapterKey);
            if (adapterWeakReference != null) {
                L.d("Promoly SDK", "requestAdSuccess curReqWeak not is null");
                MoneyAdapter adapter = adapterWeakReference.get();
                if (adapter != null) {
                    // Returns early only when the adapter is alive and cannot preload. A missing
                    // or collected adapter still gets an impression report.
                    if (!adapter.isSupportLoad()) {
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String nids = joinNids();
        if (nids != null) {
            reportImpression(true, nids, adId);
        }
    }

    @Override
    public void countClick(Ration mogoAdapter) {
        if (mogoAdapter != null) {
            reportClick(adId, interstitialCount.getNidAndType().get("" + mogoAdapter.type));
        }
        itlAdapter.sendInterstitialClickCount();
    }

    @Override
    public void onInterstitialAutomaticClosingCloseed() {
        itlAdapter.sendInterstitialCloseed(true);
    }

    @Override
    public void onInterstitialCloseed() {
        itlAdapter.sendInterstitialCloseed(false);
    }

    @Override
    public void onInterstitialEnd() {
        ended = true;
        // Undo the type overwritten in requestAdSuccess before the fallback runs.
        itlAdapter.getRation().type = originalType;
        itlAdapter.showS2sApiAd();
    }

    @Override
    public void onInterstitialShowed() {

    }

}
