package com.zentetec.itl.video;

/**
 * Told whether the video to play could be fetched: onLoaded gets the local copy's path.
 */
public interface VideoRequestListener {
    void onLoaded(String path);

    void onRequestFailed();
}
