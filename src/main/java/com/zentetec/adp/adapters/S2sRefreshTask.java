/*
 * Runnable that, when run, calls MoneyS2sAdapter.showSdkAd for the adapter given at construction.
 */
package com.zentetec.adp.adapters;

final class S2sRefreshTask
  implements Runnable
{
  private MoneyS2sAdapter adapter;

  S2sRefreshTask(MoneyS2sAdapter paramMoneyS2sAdapter)
  {
    adapter = paramMoneyS2sAdapter;
  }

  @Override
  public final void run()
  {
    MoneyS2sAdapter.showSdkAd(adapter);
  }
}
