/*
 * Bridge that the ad page's script calls: an image load error reports a failed request through the
 * adapter. A successful image load posts a DisplayCountTask on the config interface's handler, and
 * only if that handler exists.
 */
package com.zentetec.adp.adapters;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.zentetec.util.L;

public final class BeiJingMobileApiAdapter$MyJavaScriptInterface {
    final BeiJingMobileApiAdapter adapter;

    @JavascriptInterface
    public final void adsmogoImageOnError()
    {
        L.e("MoneyKit", "image err");
        adapter.notifyResult(false, adapter.webView);
    }

    public BeiJingMobileApiAdapter$MyJavaScriptInterface(BeiJingMobileApiAdapter adaptervar)
    {
        adapter = adaptervar;
    }

    @JavascriptInterface
    public final void adsmogoImageOnload()
    {

        Handler handler = adapter.configInterface.getHandler();
        if (handler != null) {
            handler.post(new DisplayCountTask(adapter));
        }

    }
}
