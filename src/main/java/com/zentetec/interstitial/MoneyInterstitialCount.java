package com.zentetec.interstitial;

import android.content.Context;

import com.zentetec.controller.count.AdsCount;
import com.zentetec.model.obj.Ration;

import java.util.LinkedHashMap;

/**
 * An AdsCount that also carries the shown ration and the report kind: 1 request succeeded,
 * 2 request failed, 3 show asked for, 4 shown, 5 clicked.
 */
public class MoneyInterstitialCount extends AdsCount {
    private Ration showRation;
    private int urlType;

    public MoneyInterstitialCount() {
    }

    public MoneyInterstitialCount(Context context) {
        super(context);
    }

    /**
     * Copies the fields as AdsCount.clone does; the nid_type map and URL lists are shared.
     */
    @Override
    public MoneyInterstitialCount clone() {
        MoneyInterstitialCount count = new MoneyInterstitialCount();
        count.setAdtype(getAdtype());
        count.setAid(getAid());
        count.setBk(getBk());
        count.setCn(getCn());
        count.setDev(getDev());
        count.setLc(getLc());
        count.setNidAndType((LinkedHashMap<String, String>) getNidAndType());
        count.setUuid(getUuid());
        count.setMacid(getMacid());
        count.setUv(getUv());
        count.setV(getV());
        count.setVr(getVr());
        count.setThirdDomain(getThirdDomain());
        count.setImpList(getImpList());
        count.setClickList(getClickList());
        count.setNid(getNid());
        count.setType(getType());
        count.setActionTag(getActionTag());
        count.showRation = showRation;
        count.urlType = urlType;
        return count;
    }

    public Ration getShowRation() {
        return showRation;
    }

    public void setShowRation(Ration showRation) {
        this.showRation = showRation;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }
}
