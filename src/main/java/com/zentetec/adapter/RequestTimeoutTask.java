/*
 * Timer task that hands its firing to the adapter's requestTimeOut, which in the shown adapters
 * reports a failed request.
 */
package com.zentetec.adapter;

import java.util.TimerTask;

final class RequestTimeoutTask extends TimerTask {

    private MoneyAdapter adapter;

    RequestTimeoutTask(MoneyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        this.adapter.requestTimeOut();
    }
}
