package com.zentetec.adp.adapters;

import com.zentetec.util.L;

/**
 * 开启闪屏显示任务
 * 
 * SplashShowTask.java
 *
 */
final class SplashShowTask implements Runnable {

    private MoneyS2sAdapter adapter;

    /**
     * Instantiates a new splash show task.
     *
     * @param adapter the adapter
     */
    public SplashShowTask(MoneyS2sAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // A missing splash helper is only logged; nothing is shown and no failure is reported.
        if (adapter.splashHelper == null) {
            L.e("Promoly SDK", "SplashShow is null");
        } else {
            adapter.splashHelper.show();
        }
    }

}
