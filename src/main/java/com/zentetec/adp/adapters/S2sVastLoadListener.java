package com.zentetec.adp.adapters;

import com.zentetec.itl.video.vast.VastAd;
import com.zentetec.itl.video.vast.VastError;
import com.zentetec.itl.video.vast.VastLoadListener;
import com.zentetec.util.L;

final class S2sVastLoadListener implements VastLoadListener
{
  private S2sRequestTask2 task;

  S2sVastLoadListener(S2sRequestTask2 paramS2sRequestTask2)
  {
    task = paramS2sRequestTask2;
  }

  @Override
  public final void onFailed(VastError paramError)
  {
    L.e("Coinly Kit", paramError.getType().getMessage());
    this.task.adapter.sendInterstitialRequestResult(false);
  }

  @Override
  public final void onLoaded(VastAd paramAd)
  {
    this.task.adapter.sendInterstitialRequestResult(true);
    this.task.adapter.videoSource = paramAd;
  }
}
