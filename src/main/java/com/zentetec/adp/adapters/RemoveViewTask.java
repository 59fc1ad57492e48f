package com.zentetec.adp.adapters;

import android.view.ViewGroup;

import com.zentetec.util.DebugLog;

final class RemoveViewTask implements Runnable {
  private LayoutAdapter adapter;
  private ViewGroup view;

  public RemoveViewTask(LayoutAdapter paramLayoutAdapter, ViewGroup paramViewGroup)
  {
    adapter = paramLayoutAdapter;
    view = paramViewGroup;
  }

  @Override
  public final void run()
  {
    if ((this.adapter.layout != null) && (this.adapter.layout != null) && (this.view != null))
    {
      DebugLog.logInfo("Coinly Kit", "RemoveAdView>" + this.view);
      this.adapter.layout.removeView(this.view);
    }
  }
}
