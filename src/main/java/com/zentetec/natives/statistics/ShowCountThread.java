package com.zentetec.natives.statistics;

import com.zentetec.natives.config.HttpHelper;
import com.zentetec.util.L;

import java.util.List;

/**
 * Reports one impression to the SDK server, then requests each third-party impression URL in list
 * order on this same thread.
 */
final class ShowCountThread extends Thread {
    private String url;
    private AdsCount count;


    ShowCountThread(CountSender owner, String requestUrl, AdsCount count) {
        super();
        this.url = requestUrl;
        this.count = count;
    }

    @Override
    public final void run() {
        L.d("AdsMOGO SDK", "sendShowSuccessCount url:" + url);
        int finishcode = new HttpHelper().requestStatusCode(url);
        // Only 200 counts as success. The third-party URLs are requested either way.
        if (finishcode != 200) {
            L.e("AdsMOGO SDK", "sendShowSuccessCount failure  finish code:" + finishcode);
        } else {
            L.d("AdsMOGO SDK", "sendShowSuccessCount success  finish code:" + finishcode);
        }

        if (count != null) {
            List<String> impList = count.getImpList();
            // 上报第三方展示地址
            if (impList != null) {
                L.d("AdsMOGO SDK", "sendThirdImp imp start size:" + impList.size());
                // Requests are sequential, and status codes are only logged, never retried. The
                // list is read live, so changes made through setImpList's list show up here.
                for (int k = 0; k < impList.size(); k++) {
                    String web = impList.get(k);
                    // 单独catch异常
                    try {
                        int resultCode = new HttpHelper().requestStatusCode(web);
                        L.d("AdsMOGO SDK", "sendThirdImp imp url:" + web + " finish code:" + resultCode);
                    } catch (Exception e) {
                        L.e("AdsMOGO SDK", "sendThirdImp e:" + e.getMessage());
                    }
                }
            }
        }
    }
}
