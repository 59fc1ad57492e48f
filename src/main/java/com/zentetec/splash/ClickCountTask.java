/*
 * Runnable that sends a click count through AdsCountReporter.reportClick, passing a clone of the
 * core's AdsCount so the report uses a snapshot.
 */
package com.zentetec.splash;

import android.content.Context;

final class ClickCountTask
  implements Runnable
{
  private MoneySplashCore core;
  private Context context;

  ClickCountTask(MoneySplashCore paramSolashCore, Context paramContext)
  {
    this.core = paramSolashCore;
    this.context = paramContext;
  }

  @Override
  public final void run()
  {
    AdsCountReporter localAdsCountReporter = new AdsCountReporter();
    localAdsCountReporter.reportClick(this.core.adsCount.clone(), this.context);
  }
}
