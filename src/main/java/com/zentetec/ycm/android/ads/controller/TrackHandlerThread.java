/*
 * A HandlerThread that also serves as a Handler.Callback. Each message's what value is treated as
 * a track type and sent first to the base controller's server tracking, then to its third-party
 * tracking. Messages reach it only through a Handler built with this object as its callback.
 */
package com.zentetec.ycm.android.ads.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.zentetec.ycm.android.ads.util.LogUtil;

/**
 * 发送数据的handler
 */
final class TrackHandlerThread extends HandlerThread implements Handler.Callback {

    /**
     * 基础广告
     */
    private AdBaseController baseController;

    public TrackHandlerThread(AdBaseController controller, String name) {
        super(name);
        baseController = controller;
    }

    @Override
    public boolean handleMessage(Message msg) {
        int type = msg.what;
        LogUtil.addLog("AdBaseController sendTrack type=" + type);
        //发送服务器监测
        baseController.sendServerTrack(type);
        //发送第三方监测
        baseController.sendThdTrack(type);
        // Returning true marks the message as handled, so the Handler's own handleMessage is not
        // called.
        return true;
    }
}
