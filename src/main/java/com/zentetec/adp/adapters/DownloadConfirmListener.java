package com.zentetec.adp.adapters;

import android.content.DialogInterface;

import com.zentetec.adview.MoneyWebView2;
import com.zentetec.util.MoneyUtilTool;

import java.util.List;

/**
 * 询问是否安装对话框监听器
 * 
 * DownloadConfirmListener.java
 *
 */
final class DownloadConfirmListener implements DialogInterface.OnClickListener {

    private String extraString;
    private List extraUrls;
    private MoneyS2sAdapter adapter;

    /**
     * Instantiates a new install dialog listener.
     *
     * @param adapter the adapter
     * @param extraString the extra string
     * @param extraUrls the extra urls
     */
    DownloadConfirmListener(MoneyS2sAdapter adapter, String extraString, List extraUrls) {
        this.adapter = adapter;
        this.extraString = extraString;
        this.extraUrls = extraUrls;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button wired here starts the download first, then
        // reports install action 2 and counts a click.
        MoneyUtilTool.startDownloadService(adapter.adData.getPromptInstall(), extraString,
                adapter.adData.getTitle(), adapter.activity, adapter.adData.getPkg(),
                adapter.adData.getIurl(), adapter.adData.getRurl(), adapter.adData.getDurl(),
                extraUrls);
        // js统计
        if (adapter.webView != null && adapter.webView instanceof MoneyWebView2) {
            ((MoneyWebView2)adapter.webView).nativeBridge.reportInstall(2);
        }
        adapter.sendClickCount();
    }

}
