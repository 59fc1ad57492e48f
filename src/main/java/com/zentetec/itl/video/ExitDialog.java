/*
 * Builds and shows a modal, title-less confirmation dialog entirely in code, with a message row
 * above two side-by-side buttons split by thin dividers. show sizes everything from the screen's
 * shorter side, stores the dialog and both buttons in package fields, and wires each button to an
 * ExitDialogListener that reads those fields back. The exit button reports through the stored
 * ExitCallback, so setListener must run before that button is clicked for the callback to fire.
 * dismissDialog can be called at any time, even before show.
 */
package com.zentetec.itl.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ExitDialog {
    private String title = "退出视频";
    private String message = "中途退出得不到奖励";
    private String exitLabel = "退出";
    private String continueLabel = "继续";
    /**
     * Created afresh on each show and null until then, which dismissDialog tolerates.
     */
    Dialog dialog;
    /**
     * Read by ExitDialogListener to swap backgrounds on touch; replaced on each show.
     */
    Button continueButton;
    Button exitButton;
    /**
     * Fired by the exit button; may stay null.
     */
    ExitCallback listener;
    /**
     * Filled by show from one of two screen buckets: text sizes are in sp, dividerSize in raw
     * pixels, and the others in pixels converted from dp.
     */
    private int dialogWidth;
    private int messageHeight;
    private int buttonHeight;
    private int dividerSize;
    private int textSize;
    private int buttonTextSize;
    private int margin;
    /**
     * Screen dimensions in dp, not pixels.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Multiplies by the display density and adds 0.5 before truncating, so non-negative input
     * rounds to the nearest pixel; at density 2.0, 260 dp gives 520 px.
     */
    private static int dpToPx(Context context, float dp) {
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + .5f);
    }

    /**
     * Inverse of dpToPx with the same rounding: 1080 px at density 3.0 gives 360 dp.
     */
    private static int pxToDp(Context context, float px) {
        return (int) ((px / ((float) context.getResources().getDisplayMetrics().density)) + .5f);
    }

    /**
     * Returns a filled rounded rectangle in the given ARGB colour. RoundRectShape takes eight
     * radii as x/y pairs for top-left, top-right, bottom-right and bottom-left, so "full" rounds
     * every corner, "left" rounds only the bottom-left, and any other value rounds only the
     * bottom-right. The radius is in raw pixels.
     */
    static ShapeDrawable createRoundedBackground(String positionPram, int radiusPx, int alpha, int r, int g, int b) {
        ShapeDrawable background;
        float[] radiusArray = {radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx};
        float[] leftRadiusArray = {0, 0, 0, 0, 0, 0, radiusPx, radiusPx};
        float[] rightRadiusArray = {0, 0, 0, 0, radiusPx, radiusPx, 0, 0};
        RoundRectShape rr;
        // equals is called on positionPram, so a null position throws.
        if (positionPram.equals("full")) {
            rr = new RoundRectShape(radiusArray, null, null);
        } else if (positionPram.equals("left")) {
            rr = new RoundRectShape(leftRadiusArray, null, null);
        } else {
            rr = new RoundRectShape(rightRadiusArray, null, null);
        }
        background = new ShapeDrawable(rr);
        background.getPaint().setARGB(alpha, r, g, b);
        background.getPaint().setStyle(Paint.Style.FILL);
        return background;
    }

    /**
     * Does nothing when show has not run or the dialog is already hidden; any exception from
     * dismiss is printed and swallowed.
     */
    public final void dismissDialog() {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new Dialog and view tree and replaces the stored dialog and buttons; an
     * earlier dialog is not dismissed here.
     */
    public final void show(Activity activity) {
        this.dialog = new Dialog(activity);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setCanceledOnTouchOutside(false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Converted to dp so the bucket test below compares density-independent sizes.
        this.screenWidth = pxToDp(activity, displayMetrics.widthPixels);
        this.screenHeight = pxToDp(activity, displayMetrics.heightPixels);
        // The shorter side in dp picks the size bucket, so rotation does not change it. For
        // example, 360x640 dp uses the below-540 bucket.
        int supposedScreenWidth = screenHeight > screenWidth ? screenWidth : screenHeight;
        float density = displayMetrics.density;
        float scaledDensity = displayMetrics.scaledDensity;
        // Below 540 dp gets the compact sizes; the second test covers 540 and up, so exactly one
        // branch runs.
        if (supposedScreenWidth < 540) {
            dialogWidth = dpToPx(activity, 260);
            dpToPx(activity, 97);
            messageHeight = dpToPx(activity, 50);
            buttonHeight = dpToPx(activity, 47);
            dividerSize = 1;
            textSize = 20;
            buttonTextSize = 17;
            margin = dpToPx(activity, 10);
        }
        if (supposedScreenWidth >= 540) {
            dialogWidth = dpToPx(activity, 260);
            dpToPx(activity, 155);
            messageHeight = dpToPx(activity, 85);
            buttonHeight = dpToPx(activity, 70);
            dividerSize = 2;
            textSize = 22;
            buttonTextSize = 19;
            margin = dpToPx(activity, 15);
        }
        Dialog dialog2 = this.dialog;
        String title2 = this.title;
        String message2 = this.message;
        String exitLabel2 = this.exitLabel;
        String continueLabel2 = this.continueLabel;
        LinearLayout linearLayout = new LinearLayout(activity);
        // Alpha 239 of 255 makes the outer panel a nearly opaque light grey with every corner
        // rounded by 25 px.
        linearLayout.setBackgroundDrawable(createRoundedBackground("full", 25, 239, 238, 238, 238));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        LinearLayout viewLayout = new LinearLayout(activity);
        viewLayout.setOrientation(LinearLayout.HORIZONTAL);
        viewLayout.setGravity(Gravity.CENTER);
        viewLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(viewLayout);
        TextView messageView = new TextView(activity);
        // Leading and trailing whitespace is trimmed from the message.
        messageView.setText(message2.trim());
        messageView.setTextColor(Color.parseColor("#4a4a4a"));
        // The unit is sp, so the text follows the user's font scale.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) textSize);
        messageView.setLineSpacing(3.0f, 1.0f);
        messageView.setEms(12);
        messageView.setSingleLine(false);
        messageView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        LinearLayout.LayoutParams messageViewParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, messageHeight);
        messageViewParam.setMargins(margin, 0, margin, 0);
        messageView.setLayoutParams(messageViewParam);
        viewLayout.addView(messageView);
        TextView topLine = new TextView(activity);
        topLine.setBackgroundColor(Color.parseColor("#cbcbcb"));
        // A full-width line, dividerSize pixels tall, separates the message from the buttons.
        topLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerSize));
        linearLayout.addView(topLine);
        LinearLayout buttonLayout = new LinearLayout(activity);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight));
        linearLayout.addView(buttonLayout);
        this.exitButton = new Button(activity);
        // Ids 1 and 2 are how ExitDialogListener tells the exit and continue buttons apart;
        // changing them breaks both click and touch handling.
        this.exitButton.setId(1);
        this.exitButton.setText(exitLabel2);
        this.exitButton.setTextColor(Color.parseColor("#007aff"));
        this.exitButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) buttonTextSize);
        this.exitButton.setGravity(Gravity.CENTER);
        // Alpha 0 makes the resting background fully transparent, and only the bottom-left corner
        // is rounded so it follows the panel's corner.
        this.exitButton.setBackgroundDrawable(createRoundedBackground("left", 25, 0, 238, 238, 238));
        // Weight 1.0 on both buttons splits the row's width equally around the divider.
        LinearLayout.LayoutParams exitButtonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        exitButton.setLayoutParams(exitButtonParams);
        buttonLayout.addView(exitButton);
        // Each button gets its own listener instance, but both instances point at this dialog.
        ExitDialogListener exitDialogListener = new ExitDialogListener(this);
        this.exitButton.setOnClickListener(exitDialogListener);
        this.exitButton.setOnTouchListener(exitDialogListener);
        // Vertical divider, dividerSize pixels wide, between the two buttons.
        TextView centerLine = new TextView(activity);
        centerLine.setBackgroundColor(Color.parseColor("#b2b2b2"));
        centerLine.setLayoutParams(new LinearLayout.LayoutParams(dividerSize,
                LinearLayout.LayoutParams.MATCH_PARENT));
        buttonLayout.addView(centerLine);
        this.continueButton = new Button(activity);
        this.continueButton.setId(2);
        this.continueButton.setText(continueLabel2);
        this.continueButton.setTextColor(Color.parseColor("#007aff"));
        this.continueButton.setGravity(Gravity.CENTER);
        this.continueButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) buttonTextSize);
        this.continueButton.setBackgroundDrawable(createRoundedBackground("right", 25, 0, 238, 238, 238));
        LinearLayout.LayoutParams continueButtonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        this.continueButton.setLayoutParams(continueButtonParams);
        ExitDialogListener exitDialogListener2 = new ExitDialogListener(this);
        this.continueButton.setOnClickListener(exitDialogListener2);
        this.continueButton.setOnTouchListener(exitDialogListener2);
        // Added after the divider, so the continue button sits on the right, matching its
        // bottom-right rounding.
        buttonLayout.addView(continueButton);
        dialog2.setContentView(linearLayout);
        // Window changes come after setContentView: the width is fixed at 260 dp, nothing behind
        // the dialog is dimmed, and a transparent window background lets the panel's rounded
        // corners show.
        Window window = this.dialog.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = dialogWidth;
        attr.dimAmount = 0.0f;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(attr);
        this.dialog.show();
    }

    /**
     * Stores the callback the exit button fires; null is allowed and makes that button only
     * dismiss the dialog.
     */
    public final void setListener(ExitCallback exitCallback) {
        this.listener = exitCallback;
    }
}
