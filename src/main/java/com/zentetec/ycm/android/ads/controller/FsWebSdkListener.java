/*
 * Receives the full-screen page's JavaScript calls and carries each out against the AdFsController
 * it was built with. Tracking, clicks, bookmarks and video launches work as in the banner
 * listener. Sensor, blow, SDK-info, supports and share calls go to the controller's dialog and are
 * dropped unless that dialog exists and is showing. openweb here sets only the landing-page
 * listener and ad entity and has no system-browser fallback.
 */
package com.zentetec.ycm.android.ads.controller;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zentetec.adview.MoneyWebView;
import com.zentetec.ycm.android.ads.listener.AdWebOldSdkListener;
import com.zentetec.ycm.android.ads.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript回调 (full screen)
 */
final class FsWebSdkListener implements AdWebOldSdkListener {

    /**
     * 广告控制类
     */
    private AdFsController fsController;

    FsWebSdkListener(AdFsController controller) {
        fsController = controller;
    }

    @Override
    public void actevt(String event) {
        try {
            // A numeric string such as "216" becomes that track code; null or non-numeric input
            // makes Integer.valueOf throw NumberFormatException, which is only logged.
            fsController.SendTrack(Integer.valueOf(event));
        } catch (NumberFormatException e) {
            LogUtil.addErrorLog("网页发送消息错误");
        }
    }

    @Override
    public void closeweb(String event) {
        // browserView is static on AdBaseController, so this closes the browser page opened by any
        // controller and clears the reference, which makes repeat calls do nothing.
        if (AdBaseController.browserView != null) {
            AdBaseController.browserView.finish();
            AdBaseController.browserView = null;
        }
    }

    @Override
    public void adClick(String adurl) {
        try {
            if (adurl != null && adurl.length() > 0) {
                String decodeUrl = URLDecoder.decode(adurl, "utf-8");
                fsController.onClickFs(decodeUrl);
            } else {
                fsController.onClickFs(fsController.mData.getClickUrl());
            }
        } catch (UnsupportedEncodingException e) {
            fsController.onClickFs(fsController.mData.getClickUrl());
        } catch (IllegalArgumentException e) {
            fsController.onClickFs(fsController.mData.getClickUrl());
        }
    }

    @Override
    public void addbookmark(String event) {
        fsController.addbaseBookmark(event);
    }

    @Override
    public void addcalendar(String event) {

    }

    @Override
    public void addpicture(String event) {

    }

    @Override
    public void opensensor() {
        // The isShowing check keeps sensor and blow calls from reaching a dialog that exists but
        // is not on screen.
        if (fsController.dialog != null && fsController.dialog.isShowing()) {
            fsController.dialog.openSensor();
        }
    }

    @Override
    public void closesensor() {
        if (fsController.dialog != null && fsController.dialog.isShowing()) {
            fsController.dialog.closeSensor();
        }
    }

    @Override
    public void startblow() {
        if (fsController.dialog != null && fsController.dialog.isShowing()) {
            fsController.dialog.startblow();
        }
    }

    @Override
    public void endblow() {
        if (fsController.dialog != null && fsController.dialog.isShowing()) {
            fsController.dialog.endblow();
        }

    }

    @Override
    public void openbysystem(String json) {
        Intent intent;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String url = jsonObject.getString("url");
            intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            fsController.mContext.startActivity(intent);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openweb(String url) {
        try {
            // MoneyWebView takes its landing-page listener and ad entity through static setters,
            // so they are set just before the launch and replace whatever the previous launch set.
            MoneyWebView.setLandingPageListener(fsController.onLandingPageListener);
            MoneyWebView.setAdEntity(fsController.mData);
            Intent intent = new Intent();
            intent.putExtra("isaXdXcXhXiXnXa", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isopenweb", true);
            bundle.putBoolean("istransparent",
                    fsController.mAdMateriadl.isTrans());
            // Decoding happens inside the try, so a null url or a malformed escape is only logged,
            // and the page is then not opened at all.
            String turl = URLDecoder.decode(url.toString(), "utf-8");
            bundle.putString("browserurl", turl);
            intent.putExtras(bundle);
            intent.setClass(fsController.mContext, MoneyWebView.class);
            fsController.mContext.startActivity(intent);

        } catch (Exception e) {
            LogUtil.addErrorLog("网页地址错误");
        }
    }

    @Override
    public void openvideo(String videourl) {
        // An empty videourl is ignored; otherwise the decoded URL is opened as video/mp4 in a new
        // task, and any failure is only logged.
        if (videourl.length() > 0) {
            try {
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.setDataAndType(
                        Uri.parse(URLDecoder.decode(videourl, "utf-8")),
                        "video/mp4");
                fsController.mContext.startActivity(intent1);
            } catch (Exception e) {
                LogUtil.addErrorLog("播放video错误");
            }

        }
    }

    @Override
    public void loadsdkinfo(String event) {
        // The event argument is not used; SDK info and the supports query below are handled by the
        // dialog's loadSdkInfo and loadSupportSensor, and only while it is showing.
        if (fsController.dialog != null && fsController.dialog.isShowing()) {
            fsController.dialog.loadSdkInfo();
        }
    }

    @Override
    public void supports() {
        if (fsController.dialog != null && fsController.dialog.isShowing()) {
            fsController.dialog.loadSupportSensor();
        }
    }

    @Override
    public void setShareContent(String shareContent) {

    }

    @Override
    public void share(String shareContent) {
        // shareContent is ignored; the call only triggers the dialog's share click while the
        // dialog is showing.
        if (fsController.dialog != null && fsController.dialog.isShowing()) {
            fsController.dialog.onShareClicked();
        }
    }

}
