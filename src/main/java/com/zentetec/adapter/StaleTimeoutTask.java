/*
 * Timer task that hands its firing to the adapter's onStaleDatedTimeOut; it keeps no state beyond
 * that adapter.
 */
package com.zentetec.adapter;

import java.util.TimerTask;

final class StaleTimeoutTask extends TimerTask {

    private MoneyAdapter adapter;

    StaleTimeoutTask(MoneyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        this.adapter.onStaleDatedTimeOut();
    }
}
