/*
 * Runnable that sends an exposure count for a clone of the core's AdsCount via
 * AdsCountReporter.reportExmet, followed by its third-party impressions.
 */
package com.zentetec.splash;

import android.content.Context;

final class ExmetCountTask
  implements Runnable
{
  private MoneySplashCore core;
  private Context context;

  ExmetCountTask(MoneySplashCore paramSolashCore, Context paramContext)
  {
    this.core = paramSolashCore;
    this.context = paramContext;
  }

  @Override
  public final void run()
  {
    AdsCountReporter reporter = new AdsCountReporter();
    reporter.reportExmet(this.core.adsCount.clone(), this.context);
  }
}
