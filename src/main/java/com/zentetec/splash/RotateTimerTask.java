/*
 * TimerTask that starts rotation on the core at the stored index. Exceptions are caught and
 * logged, so they never escape into the Timer thread, which would otherwise stop running tasks.
 */
package com.zentetec.splash;

import com.zentetec.util.L;

import java.util.TimerTask;

final class RotateTimerTask extends TimerTask
{
  private MoneySplashCore core;
  private int index = 0;

  public RotateTimerTask(MoneySplashCore core, int index)
  {
    this.core = core;
    this.index = index;
  }

  @Override
  public final void run()
  {
    try
    {
      MoneySplashCore.startRotation(core, this.index);
    }
    catch (Exception e)
    {
    	L.e("AdsMOGO SDK", "solash Core RotateTimerTask err:" + e);
    }
  }
}
