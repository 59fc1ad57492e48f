/*
 * Builds a hidden, script-enabled WebView for the banner markup, loads the markup into it, and
 * adds it, centred at the adapter's banner size, through configInterface. It does nothing when the
 * adapter has no activity.
 */
package com.zentetec.adp.adapters;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.zentetec.util.L;

final class RenrenBannerDisplayTask implements Runnable {
  private RenrenApiAdapter adapter;
  private String html;

  public RenrenBannerDisplayTask(RenrenApiAdapter paramRenrenApiAdapter, String paramString)
  {
    adapter = paramRenrenApiAdapter;
    html = paramString;
  }

  @Override
  public final void run()
  {
    if (this.adapter.activity != null)
    {
      L.i("Coinly Kit", "AdSame API display Ad");
      this.adapter.webView = new WebView(this.adapter.activity);
      // The view starts invisible; RenrenWebViewClient reports success with this view when its
      // page finishes.
      this.adapter.webView.setVisibility(View.INVISIBLE);
      this.adapter.webView.getSettings().setJavaScriptEnabled(true);
      this.adapter.webView.setHorizontalScrollBarEnabled(false);
      this.adapter.webView.setVerticalScrollBarEnabled(false);

      this.adapter.webView.setWebViewClient(new RenrenWebViewClient(adapter, (byte)0));
      this.adapter.webView.loadDataWithBaseURL("about:blank", html, "text/html", "UTF-8", null);
      // Banner width and height are cast to int, which drops any fraction; for example, 320.7
      // becomes 320.
      RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams((int)this.adapter.bannerWidth, (int)this.adapter.bannerHeight);
      localLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      this.adapter.configInterface.addMogoView(this.adapter.webView, localLayoutParams);
    }
  }
}
