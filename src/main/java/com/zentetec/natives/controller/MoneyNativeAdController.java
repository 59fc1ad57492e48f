/*
 * Runs one native ad request at a time across ad sources and collects ads until a target count is
 * reached. requestAd starts a round. startRotate asks RationRotator for the next ration and posts
 * an AdapterRequestTask to the MoneyNative handler, which builds and starts an adapter. The
 * adapter reports back through the MoneyNativeCoreListener methods here. Each success or failure
 * either rotates again for the shortfall or ends the round. A round ends by passing the collected
 * ads or a failure to MoneyNativeListener, sending the completion count and setting isRequesting
 * back to true.
 */
package com.zentetec.natives.controller;

import android.app.Activity;

import com.zentetec.adapter.AdapterFactory;
import com.zentetec.natives.MoneyNative;
import com.zentetec.natives.MoneyNativeAdInfo;
import com.zentetec.natives.adapters.MoneyNativeAdapter;
import com.zentetec.natives.config.MoneyNativeConfigData;
import com.zentetec.natives.listener.MoneyNativeListener;
import com.zentetec.model.obj.Ration;
import com.zentetec.natives.statistics.AdsCount;
import com.zentetec.natives.statistics.CountSender;
import com.zentetec.util.L;

import java.util.List;

public final class MoneyNativeAdController implements MoneyNativeCoreListener
{

    /**
     * Starts idle with no collected ads, and the rotator loads its rations from configData at
     * once.
     */
    public MoneyNativeAdController(MoneyNative mnative,String appID ,MoneyNativeConfigData configData ,Activity activity, MoneyNativeListener listener)
    {
        adInfoList = null;
        targetAdCount = -1;
        isRequesting = true;
        rationRotator = new RationRotator(configData);
        statistics = new CountSender(activity);
        this.moneyNative = mnative;
        this.appId = appID;
        this.activity = activity;
        this.listener = listener;
        this.configData = configData;
    }

    /**
     * reqAD_ is the number of ads still wanted. isFirst true resets the rotator's per-request
     * state and lets it offer the first-choice ration. This is called from requestAd and from the
     * adapter callbacks, so most adapter outcomes either post another task or finish the round.
     */
    private void startRotate(int reqAD_, boolean isFirst)
    {

        L.d("AdsMOGO SDK", "startRotate");

        if(rationRotator == null)
        {
            L.e("AdsMOGO SDK", "startRotate core rationManager is null");
            return;
        }

        // With no rations nextRation gives null, so the request ends below as one with no ads.
        if(!rationRotator.hasValidRations())
        {
            L.e("AdsMOGO SDK", "Sum of ration weights is 0 - no ads to be shown");
        }
        Ration ration = null;
        try
        {
            ration = rationRotator.nextRation(isFirst, false);
        }
        catch(Exception exception)
        {
            L.e("AdsMOGO SDK", "getNextRation err:" + exception);
        }
        if(ration != null)
        {
            // Posting runs the adapter on the handler's thread later, instead of inside the
            // current call chain.
            moneyNative.handler.post(new AdapterRequestTask(this, ration, reqAD_));
            return;
        }
        L.d("AdsMOGO SDK", "startRequestAd ration is null");
        // No more rations to try: deliver whatever has been collected
        if(adInfoList != null && adInfoList.size() > 0)
        {
            if(listener != null)
            {
                listener.onRequestNativeAdSuccess(adInfoList);
                // Clearing the list lets the next round collect from empty.
                adInfoList = null;
            }
        } else if(listener != null)
        {
            listener.onRequestNativeAdFail(0);
        }
        statistics.sendRequestCompleteCount();
        // Marks the controller idle so the next requestAd call is accepted.
        isRequesting = true;
    }

    /**
     * While a round is running, further calls are only logged. targetAdCount stays fixed for the
     * whole round, and later callbacks measure the collected count against it.
     */
    public final void requestAd(int targetAdCount)
    {
        if(isRequesting)
        {
            isRequesting = false;
            this.targetAdCount = targetAdCount;
            startRotate(targetAdCount, true);
            return;
        } else
        {
            L.w("AdsMOGO SDK", "Is in the request, can not be repeated calls");
            return;
        }
    }

    /**
     * Runs on the handler thread through AdapterRequestTask, and builds the adapter from
     * ration.clone() rather than the rotator's instance.
     */
    protected final void buildAndRequestAdapter(Ration ration, int reqAD_)
    {
        MoneyNativeAdapter adapter = AdapterFactory.createAdapter(ration.clone(), activity, listener);
        L.d_developer("AdsMOGO SDK", "bulidAndRequestAdapter:  " + ration.name + "  " + ration.type);
        if(adapter != null)
        {
            L.d_developer("AdsMOGO SDK", String.format("request ad info: \nkey: %s\nnid: %s\ntype: %s\nname:%s", new Object[] {
                ration.key, ration.nid, Integer.valueOf(ration.type), ration.name
            }));
            // This controller is registered as the adapter's core listener before handle(reqAD_)
            // is called.
            adapter.setMoneyNativeCoreListener(this);
            adapter.setAppID(appId);
            adapter.initAdsCount();
            adapter.setMoneyNativeConfigData(configData);
            adapter.handle(reqAD_);
        } else
        {
            L.d_developer("AdsMOGO SDK", "Request Adapter is null");
            // A missing adapter is treated like a failed request, so rotation moves on to the next
            // ration.
            onRequestFailure(null);
        }
    }

    @Override
    public final void onClickAd(AdsCount adsCount)
    {
        L.d("AdsMOGO SDK", "core onClickAd");
        if(statistics != null)
            statistics.onClick(adsCount);
    }

    @Override
    public final void onRequestFailure(AdsCount adsCount)
    {
        L.e("AdsMOGO SDK", "onRequestFailure ");
        if(statistics != null)
            statistics.onRequestFailure(adsCount);
        // If some ads are already collected, only the shortfall is requested. For example, a
        // target of 5 with 3 collected rotates for 2.
        if(adInfoList != null && adInfoList.size() > 0)
        {
            int reqad_ = targetAdCount - adInfoList.size();
            L.e("AdsMOGO SDK", "onRequestFailure reqad_ :  " + reqad_);
            if(reqad_ > 0)
                startRotate(reqad_, false);
        } else
        {
            // Nothing has been collected yet, so the full target is requested from the next
            // ration.
            startRotate(targetAdCount, false);
        }
    }

    @Override
    public final void onRequestSuccess(List<MoneyNativeAdInfo> infoList, AdsCount adsCount)
    {
        L.d("AdsMOGO SDK", "onRequestSuccess  ");
        if(statistics != null)
            statistics.onRequestSuccess(adsCount);
        // The first batch's list becomes the accumulator, and later batches are appended to it.
        if(adInfoList == null)
            adInfoList = infoList;
        else
        {
            for(int i = 0; i < infoList.size(); i++)
                adInfoList.add(infoList.get(i));

        }
        // Example: with a target of 3, a first batch of 2 leaves 1, so rotation continues for 1. A
        // second batch of 1 leaves 0, and the round completes.
        int reqad_ = targetAdCount - adInfoList.size();
        L.d("AdsMOGO SDK", "onRequestSuccess reqad_ :  " + reqad_);
        if(reqad_ > 0)
        {
            startRotate(reqad_, false);
        } else
        {
            L.d("AdsMOGO SDK", "reqAD_ <= 0 , adsMogoNativeListener.onRequestNativeAdSuccess");
            if(listener != null)
            {
                listener.onRequestNativeAdSuccess(adInfoList);
                adInfoList = null;
            }
            statistics.sendRequestCompleteCount();
            isRequesting = true;
        }
    }

    /**
     * Show failures are neither counted nor acted on.
     */
    @Override
    public final void onShowFailure(AdsCount adsCount)
    {
    }

    @Override
    public final void onShowSuccess(AdsCount adsCount)
    {
        L.d("AdsMOGO SDK", "core onShowSuccess ");
        if(statistics != null)
            statistics.onShowSuccess(adsCount);
    }

    private MoneyNative moneyNative;
    private String appId;
    private RationRotator rationRotator;
    private CountSender statistics;
    private Activity activity;
    private MoneyNativeListener listener;
    private MoneyNativeConfigData configData;
    /**
     * Ads gathered so far in the current round, reset to null once delivered.
     */
    private List<MoneyNativeAdInfo> adInfoList;
    /**
     * Ad count passed to requestAd, or -1 before the first request.
     */
    private int targetAdCount;
    /**
     * True while idle. requestAd sets it to false, and the end of a round sets it back to true.
     */
    private boolean isRequesting;
}
