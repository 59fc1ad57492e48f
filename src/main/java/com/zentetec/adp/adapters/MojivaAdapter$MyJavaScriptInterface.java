/*
 * JavaScript bridge that MojivaAdapter.loadHtml registers as "javaScriptInterface". Its script
 * passes the largest image size on the page here, and sizes of at least 200x40 replace the
 * adapter's default banner size after scaling by the adapter's density.
 */
package com.zentetec.adp.adapters;

import android.webkit.JavascriptInterface;

import com.zentetec.natives.util.MoneyScreenCalc;

public final class MojivaAdapter$MyJavaScriptInterface {
    
    final MojivaAdapter adapter;
    
    public MojivaAdapter$MyJavaScriptInterface(MojivaAdapter mojivaAdapter) {
        adapter = mojivaAdapter;
    }
    
    @JavascriptInterface
    public final void adsmogoGetImageSize(int width, int height) {
        // For example, 320x50 is accepted, while 150x50 or 320x30 is ignored, leaving the 320x50
        // default set by handle().
        if (width < 200 || height < 40)
            return;
        adapter.bannerHeight = MoneyScreenCalc.convertToScreenPixels(height, adapter.density);
        adapter.bannerWidth = MoneyScreenCalc.convertToScreenPixels(width, adapter.density);
    }
}
