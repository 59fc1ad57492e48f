/*
 * Drives the full-screen ad's countdown: each tick writes the remaining whole seconds into the
 * owner's timer text, and the finish reports the end to the track listener and closes the dialog.
 */
package com.zentetec.ycm.android.ads.views;

import com.zentetec.ycm.android.ads.base.AdCountdownTimer;
import com.zentetec.ycm.android.ads.util.LogUtil;

/**
 * countdowntimer
 */

final class FsCountdownTimer extends AdCountdownTimer {
    private FsDialog owner;

    public FsCountdownTimer(FsDialog owner, long millisInFuture, long countDownInterval) {
        // The base timer is given a fixed 1000 ms tick interval, which matches the whole-second
        // figure computed in onTick.
        super(millisInFuture, 1000);
        this.owner = owner;

    }


    @Override
    public final void onFinish() {

        LogUtil.addLog("AdCountDownTimer onFinish");
        // Acts only while the dialog is showing, so a timer that finishes after the dialog has
        // closed does nothing.
        if (owner.isShowing()) {
            if (owner.mTrackListener != null) {
                owner.mTrackListener.onFsEnd();
            }
            owner.mNumber = 0;
            owner.dismiss();
        }

    }

    @Override
    public final void onTick(long millisUntilFinished, int percent) {
        // Integer division truncates, so 4999 ms left gives 4.
        owner.mNumber = (int) (millisUntilFinished / 1000);

        if (owner.mTxtTimer != null) {
            owner.mTxtTimer.setText(" 广告剩余 ");
            owner.mTxtTimer.append(owner.mNumber + "");
            owner.mTxtTimer.append(" 秒 ");
        }

        LogUtil.addLog("倒计时 onTick = " + owner.mNumber);

    }

}
