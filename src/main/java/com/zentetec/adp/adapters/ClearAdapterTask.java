package com.zentetec.adp.adapters;

import com.zentetec.adapter.MoneyAdapter;

import java.lang.ref.WeakReference;

/**
 * The Class ClearAdapterTask.
 */
final class ClearAdapterTask implements Runnable {

    private WeakReference createWeak;

    private ItlParamHolderChain core;

    /**
     * Instantiates a new clear adapter task.
     *
     * @param core the core
     * @param createWeak the create weak
     */
    ClearAdapterTask(ItlParamHolderChain core, WeakReference createWeak) {
        this.core = core;
        this.createWeak = createWeak;

    }

    @Override
    public void run() {
        // This is null when curReqAdapterKey had no map entry.
        if (createWeak != null) {
            MoneyAdapter adapter = (MoneyAdapter)createWeak.get();
            if (adapter != null) {
                // JS click counting is switched off before the old adapter is finished.
                core.itlAdapter.configCenter.setIsJsCount(false);
                adapter.finish();
                adapter.clearCache();
            }
            // The reference is cleared even when the adapter was already collected.
            createWeak.clear();
        }
    }

}
