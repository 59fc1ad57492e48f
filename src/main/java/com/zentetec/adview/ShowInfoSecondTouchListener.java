/*
 * On finger release, the info dialog first handles the primary touch, and then its action
 * listener, if present, gets a primary action. The dialog stays open.
 */
package com.zentetec.adview;

import android.view.MotionEvent;
import android.view.View;

final class ShowInfoSecondTouchListener implements View.OnTouchListener {
    private ShowInfoDialog dialog;

    ShowInfoSecondTouchListener(ShowInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dialog.onPrimaryTouch();
            if (dialog.actionListener != null)
                dialog.actionListener.onPrimaryAction();
        }
        // Returning false leaves the event to the view's own touch handling.
        return false;
    }
}
