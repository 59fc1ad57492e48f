/*
 * Static helpers for text-only dialogs. Each one shows an AlertDialog, replaces its window content
 * with a custom layout, fills in the title and text views, and wires the buttons. Some variants
 * open downloadUrl with an ACTION_VIEW intent when OK is pressed. Others report the pressed button
 * to DialogCallback as "ok", "r" or "l". Every button closes the dialog after its action runs.
 */
package com.welrofen.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welrofen.R;

public class MyTextDialog {

    /**
     * OK按钮，对应确认动作，通知被关闭
     * @param context 当前上下文，弹窗在此Activity中显示
     * @param title 标题
     * @param content 文本
     * @param downloadUrl 下载地址
     */
    public static void showOkDialog(final Context context, String title, String content, final String downloadUrl){

        // The dialog is shown first so the custom content set next replaces AlertDialog's own
        // view.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.view_dialog_text_ok);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        TextView et = (TextView) window.findViewById(R.id.view_dialog_content);
        et.setText(content);


        TextView tv = (TextView) window.findViewById(R.id.view_dialog_title);
        tv.setText(title);

        window.findViewById(R.id.view_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null downloadUrl makes OK only close the dialog. Otherwise the parsed URI is
                // handed to whichever app handles ACTION_VIEW for it, for example a browser for an
                // http address.
                if(downloadUrl != null){
                    Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(downloadUrl));
                    context.startActivity(viewIntent);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * OK按钮，对应确认动作
     * @param context 当前上下文，弹窗在此Activity中显示
     * @param title 标题
     * @param content 文本
     * @param button_text 按钮文本
     * @param callback 点击OK时回调
     */
    public static void showOkDialog3(final Context context, String title, String content, String button_text, final DialogCallback callback){

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        // Uses the same layout as showOkDialog; this variant replaces the button text and reports
        // to a callback instead of opening a URL.
        window.setContentView(R.layout.view_dialog_text_ok);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        TextView et = (TextView) window.findViewById(R.id.view_dialog_content);
        et.setText(content);


        TextView tv = (TextView) window.findViewById(R.id.view_dialog_title);
        tv.setText(title);

        // The same view is looked up again for the listener below, so the new label and the click
        // handler apply to one button.
        Button bn = (Button)window.findViewById(R.id.view_dialog_ok);
        bn.setText(button_text);

        window.findViewById(R.id.view_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the dialog closes.
                callback.click("ok");
                dialog.dismiss();
            }
        });
    }

    /**
     * OK按钮，对应确认动作，通知被关闭
     * @param context 当前上下文，弹窗在此Activity中显示
     * @param title 标题
     * @param content1 文本1
     * @param content2 文本2
     * @param content3 文本3
     * @param content4 文本4
     * @param downloadUrl 下载地址
     */
    public static void showOkDialog2(final Context context, String title, String content1, String content2, String content3, String content4, final String downloadUrl){

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        // This layout has four content views, filled in order from content1 to content4.
        window.setContentView(R.layout.view_dialog_text3_ok);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        TextView et1 = (TextView) window.findViewById(R.id.view_dialog_content);
        et1.setText(content1);

        TextView et2 = (TextView) window.findViewById(R.id.view_dialog_content2);
        et2.setText(content2);

        TextView et3 = (TextView) window.findViewById(R.id.view_dialog_content3);
        et3.setText(content3);

        TextView et4 = (TextView) window.findViewById(R.id.view_dialog_content4);
        et4.setText(content4);


        TextView tv = (TextView) window.findViewById(R.id.view_dialog_title);
        tv.setText(title);

        window.findViewById(R.id.view_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as showOkDialog: without an address, OK only closes the dialog.
                if(downloadUrl != null){
                    Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(downloadUrl));
                    context.startActivity(viewIntent);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * OK和Cancel按钮，对应确认动作或者取消动作，通知被关闭
     * @param context 当前上下文，弹窗在此Activity中显示
     * @param title 标题
     * @param content 文本
     * @param downloadUrl 下载地址
     */
    public static void showOkAndCancelDialog(final Context context, String title, String content, final String downloadUrl){

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.view_dialog_text_ok_cancel);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        TextView et = (TextView) window.findViewById(R.id.dialog_content);
        et.setText(content);


        TextView tv = (TextView) window.findViewById(R.id.dialog_title);
        tv.setText(title);

        window.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check here, so downloadUrl must be non-null; Uri.parse throws on null.
                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(downloadUrl));
                context.startActivity(viewIntent);
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without opening anything.
                dialog.dismiss();
            }
        });
    }


    /**
     * OK和Cancel按钮，对应确认动作或者取消动作，通知被关闭
     * @param context 当前上下文，弹窗在此Activity中显示
     * @param title 标题
     * @param content 文本
     * @param callback 点击OK回调"r"，点击Cancel回调"l"
     */
    public static void showOkAndCancelDialog2(final Context context, String title, String content, final DialogCallback callback){

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        // Same layout as showOkAndCancelDialog, but here both buttons report to the callback.
        window.setContentView(R.layout.view_dialog_text_ok_cancel);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        TextView et = (TextView) window.findViewById(R.id.dialog_content);
        et.setText(content);


        TextView tv = (TextView) window.findViewById(R.id.dialog_title);
        tv.setText(title);

        window.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.click("r");
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.click("l");
                dialog.dismiss();
            }
        });
    }

    /**
     * which names the pressed button with the fixed strings passed by the calling method.
     */
    public interface DialogCallback{
        void click(String which);
    }
}
