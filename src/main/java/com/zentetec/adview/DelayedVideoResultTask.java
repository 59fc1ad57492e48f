/*
 * Runs off the main thread after the video is prepared. It waits one second, then reports a
 * successful video result to the adapter still registered under the view's send-count key. If the
 * close or completion path has removed that adapter in the meantime, nothing is reported.
 */
package com.zentetec.adview;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.interstitial.AdapterRegistry;

import java.util.HashMap;

final class DelayedVideoResultTask
  implements Runnable
{
  private VideoPreparedListener listener;

  DelayedVideoResultTask(VideoPreparedListener listener)
  {
    this.listener = listener;
  }

  public final void run()
  {
    try
    {
      Thread.sleep(1000L);
    }
    catch (InterruptedException e)
    {
      // An interrupt only cuts the wait short; execution falls through and the result is still
      // reported.
      e.printStackTrace();
    }
    AdapterRegistry.getInstance();
    HashMap<String, MoneyAdapter> adapters = AdapterRegistry.getAdapters();
    if ((adapters != null) && (adapters.containsKey(this.listener.webView.interstitialSendCount)))
    {
      MoneyAdapter adapter = adapters.get(this.listener.webView.interstitialSendCount);
      if (adapter != null)
        adapter.onInterstitialVideoSendResult(true);
    }
  }
}
