/*
 * On finger release, notifies the dialog's action listener of a secondary action when one is set,
 * and then dismisses the info dialog.
 */
package com.zentetec.adview;

import android.view.MotionEvent;
import android.view.View;

final class ShowInfoSecondDismissTouchListener implements View.OnTouchListener {
    private ShowInfoDialog dialog;

    ShowInfoSecondDismissTouchListener(ShowInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (dialog.actionListener != null)
                dialog.actionListener.onSecondaryAction();
            dialog.dismissDialog();
        }
        // The event is not consumed, so the view's own touch handling still runs afterwards.
        return false;
    }
}
