package com.zentetec.natives.statistics;

import com.zentetec.natives.config.HttpHelper;
import com.zentetec.util.L;

/**
 * POSTs the prebuilt JSON body once. The result is not checked and nothing is retried.
 */
final class CompleteCountThread extends Thread {
    private String url;
    private byte[] body;


    CompleteCountThread(CountSender countSender, String url, byte[] body) {
        super();
        this.url = url;
        this.body = body;
    }

    @Override
    public final void run() {
        L.d("AdsMOGO SDK", "sendRequestCompleteCount: url" + url);
        new HttpHelper().postData(url, body);
    }
}
