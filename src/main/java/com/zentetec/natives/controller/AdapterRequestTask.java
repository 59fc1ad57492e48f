/*
 * Defers one adapter request: when run, it hands the stored controller, ration and requested ad
 * count to buildAndRequestAdapter on whatever thread executes it.
 */
package com.zentetec.natives.controller;

import com.zentetec.model.obj.Ration;

final class AdapterRequestTask
    implements Runnable
{

    public AdapterRequestTask(MoneyNativeAdController adMogoMultiCore, Ration ration, int reqAD_)
    {
        this.adMogoMultiCore = adMogoMultiCore;
        this.ration = ration;
        this.reqAD_ = reqAD_;
    }

    @Override
    public final void run()
    {
        adMogoMultiCore.buildAndRequestAdapter(ration, reqAD_);
    }

    private MoneyNativeAdController adMogoMultiCore;
    private Ration ration;
    private int reqAD_;
}
