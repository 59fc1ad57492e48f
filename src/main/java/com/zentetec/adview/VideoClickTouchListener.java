/*
 * While the video is playing, a touch reports a click to the adapter registered under the
 * send-count key. If the adapter returns true, the web view's videoPaused flag is set.
 */
package com.zentetec.adview;

import android.view.MotionEvent;
import android.view.View;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.interstitial.AdapterRegistry;

import java.util.HashMap;

final class VideoClickTouchListener
  implements View.OnTouchListener
{
  private MoneyWebView webView;

  VideoClickTouchListener(MoneyWebView webView)
  {
    this.webView = webView;
  }

  public final boolean onTouch(View view, MotionEvent event)
  {
    if (this.webView.videoView.isPlaying())
    {
      AdapterRegistry.getInstance();
      HashMap<String, MoneyAdapter> adapters = AdapterRegistry.getAdapters();
      if ((adapters != null) && (adapters.containsKey(this.webView.interstitialSendCount)))
      {
        MoneyAdapter adapter = adapters.get(this.webView.interstitialSendCount);
        if ((adapter != null) && (adapter.onInterstitialVideoSendClick()))
          this.webView.videoPaused = true;
      }
    }
    // False lets the touch continue to the video view's own handling.
    return false;
  }
}
