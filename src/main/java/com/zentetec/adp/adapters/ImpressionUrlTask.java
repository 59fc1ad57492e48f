package com.zentetec.adp.adapters;

import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.util.L;

/**
 * 显示成功或显示失败信息报告
 *
 */
final class ImpressionUrlTask implements Runnable {
    private String url;

    /**
     * Instantiates a new impression url task.
     *
     * @param core the core
     * @param impUrl the imp url
     */
    ImpressionUrlTask(ItlParamHolderChain core, String impUrl) {
        this.url = impUrl;
    }

    @Override
    public void run() {
        MoneyNetWorkHelper moneyNetWorkHelper = new MoneyNetWorkHelper();
        // reportImpression starts this on its own thread. The status is only logged, and a failed
        // request is never retried.
        int status = moneyNetWorkHelper.requestUrlByGet(url);
        L.i("Promoly SDK", "s2s SDK req url:" + url + " ,finish code:" + status);
    }

}
