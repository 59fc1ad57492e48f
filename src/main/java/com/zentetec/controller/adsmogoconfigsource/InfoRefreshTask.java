/*
 * Timer task that retries config loading by calling the owner's load again. If the interface is
 * gone or refresh has been turned off, it cancels the info timer instead.
 */
package com.zentetec.controller.adsmogoconfigsource;

import com.zentetec.util.L;

import java.util.TimerTask;

final class InfoRefreshTask extends TimerTask {
    private ConfigSource owner;

    InfoRefreshTask(ConfigSource owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        L.d("AdsMOGO SDK", "getInfoStart");
        if (owner.configInterface == null || !owner.configInterface.isGetinfoRefresh()) {
            // 取消定时
            owner.cancelInfoTimer();
            return ;
        }
        owner.load();
    }
}
