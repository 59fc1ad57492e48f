/*
 * Fires on the timer's thread and posts a message with code 1 to the GIF view's handler, which
 * processes the refresh on that handler's own thread.
 */
package com.zentetec.ycm.android.ads.views;

import android.os.Message;

import java.util.TimerTask;

/**
 * 定时器任务
 */
final class GifRefreshTask extends TimerTask {

    private GifImageView owner;

    GifRefreshTask(GifImageView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // A new Message is built on each run.
        Message msg = new Message();
        msg.what = 1;
        owner.mGifMsgHandler.sendMessage(msg);
    }

}
