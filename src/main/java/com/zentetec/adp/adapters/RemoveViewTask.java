/*
 * Runnable that logs and removes the given view from the chain handler's moneyLayout; it does
 * nothing if either the layout or the view is null.
 */
package com.zentetec.adp.adapters;

import android.view.ViewGroup;

import com.zentetec.util.L;

final class RemoveViewTask implements Runnable {
  private NetworkChainHandler adapter;
  private ViewGroup view;

  public RemoveViewTask(NetworkChainHandler paramNetworkChainHandler, ViewGroup paramViewGroup)
  {
    adapter = paramNetworkChainHandler;
    view = paramViewGroup;
  }

  @Override
  public final void run()
  {
    if ((this.adapter.moneyLayout != null) && (this.adapter.moneyLayout != null) && (this.view != null))
    {
      L.i("Coinly Kit", "RemoveAdView>" + this.view);
      this.adapter.moneyLayout.removeView(this.view);
    }
  }
}
