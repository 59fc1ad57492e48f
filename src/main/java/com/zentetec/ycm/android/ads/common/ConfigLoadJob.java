/*
 * Background job that builds a ConfigLoader and returns the server config it loads for the stored
 * context as the job's result.
 */
package com.zentetec.ycm.android.ads.common;

import android.content.Context;

final class ConfigLoadJob implements AdAsyncWorker.AsyncJob {

    private Context context;

    ConfigLoadJob(Context context) {
        this.context = context;
    }

    @Override
    public Object run() {
        ConfigLoader configLoader = new ConfigLoader();
        return configLoader.loadServerConfig(context);
    }
}
