/*
 * Times one GET request to the config's test URL, including reading the whole body, and returns
 * the elapsed milliseconds as a Long. It returns null if the request or the read throws.
 */
package com.zentetec.ycm.android.ads.common;

import com.zentetec.ycm.android.ads.util.HttpUtil;
import com.zentetec.ycm.android.ads.util.Utils;

import java.io.InputStream;

final class SpeedTestJob implements AdAsyncWorker.AsyncJob {

    private ConfigLoader.Config config;

    SpeedTestJob(ConfigLoadListener loadListener, ConfigLoader.Config config) {
        this.config = config;
    }

    @Override
    public Object run() {
        // The clock starts before the request, so the time covers connecting as well as
        // downloading.
        long start = System.currentTimeMillis();
        InputStream in = null;
        try {
            in = HttpUtil.requestGet(config.getTestUrl());
            // The body is read and its text discarded, so the measured time covers the full
            // download.
            Utils.convertStreamToString(in);
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on both paths, so the stream is closed even when the job returns null.
            Utils.closeStream(in);
        }
        long end = System.currentTimeMillis();
        return end - start;
    }
}
