/*
 * Single callback fired when the countdown ends or the exit button is pressed.
 */
package com.zentetec.itl.video;

public interface ExitCallback {
    void onCountdownFinished();
}
