/*
 * HandlerThread that runs a WorkRunnable on its own looper. start launches the thread, waits for
 * the looper through getLooper, builds a Handler with this class as callback, and sends one
 * message; handleMessage responds by posting the runnable. postRunable can queue the runnable
 * again later. Both postRunable overloads need start to have run first, since mHandler and
 * workThread are null until then.
 */
package com.zentetec.ycm.android.ads.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class AdHandlerThread extends HandlerThread implements Handler.Callback {

    private Handler mHandler;

    RunContent runContent;
    private WorkRunnable workThread;

    public AdHandlerThread() {
        super("AdHandlerThread");
    }

    @Override
    public boolean handleMessage(Message p_msg) {

        // The message code is not checked, so every message posts the runnable once; returning
        // false also lets the Handler's own handleMessage run.
        mHandler.post(workThread);

        return false;
    }

    public void postRunable() {
        mHandler.post(workThread);
    }

    /**
     * Sleeps on the calling thread for second × 1000 ms before posting, so a call with 5 blocks
     * its caller for 5 seconds.
     */
    public void postRunable(long second) {
        try {
            Thread.sleep(1000L * second);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mHandler.post(workThread);
    }

    public void setRunContent(RunContent p_runContent) {
        this.runContent = p_runContent;
    }

    @Override
    public void start() {
        super.start();

        mHandler = new Handler(this.getLooper(), this);

        workThread = new WorkRunnable(this);

        Message msg = new Message();
        msg.what = 999;
        mHandler.sendMessage(msg);
    }

}
