/*
 * Timer task that, once its delay passes, turns off MoneyUtil.splashRefreshAllowed and cancels the
 * owning RomSourceFast's timer.
 */
package com.zentetec.controller.adsmogoconfigsource.fast;

import com.zentetec.util.MoneyUtil;

import java.util.TimerTask;

final class RomResetTask extends TimerTask
{
	private RomSourceFast owner;

	  RomResetTask(RomSourceFast romSourceFast)
	  {
	    this.owner = romSourceFast;
	  }

	  @Override
	  public final void run()
	  {
	    MoneyUtil.splashRefreshAllowed = false;
	    owner.timer.cancel();
	  }
}
