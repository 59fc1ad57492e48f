/*
 * Takes the elapsed time from SpeedTestJob and queues a SpeedReportJob with no listener. It keeps
 * the ConfigLoadListener and the config so that job can reach the context and the settings.
 */
package com.zentetec.ycm.android.ads.common;

final class SpeedTestListener implements AdAsyncWorker.AsyncJobListener {

    final ConfigLoadListener listener;
    final ConfigLoader.Config config;

    SpeedTestListener(ConfigLoadListener loadListener, ConfigLoader.Config config) {
        this.listener = loadListener;
        this.config = config;
    }

    @Override
    public void CallBack(Object result) {
        // Null means the timing failed, so no report is sent.
        if (null == result) {
            return;
        }
        // The result is a boxed Long, so its string form parses back to the same value; for
        // example, 350 gives 350.
        long speedTime = Long.parseLong(result.toString());
        AdAsyncWorker.AsyncJob job = new SpeedReportJob(this, speedTime);
        AdAsyncWorker.doAsyncJob(job, null);
    }
}
