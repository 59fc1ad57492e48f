/*
 * Action listener for a video ad. The primary action sends an interstitial click count through the
 * adapter, the secondary does nothing, and dismiss counts a click through the interstitial core
 * after setting the ration tag to "1".
 */
package com.zentetec.adp.adapters;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.adview.ShowInfoActionListener;
import com.zentetec.interstitial.MoneyInterstitialCore;

final class S2sVideoClickListener implements ShowInfoActionListener
{
  private MoneyAdapter adapter;
  private MoneyInterstitialCore core;

  S2sVideoClickListener(MoneyAdapter paramMoneyS2sVideoAdapter, MoneyInterstitialCore paramMoneyInterstitialCore)
  {
    adapter = paramMoneyS2sVideoAdapter;
    core = paramMoneyInterstitialCore;
  }

  @Override
  public final void onPrimaryAction()
  {
    adapter.sendInterstitialClickCount();
  }

  @Override
  public final void onSecondaryAction()
  {
  }

  @Override
  public final void onDismiss()
  {
    // Dismiss does nothing when no core was given, and any exception raised while counting is
    // printed rather than thrown.
    try
    {
      if (core != null)
      {
        this.adapter.getRation().tag = "1";
        core.countClick(this.adapter.getRation());
      }
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
