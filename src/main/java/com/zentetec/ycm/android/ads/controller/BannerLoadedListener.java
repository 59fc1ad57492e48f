/*
 * Bridges the web view's load-finished callback to the banner controller: it fires the banner show
 * callback on mAdBannerTrackListener, if one is set, and then stamps the moment the banner became
 * visible in beginShowTime.
 */
package com.zentetec.ycm.android.ads.controller;

import com.zentetec.ycm.android.ads.conListener.AdWebViewLoadedListener;

/**
 * webView加载完成后的回调
 */
final class BannerLoadedListener implements AdWebViewLoadedListener {

    private AdBannerController bannerController;

    BannerLoadedListener(AdBannerController controller) {
        bannerController = controller;
    }

    /**
     * 网页加载完成后回调
     */
    @Override
    public void onWebViewLoadFinished() {
        if (bannerController.mAdBannerTrackListener != null) {
            bannerController.mAdBannerTrackListener.onBannerShow();
        }
        bannerController.beginShowTime = System.currentTimeMillis();
    }
}
