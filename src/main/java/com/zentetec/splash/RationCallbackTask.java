/*
 * Runnable that passes the stored core and Ration to MoneySplashCore.buildAndRequestAdapter on
 * whichever thread executes it.
 */
package com.zentetec.splash;

import com.zentetec.model.obj.Ration;

final class RationCallbackTask
  implements Runnable
{
  private MoneySplashCore SolashCore;
  private Ration ration;

  public RationCallbackTask(MoneySplashCore SolashCore, Ration ration)
  {
    this.SolashCore = SolashCore;
    this.ration = ration;
  }

  @Override
  public final void run()
  {
	  MoneySplashCore.buildAndRequestAdapter(SolashCore, ration);
  }
}
