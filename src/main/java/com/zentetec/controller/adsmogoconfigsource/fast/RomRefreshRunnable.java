/*
 * When run, hands loading to the source after the given RomSourceFast, so a ROM hit still reaches
 * the following source.
 */
package com.zentetec.controller.adsmogoconfigsource.fast;

import com.zentetec.util.L;

final class RomRefreshRunnable implements Runnable
{
  private RomSourceFast owner;

  public RomRefreshRunnable(RomSourceFast romSourceFast, String timeStamp, RomSourceFast romSource)
  {
    this.owner = romSource;
  }

  @Override
  public final void run()
  {
    L.i("AdsMOGO SDK", "Runnable call service");

    if (owner.next != null)
      owner.next.load();
  }
}
