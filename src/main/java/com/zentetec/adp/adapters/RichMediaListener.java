package com.zentetec.adp.adapters;

import com.zentetec.controller.MoneyCore;
import com.zentetec.mriad.view.MoneyRMWebView.MoneyRmViewListener;
import com.zentetec.util.L;

/**
 * MRAID 监听器
 * 
 * RichMediaListener.java
 *
 */
final class RichMediaListener implements MoneyRmViewListener {
    private MoneyS2sAdapter adapter;

    /**
     * Instantiates a new rm view listener.
     *
     * @param adapter the adapter
     */
    RichMediaListener(MoneyS2sAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleRequest(String paramString) {
        L.d("Promoly SDK", "s2s Rm promoly handleRequest");
    }

    @Override
    public void onAdFailure() {
        L.d("Promoly SDK", "s2s Rm promoly onAdFailure");
        // Failure and success both go through notifyResult with the adapter's WebView.
        adapter.notifyResult(false, adapter.webView);
    }

    @Override
    public void onAdStart() {
        L.d("Promoly SDK", "s2s Rm promoly onAdStart");
        // The core is held weakly; once it has been collected, the rotation call is skipped.
        MoneyCore moneyCore = adapter.adsMogoCoreReference.get();
        if (moneyCore != null) {
            // startRotate is called when the rich-media ad starts, and adwoPuseRotate when it
            // stops.
            moneyCore.startRotate(false);
        }
    }

    @Override
    public void onAdStop() {
        L.d("Promoly SDK", "s2s Rm promoly onAdStop");
        MoneyCore moneyCore = adapter.adsMogoCoreReference.get();
        if (moneyCore != null) {
            moneyCore.adwoPuseRotate();
        }
    }

    @Override
    public void onAdSucceed() {
        L.d("Promoly SDK", "s2s Rm promoly onAdSucceed");
        adapter.notifyResult(true, adapter.webView);
    }

    @Override
    public boolean onDefaultClose() {

        // Every boolean hook in this listener returns false, and apart from this one each only
        // logs. handleRequest also only logs.
        return false;
    }

    @Override
    public boolean onExpand() {
        L.d("Promoly SDK", "s2s Rm promoly onExpand");
        return false;
    }

    @Override
    public boolean onExpandClose() {
        L.d("Promoly SDK", "s2s Rm promoly onExpandClose");
        return false;
    }

    @Override
    public boolean onResize() {
        L.d("Promoly SDK", "s2s Rm promoly onResize");
        return false;
    }

    @Override
    public boolean onResizeClose() {
        L.d("Promoly SDK", "s2s Rm promoly onResizeClose");
        return false;
    }
}
