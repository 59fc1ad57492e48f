package com.zentetec.interstitial;

import com.zentetec.adapter.MoneyAdapter;

import java.lang.ref.WeakReference;

/**
 * Finishes and clears a removed adapter on the handler thread, then clears the reference. A null
 * or collected reference is skipped.
 */
final class AdapterFinishTask implements Runnable {
    private WeakReference<MoneyAdapter> ref;

    AdapterFinishTask(MoneyInterstitialCore core, WeakReference<MoneyAdapter> ref) {
        this.ref = ref;
    }

    @Override
    public final void run() {
        if (ref != null) {
            MoneyAdapter adapter = ref.get();
            if (adapter != null) {
                adapter.finish();
                adapter.clearCache();
            }
            ref.clear();
        }
    }
}
