/*
 * Dialog with no cancel option that shows an animated image above a line of text. The view is
 * built in onCreate, which runs when the dialog is first shown. Because it cannot be cancelled,
 * the caller must dismiss it.
 */
package com.welrofen.controller;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.welrofen.R;

public class MyProgressDialog extends Dialog {

    private Context context;
    private TextView text;
    private String content;

    /**
     * This constructor leaves content null and uses the default theme, so the text view is set to
     * null and shows nothing.
     */
    public MyProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public MyProgressDialog(Context context, String content) {
        super(context, R.style.dialog);
        this.context = context;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.progress_dialog_anim);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.progress_dialog, null);
        View iv = view.findViewById(R.id.progress_dialog_iv);
        // Attaches the animation from R.anim.progress_dialog_anim to the image.
        iv.setAnimation(animation);

        text = (TextView) view.findViewById(R.id.progress_dialog_text);
        text.setText(content);

        setContentView(view);
        // Back and outside touches do not close the dialog.
        setCancelable(false);

    }

}
