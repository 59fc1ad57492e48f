/*
 * Receives the result of a full-screen material load and hands it to AdFsController. A message
 * with what 1 carries a Bundle with "ad_type" and a serialized AdMaterial. When both are present
 * and the HTML is non-empty, the material is stored, its HTML is rewritten by
 * Utils.getMraidCretive, and onFsReceived fires. Any other what 1 result, and what 2, fire
 * onFsFailedToReceiveAd; other codes and null messages are ignored.
 */
package com.zentetec.ycm.android.ads.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zentetec.ycm.android.ads.base.AdMaterial;
import com.zentetec.ycm.android.ads.util.Utils;

/**
 * 接受加载广告数据的handler
 */
@SuppressWarnings("ALL")
final class FsMaterialHandler extends Handler {

    /**
     * 广告控制类
     */
    private AdFsController fsController;

    private FsMaterialHandler(AdFsController controller) {
        fsController = controller;
    }

    /**
     * The byte argument is ignored; since the one-argument constructor is private, this is how
     * other classes create the handler.
     */
    FsMaterialHandler(AdFsController controller, byte b) {
        this(controller);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                String type = bundle.getString("ad_type");
                AdMaterial adMaterial = (AdMaterial) bundle
                        .getSerializable("ad_material");
                if (type != null && adMaterial != null
                        && !TextUtils.isEmpty(adMaterial.getcHtmlData())) {
                    // The material is stored first because the getMraidCretive call below reads it
                    // back from the controller field, and the result then replaces the material's
                    // own HTML.
                    fsController.mAdMateriadl = adMaterial;
                    //处理 mraid
                    String mraidcHtmlData = Utils.getMraidCretive(fsController.mContext,
                            fsController.mAdMateriadl, fsController.mData);
                    fsController.mAdMateriadl.setcHtmlData(mraidcHtmlData);
                    if (fsController.mControllerListener != null) {
                        fsController.mControllerListener.onFsReceived();
                    }
                } else {
                    if (fsController.mControllerListener != null) {
                        fsController.mControllerListener.onFsFailedToReceiveAd();
                    }
                }
            } else if (msg.what == 2) {
                if (fsController.mControllerListener != null) {
                    fsController.mControllerListener.onFsFailedToReceiveAd();
                }
            }
        }
    }
}
