/*
 * Creates a script-enabled WebView with hidden scroll bars on the interstitial adapter's activity,
 * attaches RenrenInterstitialWebViewClient, and then calls access$3500 on the adapter. It does
 * nothing when the adapter has no activity.
 */
package com.zentetec.adp.adapters;

import android.view.View;
import android.webkit.WebView;

import com.zentetec.util.L;

final class RenrenInterstitialDisplayTask implements Runnable {
  private RenrenInterstitialApiAdapter adapter;

  public RenrenInterstitialDisplayTask(RenrenInterstitialApiAdapter paramRenrenInterstitialApiAdapter, String paramString)
  {
    adapter = paramRenrenInterstitialApiAdapter;
  }

  @Override
  public final void run()
  {
    if (adapter.activity != null)
    {
      L.i("Coinly Kit", "Renren API display Ad");
      adapter.webView = new WebView(this.adapter.activity);
      adapter.webView.setBackgroundColor(2);

      adapter.webView.getSettings().setJavaScriptEnabled(true);
      adapter.webView.setHorizontalScrollBarEnabled(false);
      adapter.webView.setVerticalScrollBarEnabled(false);
      adapter.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

      adapter.webView.setWebViewClient(new RenrenInterstitialWebViewClient(adapter, (byte)0));
      // The view is fully configured, client included, before access$3500 is called.
      RenrenInterstitialApiAdapter.access$3500(this.adapter);
    }
  }
}
