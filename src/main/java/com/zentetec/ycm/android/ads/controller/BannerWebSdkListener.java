/*
 * Receives the banner page's JavaScript calls and turns each into an action on the
 * AdBannerController it was built with: tracking codes, clicks, bookmarks, sensor and blow control
 * on the content view, and launching URLs or videos through intents. It reads controller fields
 * such as mData, mContext, mContentView, mAdMateriadl and mBannerHandler directly, so the
 * controller must have them set before the page calls in. Decoding and JSON errors, and a missing
 * activity for a URL, are caught where they occur and logged or printed rather than passed back to
 * the page.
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
 * JavaScript回调 (banner)
 */
final class BannerWebSdkListener implements AdWebOldSdkListener {

    /**
     * 广告控制类
     */
    private AdBannerController bannerController;

    /**
     * 传入广告控制类
     */
    BannerWebSdkListener(AdBannerController controller) {
        bannerController = controller;
    }

    /**
     * 系统内的动作事件
     */
    @Override
    public void actevt(String event) {
        try {
            // The page sends the event as a decimal string, so "263" becomes track code 263; a
            // null or non-numeric string such as "abc" makes Integer.valueOf throw
            // NumberFormatException, which is only logged, and no track is sent.
            bannerController.SendTrack(Integer.valueOf(event));
        } catch (NumberFormatException e) {
            LogUtil.addErrorLog("网页发送消息错误");
        }
    }

    /**
     * 关闭当前打开的浏览页
     */
    @Override
    public void closeweb(String event) {
        // browserView is a static field on AdBaseController, so this closes whichever browser page
        // is open no matter which ad opened it; clearing it afterwards makes a second call do
        // nothing.
        if (AdBaseController.browserView != null) {
            AdBaseController.browserView.finish();
            AdBaseController.browserView = null;
        }
    }

    /**
     * 当点击广告并且有参数的时候
     */
    @Override
    public void adClick(String adurl) {
        try {
            if (adurl != null && adurl.length() > 0) {
                String decodeUrl = URLDecoder.decode(adurl, "utf-8");
                bannerController.onClickBanner(decodeUrl);
            } else {
                bannerController.onClickBanner(bannerController.mData.getClickUrl());
            }
        } catch (UnsupportedEncodingException e) {
            // A malformed escape such as a lone "%" throws IllegalArgumentException; either decode
            // failure still routes the click through onClickBanner, using the ad's own click URL.
            bannerController.onClickBanner(bannerController.mData.getClickUrl());
        } catch (IllegalArgumentException e) {
            bannerController.onClickBanner(bannerController.mData.getClickUrl());
        }
    }

    /**
     * 添加书签
     */
    @Override
    public void addbookmark(String event) {
        bannerController.addbaseBookmark(event);
    }

    @Override
    public void addcalendar(String event) {

    }

    @Override
    public void addpicture(String event) {

    }

    /**
     * 启动摇动功能
     */
    @Override
    public void opensensor() {
        // The sensor and blow calls go straight to mContentView with no null check, so they assume
        // the banner view already exists when the page calls them.
        bannerController.mContentView.openSensor();
    }

    /**
     * 关闭摇动功能
     */
    @Override
    public void closesensor() {
        bannerController.mContentView.closeSensor();

    }

    /**
     * 启动吹气功能
     */
    @Override
    public void startblow() {
        bannerController.mContentView.startblow();
    }

    /**
     * 关闭吹气功能
     */
    @Override
    public void endblow() {
        bannerController.mContentView.endblow();
    }

    /**
     * 用系统打开json中的url
     */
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
            bannerController.mContext.startActivity(intent);


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            LogUtil.addErrorLog("网页地址错误");
        }
    }

    /**
     * 打开网址
     */
    @Override
    public void openweb(String url) {
        try {
            Intent intent = new Intent();
            // MoneyWebView receives its listeners and ad entity through static setters rather than
            // through the intent, so they must be set before startActivity, and the next launch
            // from any controller replaces them.
            MoneyWebView.setBannerLaunchListener(bannerController.mAdLaunchListener);
            MoneyWebView.setLandingPageListener(bannerController.onLandingPageListener);
            MoneyWebView.setAdEntity(bannerController.mData);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isaXdXcXhXiXnXa", true);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isopenweb", true);
            String turl = URLDecoder.decode(url.toString(), "utf-8");
            bundle.putString("browserurl", turl);
            // This reads mAdMateriadl, so the material must already be stored on the controller;
            // the page receives the material's isTrans value under "istransparent".
            bundle.putBoolean("istransparent",
                    bannerController.mAdMateriadl.isTrans());
            intent.putExtras(bundle);
            intent.setClass(bannerController.mContext, MoneyWebView.class);
            bannerController.mContext.startActivity(intent);

        } catch (Exception e) {
            // Any failure in the in-app launch falls back to giving the raw, still-encoded url to
            // the system ACTION_VIEW handler; if that also fails, the call only logs.
            LogUtil.addErrorLog("网页地址错误");
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                bannerController.mContext.startActivity(intent);
            } catch (Exception ex) {
                LogUtil.addErrorLog("banner openweb url can not be opened");
            }
        }
    }

    /**
     * 打开视频链接
     */
    @Override
    public void openvideo(String videourl) {
        // An empty videourl does nothing; otherwise the decoded URL is opened with MIME type
        // video/mp4, so apps registered for that type are matched, and any failure is only logged.
        if (videourl.length() > 0) {
            try {
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.setDataAndType(
                        Uri.parse(URLDecoder.decode(videourl, "utf-8")),
                        "video/mp4");
                bannerController.mContext.startActivity(intent1);
            } catch (Exception e) {
                LogUtil.addErrorLog("播放video错误");
            }
        }

    }

    /**
     * 通知banner handler加载sdk信息
     */
    @Override
    public void loadsdkinfo(String type) {
        // The type argument is not used; the work is posted to mBannerHandler as what 1, with
        // supports below posting what 0, and is skipped when no handler is set.
        if (bannerController.mBannerHandler != null) {
            bannerController.mBannerHandler.sendEmptyMessage(1);
        }
    }

    /**
     * 查询功能
     */
    @Override
    public void supports() {
        if (bannerController.mBannerHandler != null) {
            bannerController.mBannerHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void share(String shareContent) {
        // shareContent is ignored; the call only tells the content view that share was clicked.
        bannerController.mContentView.onShareClicked();
    }


    @Override
    public void setShareContent(String shareContent) {

    }
}
