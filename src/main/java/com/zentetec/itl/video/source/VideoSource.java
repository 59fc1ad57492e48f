package com.zentetec.itl.video.source;

/**
 * Where a video ad's video comes from.
 */
public interface VideoSource {
    String getVideoUrl();
}
