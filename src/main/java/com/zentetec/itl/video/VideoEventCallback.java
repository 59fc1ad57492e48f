package com.zentetec.itl.video;

/**
 * Time arguments are whole seconds passed as decimal strings.
 */
public interface VideoEventCallback {
    void onCompleted(String str);

    void onError(String str);

    void onEvent(String str, String str2);

    void onPrepared();
}
