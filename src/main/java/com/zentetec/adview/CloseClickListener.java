/*
 * Handles a tap on the close button of the interstitial video. It takes the adapter registered
 * under the view's send-count key and reports the playback position and the video's end, then
 * signals the result and the close. After that it finishes the screen, hides the video views and
 * clears the ad entity.
 */
package com.zentetec.adview;

import android.view.View;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.interstitial.AdapterRegistry;

import java.util.HashMap;

final class CloseClickListener
  implements View.OnClickListener
{
  private MoneyWebView webView;

  CloseClickListener(MoneyWebView webView)
  {
    this.webView = webView;
  }

  public final void onClick(View view)
  {
    AdapterRegistry.getInstance();
    HashMap<String, MoneyAdapter> adapters = AdapterRegistry.getAdapters();
    if ((adapters != null) && (adapters.containsKey(this.webView.interstitialSendCount)))
    {
      // The adapter is removed rather than read, so a later completion or error callback for the
      // same key fails the containsKey check and reports nothing, unless the key is registered
      // again.
      MoneyAdapter adapter = adapters.remove(this.webView.interstitialSendCount);
      if (adapter != null)
      {
        // getCurrentPosition is in milliseconds and integer division truncates it to whole
        // seconds, so 12750 becomes "12".
        adapter.getRation().videoplaytime = "" + this.webView.videoView.getCurrentPosition() / 1000;
        adapter.getRation().videoend = 1;
        adapter.onInterstitialVideoEndSendResult();
        adapter.onInterstitialVideoSendCloseed();
      }
    }
    this.webView.finish();
    this.webView.videoStarted = false;
    this.webView.videoTitleView.setVisibility(View.GONE);
    if (this.webView.closeButton != null)
      this.webView.closeButton.setVisibility(View.GONE);
    this.webView.videoView.setVisibility(View.GONE);
    this.webView.setAdEntity(null);
  }
}
