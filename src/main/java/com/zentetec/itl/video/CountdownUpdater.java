/*
 * Runnable posted to the UI thread that writes the remaining whole seconds into the host's
 * countdown view and sets its playing flag.
 */
package com.zentetec.itl.video;

final class CountdownUpdater implements Runnable {
    private int remainingMillis;
    private VideoHost videoHost;

    public CountdownUpdater(VideoHost videoHost1, int i) {
        videoHost = videoHost1;
        remainingMillis = i;
    }

    @Override
    public final void run() {
        // Integer division truncates, so 1999 ms shows 1S and keeps playing, while anything under
        // 1000 ms shows 0S, clears playing so the progress loop stops, and fires the exit
        // callback.
        if (remainingMillis / 1000 > 0) {
            videoHost.countdownView.setText("剩余时间" + (remainingMillis / 1000) + "S");
            videoHost.playing = true;
            return;
        }
        videoHost.countdownView.setText("剩余时间" + (remainingMillis / 1000) + "S");
        videoHost.playing = false;
        if (videoHost.exitCallback != null) {
            videoHost.exitCallback.onCountdownFinished();
        }
    }
}
