/*
 * Takes the config from a finished load job and, when the config asks for a test, chains a
 * SpeedTestJob with a SpeedTestListener through AdAsyncWorker, passing itself and the config
 * along.
 */
package com.zentetec.ycm.android.ads.common;

import android.content.Context;

final class ConfigLoadListener implements AdAsyncWorker.AsyncJobListener {

    /**
     * Read at the end of the chain by SpeedReportJob, through SpeedTestListener, to send the
     * report.
     */
    final Context context;

    ConfigLoadListener(Context context) {
        this.context = context;

    }

    @Override
    public void CallBack(Object result) {
        // A null result ends the chain, and nothing is scheduled.
        if (null == result) {
            return;
        }
        ConfigLoader.Config config = (ConfigLoader.Config) result;
        if (config.isDoTest()) {
            AdAsyncWorker.AsyncJob speedTestJob = new SpeedTestJob(this, config);
            AdAsyncWorker.AsyncJobListener speedTestListener = new SpeedTestListener(this, config);
            AdAsyncWorker.doAsyncJob(speedTestJob, speedTestListener);
        }
    }
}
