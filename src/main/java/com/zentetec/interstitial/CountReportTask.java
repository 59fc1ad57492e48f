package com.zentetec.interstitial;

import android.content.Context;
import android.text.TextUtils;

import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.model.obj.Ration;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;
import com.zentetec.util.MoneyRequestDomain;

import java.util.List;

/**
 * Sends one interstitial count to the ins. host: url type 1 and 2 (request succeeded or failed,
 * with every nid_type tried) to /ins/req, 3 (show asked for) to /ins/chnc, 4 (shown) to /ins/imp
 * and 5 (clicked) to /ins/clk, the last three with the shown ration's nid_type. A shown or clicked
 * count then calls the ad's own impression or click URLs.
 */
final class CountReportTask implements Runnable {
    private MoneyInterstitialCount count;
    private Context context;

    /**
     * The count is copied here: the core reuses an adapter's count object for its next report.
     */
    CountReportTask(MoneyInterstitialCore core, MoneyInterstitialCount count, Context context) {
        this.count = count.clone();
        this.context = context;
    }

    @Override
    public final void run() {
        int urlType = count.getUrlType();
        String path = urlType == 3 ? MoneyRequestDomain.fourthFullChncUrl
                : urlType == 4 ? MoneyRequestDomain.fourthFullImpUrl
                : urlType == 5 ? MoneyRequestDomain.fourthFullClkUrl : MoneyRequestDomain.fourthFullReqUrl;
        String nidAndTypes;
        Ration ration = count.getShowRation();
        if (urlType <= 2) {
            nidAndTypes = TextUtils.join(",", count.getNidAndType().values());
        } else {
            nidAndTypes = ration != null ? ration.nid + "_" + ration.type : "0";
        }
        String thirdDomain = TextUtils.isEmpty(count.getThirdDomain())
                ? MoneyRequestDomain.getThirdDomain() : count.getThirdDomain();
        try {
            String url = String.format(MoneyRequestDomain.firstFullUrlDomain + MoneyRequestDomain.getSecondDomain()
                            + thirdDomain + path + MoneyRequestDomain.fifthFullUrl, 338, count.getAid(), count.getCn(),
                    count.getAdtype(), nidAndTypes, urlType, GetUserInfo.getIDByMAC(context).replace(":", ""),
                    GetUserInfo.getImei(context), GetUserInfo.getAndroidId(context), GetUserInfo.getUtdid(context),
                    "&uuid=" + count.getUuid());
            int code = new MoneyNetWorkHelper().getStatusCodeByGetType(url);
            L.i("Money SDK", "interstitial count url:" + url + " code:" + code);
        } catch (Exception e) {
            L.e("Money SDK", "interstitial count e:" + e.getMessage());
        }
        List<String> urls = urlType == 4 ? count.getImpList() : urlType == 5 ? count.getClickList() : null;
        if (urls != null) {
            for (String url : urls) {
                try {
                    int code = new MoneyNetWorkHelper().getStatusCodeByGetType(url);
                    L.i("Money SDK", "interstitial third count url:" + url + " code:" + code);
                } catch (Exception e) {
                    L.e("Money SDK", "interstitial third count e:" + e.getMessage());
                }
            }
        }
    }
}
