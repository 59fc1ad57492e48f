/*
 * Runnable that, when run, calls showBanner on the adapter given as its second constructor
 * argument.
 */
package com.zentetec.adp.adapters;

final class ClickRunnable implements Runnable{
    private AnMobAPIAdapter adapter;

    public ClickRunnable(AnMobAPIAdapter anMobAPIAdapter, AnMobAPIAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.showBanner();
    }
}
