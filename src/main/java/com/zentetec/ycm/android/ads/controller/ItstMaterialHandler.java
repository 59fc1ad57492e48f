/*
 * Receives the result of a material load for AdItstController on the handler's looper. A message
 * with what 1 carries a Bundle with "ad_type" and a serialized AdMaterial. When both are present
 * and the HTML is non-empty, the material is stored, its HTML is rewritten by
 * Utils.getMraidCretive, and onReceivedItstAd fires. Any other what 1 result, and what 2, fire
 * onFailedToReceiveItstAd; other codes and null messages are ignored.
 */
package com.zentetec.ycm.android.ads.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zentetec.ycm.android.ads.base.AdMaterial;
import com.zentetec.ycm.android.ads.util.Utils;

@SuppressWarnings("ALL")
final class ItstMaterialHandler extends Handler {

    /**
     * 广告控制类
     */
    private AdItstController itstController;

    private ItstMaterialHandler(AdItstController controller) {
        itstController = controller;
    }

    /**
     * The byte argument is ignored; since the one-argument constructor is private, this is how
     * other classes create the handler.
     */
    ItstMaterialHandler(AdItstController controller, byte b) {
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
                    itstController.mAdMateriadl = adMaterial;
                    //处理 mraid
                    String mraidcHtmlData = Utils.getMraidCretive(itstController.mContext,
                            itstController.mAdMateriadl, itstController.mData);
                    itstController.mAdMateriadl.setcHtmlData(mraidcHtmlData);
                    if (itstController.mControllerListener != null) {
                        itstController.mControllerListener.onReceivedItstAd();
                    }
                } else {
                    if (itstController.mControllerListener != null) {
                        itstController.mControllerListener.onFailedToReceiveItstAd();
                    }
                }
            } else if (msg.what == 2) {
                if (itstController.mControllerListener != null) {
                    itstController.mControllerListener.onFailedToReceiveItstAd();
                }
            }
        }
    }
}
