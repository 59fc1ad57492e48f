/*
 * Reports the start, completion, errors and closing of playback; completion and error times are
 * passed as whole-second strings.
 */
package com.zentetec.itl.video;

public interface VideoEventCallback {
    void onPlayComplete(String str);

    void onPlayError(String str);

    void onPlayClosed(String str, String str2);

    void onPlayStart();
}
