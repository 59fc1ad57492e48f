/*
 * Shared click and touch handler for the two ExitDialog buttons, which it tells apart by view id
 * (1 for exit, 2 for continue) while reading the dialog's button and listener fields.
 */
package com.zentetec.itl.video;

import android.view.MotionEvent;
import android.view.View;

final class ExitDialogListener implements View.OnClickListener, View.OnTouchListener {
    private ExitDialog exitDialog;

    ExitDialogListener(ExitDialog exitDialog1) {
        exitDialog = exitDialog1;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Exit fires the stored callback first and then dismisses; any other id only
            // dismisses, and any exception thrown along the way is swallowed.
            if (view.getId() == 1) {
                if (exitDialog.listener != null) {
                    exitDialog.listener.onCountdownFinished();
                }
                exitDialog.dialog.dismiss();
                return;
            }
            if (exitDialog.listener != null) {
                ExitCallback exitCallback = exitDialog.listener;
            }
            exitDialog.dialog.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // ACTION_DOWN shows an opaque darker fill while pressed. ACTION_UP makes it transparent
        // again.
        if (view.getId() == 1) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                exitDialog.exitButton.setBackgroundDrawable(ExitDialog.createRoundedBackground("left", 25, 0, 238, 238, 238));
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                exitDialog.exitButton.setBackgroundDrawable(ExitDialog.createRoundedBackground("left", 25, 255, 215, 215, 215));
            }
        } else if (view.getId() == 2) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                exitDialog.continueButton.setBackgroundDrawable(ExitDialog.createRoundedBackground("right", 25, 0, 238, 238, 238));
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                exitDialog.continueButton.setBackgroundDrawable(ExitDialog.createRoundedBackground("right", 25, 255, 215, 215, 215));
            }
        }
        // Returning false leaves the touch unconsumed, so the click listener still receives the
        // tap.
        return false;
    }
}
