/*
 * Static helpers that each open an AlertDialog with a custom edit layout and pass the typed text
 * to EditDialogCallback when OK is pressed. showOkDialog can prefill the text.
 * showOkAndCancelDialog limits input length and adds a Cancel button that closes the dialog
 * without calling the callback. Both show the dialog first, then replace its window content, and
 * ask for the soft keyboard.
 */
package com.welrofen.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.welrofen.R;

public class MyEditDialog {

    public static void showOkDialog(Context context, String title, String hint, String content, final EditDialogCallback callback){


        // show() comes before setContentView on the window, because AlertDialog builds its own
        // content when shown, which would replace a view set earlier.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.view_dialog_edit_ok);
        // Clearing these flags lets the EditText in the custom content take focus and bring up the
        // keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        final EditText et = (EditText) window.findViewById(R.id.view_dialog_content);
        et.setHint(hint);

        // With null content the field starts empty and only the hint shows.
        if(content != null)
            et.setText(content);

        TextView tv = (TextView) window.findViewById(R.id.view_dialog_title);
        tv.setText(title);

        window.findViewById(R.id.view_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the text even when it is empty, and it runs before the
                // dialog closes.
                callback.getUpdateResult(et.getText().toString());
                dialog.dismiss();
            }
        });
    }

    public static void showOkAndCancelDialog(Context context, String title, String hint, int maxLength, final EditDialogCallback callback){

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.view_dialog_edit_ok_cancel);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        final EditText et = (EditText) window.findViewById(R.id.dialog_content);
        // LengthFilter rejects input beyond maxLength characters; with 10, an eleventh typed or
        // pasted character is dropped.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        et.setFilters(filters);
        et.setHint(hint);

        TextView tv = (TextView) window.findViewById(R.id.dialog_title);
        tv.setText(title);

        window.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.getUpdateResult(et.getText().toString());
                dialog.dismiss();
            }
        });
        // Cancel only closes the dialog; the callback is not called.
        window.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public interface EditDialogCallback{
        void getUpdateResult(String result);
    }
}
