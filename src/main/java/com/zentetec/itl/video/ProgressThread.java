/*
 * Background thread, started once the video is prepared, that loops while the host's playing flag
 * stays set.
 */
package com.zentetec.itl.video;

final class ProgressThread extends Thread {
    private VideoHost videoHost;

    ProgressThread(VideoHost videoHost1) {
        videoHost = videoHost1;
    }

    // Posts a countdown update and reports progress once a second while playing.
    @Override
    public final void run() {
        try {
            int i = 0;
            while (videoHost.playing) {
                try {
                    // The countdown comes from the loop count, not the player position: with a
                    // 15000 ms duration, the third pass (i = 2) posts 13000, shown as 13S, and the
                    // view is updated through the handler.
                    videoHost.handler.post(new CountdownUpdater(videoHost, videoHost.durationMillis - (i * 1000)));
                    if (videoHost.playbackListener != null) {
                        videoHost.playbackListener.onProgress(videoHost.videoView.getCurrentPosition(), videoHost.durationMillis);
                    }
                    i++;
                    sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt is logged, and the loop goes on while playing stays true.
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
