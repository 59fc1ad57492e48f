package com.zentetec.adp.adapters;

import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.util.L;

/**
 * 聚合沿端点击报告执行
 *
 */
final class ClickUrlTask implements Runnable {
    private String url;

    /**
     * Instantiates a new click url task.
     *
     * @param core the core
     * @param clickUrl the click url
     */
    ClickUrlTask(ItlParamHolderChain core, String clickUrl) {
        this.url = clickUrl;
    }

    @Override
    public void run() {
        MoneyNetWorkHelper moneyNetWorkHelper = new MoneyNetWorkHelper();
        // reportClick starts this on its own thread. The status is only logged, and a failed
        // request is never retried.
        int status = moneyNetWorkHelper.requestUrlByGet(url);
        L.i("Promoly SDK", "s2s SDK click url:" + url + " ,finish code:" + status);
    }

}
