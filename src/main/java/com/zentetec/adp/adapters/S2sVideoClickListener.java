package com.zentetec.adp.adapters;

import com.zentetec.adview.ShowInfoActionListener;
import com.zentetec.interstitial.MoneyInterstitialCore;

final class S2sVideoClickListener implements ShowInfoActionListener
{
  private MoneyS2sVideoAdapter adapter;
  private MoneyInterstitialCore core;

  S2sVideoClickListener(MoneyS2sVideoAdapter paramMoneyS2sVideoAdapter, MoneyInterstitialCore paramMoneyInterstitialCore)
  {
    adapter = paramMoneyS2sVideoAdapter;
    core = paramMoneyInterstitialCore;
  }

  @Override
  public final void onConfirm()
  {
    adapter.sendInterstitialClickCount();
  }

  @Override
  public final void onClick()
  {
  }

  @Override
  public final void onCloseDialog()
  {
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
