/*
 * Runnable that calls the core's reportClick with the stored Ration and Context. Its only job is
 * to defer that call to the thread that runs it.
 */
package com.zentetec.splash;

import android.content.Context;

import com.zentetec.model.obj.Ration;

final class RationLoadTask
  implements Runnable
{
  private MoneySplashCore core;
  private Ration ration;
  private Context context;

  public RationLoadTask(MoneySplashCore SolashCore, Ration ration, Context context)
  {
    this.core = SolashCore;
    this.ration = ration;
    this.context = context;
  }

  @Override
  public final void run()
  {
    core.reportClick(ration, context);
  }
}
