package com.zentetec.adp.adapters;

import com.zentetec.adview.MoneyLayout;
import com.zentetec.adview.MoneyWebView2;
import com.zentetec.adview.ShowInfoActionListener;
import com.zentetec.controller.MoneyCore;

/**
 * 富媒体弹出消息框监听器
 * 
 * InfoDialogListener.java
 *
 */
final class InfoDialogListener implements ShowInfoActionListener {

    private MoneyS2sAdapter adapter;

    /**
     * Instantiates a new layout listener.
     *
     * @param adapter the adapter
     */
    InfoDialogListener(MoneyS2sAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPrimaryAction() {
        // js统计
        if (adapter.webView != null && adapter.webView instanceof MoneyWebView2) {
            ((MoneyWebView2)adapter.webView).nativeBridge.reportDialogAction("1");
        }
        // Only the primary action counts a click; the secondary one is only reported.
        adapter.sendClickCount();
    }

    @Override
    public void onSecondaryAction() {
        // js统计
        if (adapter.webView != null && adapter.webView instanceof MoneyWebView2) {
            ((MoneyWebView2)adapter.webView).nativeBridge.reportDialogAction("2");
        }
    }

    @Override
    public void onDismiss() {
        // The cast throws ClassCastException if configInterface is not a MoneyLayout.
        if ((MoneyLayout)adapter.configInterface != null) {
            ((MoneyLayout)adapter.configInterface).closeMogoDialog();
        }
        // When JS counting is off, dismissing the dialog counts a click through the core with tag
        // "1". Errors are only printed.
        if (!adapter.configCenter.getIsJsCount()) {
            try {
                MoneyCore moneyCore = adapter.adsMogoCoreReference.get();
                if (moneyCore != null) {
                    adapter.getRation().tag = 1 + "";
                    moneyCore.countClick(adapter.getRation());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
