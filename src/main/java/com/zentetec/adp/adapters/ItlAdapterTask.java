package com.zentetec.adp.adapters;

/**
 * 在主线程依次请求服务端下发的sdk平台
 * 
 * ItlAdapterTask.java
 *
 */
final class ItlAdapterTask implements Runnable {

    private MoneyItlAdapter itlAdapter;

    /**
     * Instantiates a new itl adapter task.
     *
     * @param itlAdapter the itl adapter
     */
    ItlAdapterTask(MoneyItlAdapter itlAdapter) {
        this.itlAdapter = itlAdapter;

    }

    @Override
    public void run() {
        // Posted when the S2S answer lists networks: the SDK adapters are requested in turn.
        itlAdapter.showS2sSdkAd();

    }
}
