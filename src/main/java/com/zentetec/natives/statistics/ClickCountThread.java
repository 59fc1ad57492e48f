package com.zentetec.natives.statistics;

import com.zentetec.natives.config.HttpHelper;
import com.zentetec.util.L;

import java.util.List;

/**
 * Reports one click to the SDK server, then requests each third-party click URL in list order on
 * this same thread.
 */
final class ClickCountThread extends Thread {
    private String url;
    private AdsCount count;

    ClickCountThread(CountSender owner, String url, AdsCount count) {
        super();
        this.url = url;
        this.count = count;
    }

    @Override
    public final void run() {
        L.d("AdsMOGO SDK", "sendClickCount url:" + url);
        int finishcode = new HttpHelper().requestStatusCode(url);
        // Only 200 counts as success. The third-party URLs are requested either way.
        if (finishcode == 200) {
            L.d("AdsMOGO SDK", "sendClickCount success finish code:" + finishcode);
        } else {
            L.e("AdsMOGO SDK", "sendClickCount failure finish code:" + finishcode);
        }

        if (count != null) {
            List<String> clickList = count.getClickList();
            // 上报第三方点击地址
            if (clickList != null) {
                L.d("AdsMOGO SDK", "sendThirdClick click start size:" + clickList.size());
                // Requests are sequential, and status codes are only logged, never retried. The
                // list is read live, so changes made through setClickList's list show up here.
                for (int k = 0; k < clickList.size(); k++) {
                    String web = clickList.get(k);
                    // 单独catch异常
                    try {
                        int resultCode = new HttpHelper().requestStatusCode(web);
                        L.d("AdsMOGO SDK", "sendThirdClick click url:" + web + " finish code:" + resultCode);
                    } catch (Exception e) {
                        L.e("AdsMOGO SDK", "sendThirdClick e:" + e.getMessage());
                    }
                }
            }
        }
    }
}
