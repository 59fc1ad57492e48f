/*
 * Last job of the test chain: it sends the measured time and the config as a report, using the
 * context held by the ConfigLoadListener two steps back, and returns null.
 */
package com.zentetec.ycm.android.ads.common;

final class SpeedReportJob implements AdAsyncWorker.AsyncJob {

    private SpeedTestListener listener;
    private long speedTime;

    SpeedReportJob(SpeedTestListener listener, long speedTime) {
        this.listener = listener;
        this.speedTime = speedTime;
    }

    @Override
    public Object run() {
        SpeedTester.sendSpeedTestReport(listener.listener.context, speedTime, listener.config);
        return null;
    }
}
