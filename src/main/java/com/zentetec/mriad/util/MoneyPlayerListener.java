/*
 * Callbacks reporting when playback is prepared, completes, or fails.
 */
package com.zentetec.mriad.util;

public interface MoneyPlayerListener {
    void onComplete();

    void onError();

    void onPrepared();
}
