package com.zentetec.itl.video.vast;

import com.zentetec.itl.video.source.VideoSource;

/**
 * A video ad read from a VAST document: the URL of its media file.
 */
public class VastAd implements VideoSource {
    private String videoUrl;

    VastAd(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }
}
