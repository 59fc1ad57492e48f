/*
 * Runnable that fetches a server-to-server video ad through the adapter: it builds the request
 * URL, posts it, cuts the VAST block out of the response, parses the rest into the adapter's
 * adInfo, then passes the VAST text to a VastLoader. Every failure path reports false via
 * sendInterstitialRequestResult and stops. On success, no result is sent here.
 */
package com.zentetec.adp.adapters;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.zentetec.itl.video.vast.VastLoader;
import com.zentetec.util.L;

final class S2sVideoRequestTask implements Runnable {
    final MoneyS2sVideoAdapter adapter;

    private S2sVideoRequestTask(MoneyS2sVideoAdapter paramMoneyS2sVideoAdapter) {
        adapter = paramMoneyS2sVideoAdapter;
    }

    /**
     * Package-visible constructor that delegates to the private one.
     */
    S2sVideoRequestTask(MoneyS2sVideoAdapter paramMoneyS2sVideoAdapter, byte paramByte) {
        this(paramMoneyS2sVideoAdapter);
    }

    @Override
    public final void run() {
        try {
            String url = this.adapter.buildRequestUrl();
            L.d("Coinly Kit", "自动优化 视频请求：" + url);
            if (TextUtils.isEmpty(url)) {
                this.adapter.sendInterstitialRequestResult(false);
                return;
            }
            String httpRequesGetHtml = this.adapter.postRequest(url);
            if (TextUtils.isEmpty(httpRequesGetHtml)) {
                L.e("Coinly Kit", "S2s httpRequesGetHtml is null");
                this.adapter.sendInterstitialRequestResult(false);
                return;
            }
            String vastContent = null;
            try {
                // Cut the VAST part out of the response
                Pattern localPattern = Pattern.compile("<vast_ad>(.*)</vast_ad>", Pattern.DOTALL);
                Matcher localMatcher = localPattern.matcher(httpRequesGetHtml);

                // The greedy DOTALL pattern spans newlines, from the first opening tag to the last
                // closing tag. The captured text is removed from the response so only the
                // remaining XML is parsed. Example: "<a/><vast_ad>X</vast_ad>" gives vastContent
                // "X" and leaves "<a/><vast_ad></vast_ad>".
                while (localMatcher.find()) {
                    vastContent = localMatcher.group(1);
                    httpRequesGetHtml = httpRequesGetHtml.replace(vastContent, "");
                }

            } catch (Exception localException) {
                this.adapter.sendInterstitialRequestResult(false);
                L.e("Coinly Kit", localException.getMessage());
                return;
            }

            try {
                // A parse exception is turned into a null adInfo, so the null check below reports
                // it as a failure.
                this.adapter.adInfo = this.adapter.parseS2sXml(httpRequesGetHtml);
            } catch (Exception localException) {
                this.adapter.adInfo = null;
                L.e("Coinly Kit", "parseS2sXml err:" + localException);
                localException.printStackTrace();
            }
            if (this.adapter.adInfo == null) {
                L.e("Coinly Kit", " S2sEntity is null");
                this.adapter.sendInterstitialRequestResult(false);
                return;
            }
            // This runs after parsing, so adInfo stays set even when no VAST block was found.
            if (TextUtils.isEmpty(vastContent)) {
                L.e("Coinly Kit", " vastContent is null");
                this.adapter.sendInterstitialRequestResult(false);
                return;
            }
            VastLoader localLoader = new VastLoader(this.adapter.activity);
            localLoader.setListener(new S2sVastLoadListener(this));
            localLoader.load(vastContent);
        } catch (Exception localException) {
            this.adapter.sendInterstitialRequestResult(false);
            localException.printStackTrace();
        }
    }
}
