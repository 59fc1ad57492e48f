package com.zentetec.adp.adapters;

import android.app.Activity;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.model.obj.Ration;
import com.zentetec.util.L;
import com.zentetec.natives.util.MoneyScreenCalc;
import com.zentetec.ycm.android.ads.api.AdBannerListener;
import com.zentetec.ycm.android.ads.api.AdView;
import com.zentetec.ycm.android.ads.common.AdManager;

import java.lang.ref.WeakReference;

public class AXdXCXhXiXnXaApiAdapter extends MoneyAdapter implements AdBannerListener {
    private AdView adView;

    private Activity activity;
    private MoneyConfigInterface configInterface;
    private boolean pendingFailFlag = true;
    private MoneyConfigCenter configCenter;
    public AXdXCXhXiXnXaApiAdapter(MoneyConfigInterface configInterface, Ration r) {
        super(configInterface, r);
    }

    @Override
    public void clearCache() {
        super.clearCache();
        L.d("AdsMOGO SDK", "ycm banner clearCache");
        if (adView != null) {
            adView.removeAllViews();
            adView.destroyDrawingCache();
            adView = null;
        }
        adsMogoCoreListener = null;
    }

    @Override
    public Ration click() {
        return getRation();
    }

    @Override
    public void finish() {
        L.d("AdsMOGO SDK", "ycm banner finish");
    }

    @Override
    public void handle() {
        L.i("AdsMOGO SDK", "ycm banner api handle");
        if ((this.configInterface = (MoneyConfigInterface) adsMogoConfigInterfaceReference.get()) == null) {
            return;
        }

        WeakReference<Activity> activityWR = configInterface.getActivityReference();
        if (activityWR == null) {
            return;
        }
        activity = (Activity) activityWR.get();
        if (activity == null) {
            return;
        }
        configCenter = configInterface.getMoneyConfigCenter();

        if (configCenter == null) {
            return;
        }

        try {
            AdManager.setAnimation(false);
            LocationManager lm = (LocationManager) activity.getSystemService(activity.LOCATION_SERVICE);
            AdManager.setLocationManager(lm);
            AdManager.setDebugMode(false);
            AdManager.setLogMode(true);
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "adhcina err :" + e);
            notifyResult(false, null);
            return;
        }

        try {
            if (configCenter.getAdType() == 2) {
                startTimer();
                adView = new AdView(activity, getRation().key, false, false);
                double density = MoneyScreenCalc.getDensity(activity);
                RelativeLayout.LayoutParams params = null;
                if (configCenter.getAdSize() == 0) {// 320*50

                    int widthPixels = MoneyScreenCalc.convertToScreenPixels(320, density);
                    int heigthPixels = MoneyScreenCalc.convertToScreenPixels(50, density);
                    params = new RelativeLayout.LayoutParams(widthPixels, heigthPixels);// 320*50
                } else if (configCenter.getAdSize() == 1) {
                    if (!configInterface.getIsOtherSizes()) {
                        notifyResult(false, adView);
                        return;
                    }
                    AdManager.setRelateScreenRotate(activity, true);
                    params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                } else if (configCenter.getAdSize() == 2) {
                    if (!configInterface.getIsOtherSizes()) {
                        notifyResult(false, adView);
                        return;
                    }
                    AdManager.setRelateScreenRotate(activity, true);
                    params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                } else if (configCenter.getAdSize() == 3) {

                    AdManager.setRelateScreenRotate(activity, true);
                    params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                configInterface.addMogoView(adView, params);
                pendingFailFlag = true;
                adView.setAdRefreshTime(-1);
                adView.setAdBannerListener(this);
                adView.start();
            } else {
                L.e("AdsMOGO SDK", "nonsupport type");
                notifyResult(false, null);
            }

        } catch (IllegalArgumentException e) {
            notifyResult(false, adView);
            L.e("AdsMOGO SDK", "ycm banner err :" + e);
        }
    }

    @Override
    public void onClickBanner(AdView bannerView) {
    }

    @Override
    public void onFailedToReceiveAd(final AdView bannerView) {

        L.d("AdsMOGO SDK", "ycm banner onFailedToReceiveAd");
        notifyResult(false, adView);
        bannerView.destroyDrawingCache();

    }

    @Override
    public void onReceiveAd(AdView bannerView) {
        L.d_developer("AdsMOGO SDK", "ycm banner BannerAd success");
        if (!activity.isFinishing()) {
            notifyResult(true, bannerView);
        }
    }

    private void notifyResult(boolean result, ViewGroup adView) {
        shoutdownTimer();
        final Activity activity = this.activity;
        if (activity == null || activity.isFinishing() || adsMogoCoreListener == null) {
            return;
        }
        if (result == false) {// 广告失败
            if (adsMogoInterstitialCloseedListener != null) {
                adsMogoInterstitialCloseedListener = null;
            }
            adsMogoCoreListener.requestAdFail(adView);
        } else {// 广告成功
            adsMogoCoreListener.requestAdSuccess(adView, 21);
        }
        adsMogoCoreListener = null;
    }

    @Override
    public void requestTimeOut() {
        super.requestTimeOut();
        L.e("AdsMOGO SDK", "ycm banner Time out");
        notifyResult(false, adView);
    }

}
