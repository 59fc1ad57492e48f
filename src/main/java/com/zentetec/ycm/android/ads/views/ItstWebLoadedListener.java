/*
 * Runs when the interstitial's page has loaded. It forwards the event to the owner's listener,
 * builds the dialog's close options, and shows the close button unless the ad uses custom close.
 */
package com.zentetec.ycm.android.ads.views;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zentetec.util.MoneyUtilTool;
import com.zentetec.ycm.android.ads.conListener.AdWebViewLoadedListener;
import com.zentetec.ycm.android.ads.util.Utils;

import java.io.IOException;
import java.io.InputStream;

final class ItstWebLoadedListener implements AdWebViewLoadedListener {
    private ItstDialog owner;

    ItstWebLoadedListener(ItstDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onWebViewLoadFinished() {
        if (owner.mAdWebLoadedListener != null) {
            owner.mAdWebLoadedListener.onWebViewLoadFinished();
        }

        Bundle properties = null;
        // Only MRAID ads supply expand properties; a null bundle makes getOptions use the display
        // size and no custom close.
        if (owner.mAdMaterial.isMraid()) {
            properties = owner.mWebView.getJavascriptInterface().getItstBundler();
        }

        owner.mOptions = owner.getOptions(properties);

        // Returns early if there are no options, which happens before onCreate, or if the ad
        // supplies its own close, so the button stays hidden.
        if (null == owner.mOptions || null == owner.mOptions.customClose || owner.mOptions.customClose != false) {
            return;
        }

        // 设置close 图片
        Bitmap bitmap = Utils.loadAssetsBitmap(owner.mContext, "ycm_mraid_close.png");
        if (null == bitmap) {
            InputStream ins = MoneyUtilTool.openAsset(owner.mContext, "ycm_mraid_close.png");
            try {
                bitmap = Utils.convertStreamToBitmap(ins);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed whether or not decoding succeeds.
                Utils.closeStream(ins);
            }
        }

        // Decoding failures are only printed, so the button can become visible with a null bitmap.
        // It then has no image but keeps its minimum size and still responds to clicks.
        owner.mCloseButton.setVisibility(View.VISIBLE);
        owner.mCloseButton.setImageBitmap(bitmap);
        owner.mCloseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        owner.mCloseButton.requestLayout();
    }
}
