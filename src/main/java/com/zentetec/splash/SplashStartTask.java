/*
 * Runnable that creates an AudienceSender for the splash and calls sendAudience on whatever thread
 * executes it.
 */
package com.zentetec.splash;

import com.zentetec.controller.audience.AudienceSender;

final class SplashStartTask implements Runnable
{
  private MoneySplash splash;

  SplashStartTask(MoneySplash paramSplash)
  {
    this.splash = paramSplash;
  }

  @Override
  public final void run()
  {
    AudienceSender localAudienceSender = new AudienceSender(this.splash);
    localAudienceSender.sendAudience();
  }
}
