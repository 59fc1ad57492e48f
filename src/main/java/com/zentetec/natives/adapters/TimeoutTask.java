package com.zentetec.natives.adapters;

import java.util.TimerTask;

/**
 * Timer job from startTimer that calls the adapter's requestTimeOut on the Timer thread when it
 * fires.
 */
final class TimeoutTask extends TimerTask {
    private MoneyNativeAdapter adapter;

    TimeoutTask(MoneyNativeAdapter adapter) {
        this.adapter = adapter;
    }

    public final void run() {
    	adapter.requestTimeOut();
    }
}
