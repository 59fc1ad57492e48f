/*
 * VAST load callback for a video request task. On failure it logs the error type's message and
 * reports a failed interstitial request; on success it reports success and then stores the loaded
 * ad as the adapter's videoSource.
 */
package com.zentetec.adp.adapters;

import com.zentetec.itl.video.vast.VastAd;
import com.zentetec.itl.video.vast.VastError;
import com.zentetec.itl.video.vast.VastLoadListener;
import com.zentetec.util.L;

final class S2sVastLoadListener implements VastLoadListener
{
  private S2sVideoRequestTask task;

  S2sVastLoadListener(S2sVideoRequestTask paramS2sVideoRequestTask)
  {
    task = paramS2sVideoRequestTask;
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
