package com.zentetec.adp.adapters;

/**
 * 执行插页适配器握手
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
        // Lets sendHandshake be posted to a handler or thread as a Runnable.
        itlAdapter.sendHandshake();

    }
}
