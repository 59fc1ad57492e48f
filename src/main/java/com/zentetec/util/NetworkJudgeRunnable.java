/*
 * Background poll that waits for connectivity and then calls the listener once.
 */
package com.zentetec.util;

import android.content.Context;

final class NetworkJudgeRunnable
  implements Runnable
{
  private Context context;
  private NetworkListener listener;
  private NetworkMonitor owner;

  public NetworkJudgeRunnable(NetworkMonitor paramNetworkMonitor, NetworkListener paramNetworkListener, Context paramContext)
  {
    this.owner = paramNetworkMonitor;
    this.listener = paramNetworkListener;
    this.context = paramContext;
  }

  // polls once a minute until the network is available, then notifies the listener
  @Override
  public final void run()
  {
    // An interrupt during the sleep, or an exception from the listener, is logged and ends the
    // task without notifying.
    int judge = 1;
    while (judge != 0)
      try
      {
        boolean networkResult = NetworkMonitor.isNetworkAvailable(context);
        L.v("AdsMOGO SDK", "networkResult is " + networkResult);
        if (!networkResult)
          Thread.sleep(60000L);
        else
          this.listener.onNetworkAvailable();

        judge = networkResult?0:1; 
      }
      catch (Exception localException)
      {
        L.e("AdsMOGO SDK", "JudgeNetworkRunnable error", localException);
        return;
      }
  }
}
