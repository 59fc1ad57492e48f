/*
 * Called when the interstitial video plays to the end. It removes the adapter for the send-count
 * key and reports the full duration and the video's end, then signals the result and the close.
 * Finally it stops the player, finishes the screen and hides the video views, as the close button
 * does.
 */
package com.zentetec.adview;

import android.media.MediaPlayer;
import android.view.View;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.interstitial.AdapterRegistry;

import java.util.HashMap;

final class VideoCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  private MoneyWebView webView;

  VideoCompletionListener(MoneyWebView webView)
  {
    this.webView = webView;
  }

  public final void onCompletion(MediaPlayer player)
  {
    AdapterRegistry.getInstance();
    HashMap<String, MoneyAdapter> adapters = AdapterRegistry.getAdapters();
    if ((adapters != null) && (adapters.containsKey(this.webView.interstitialSendCount)))
    {
      // Removing the adapter stops a later close tap or error for the same key from reporting a
      // second time.
      MoneyAdapter adapter = adapters.remove(this.webView.interstitialSendCount);
      if (adapter != null)
      {
        // Duration is in milliseconds and truncated to whole seconds, so 30500 becomes "30".
        adapter.getRation().videoplaytime = "" + this.webView.videoView.getDuration() / 1000;
        adapter.getRation().videoend = 1;
        adapter.onInterstitialVideoEndSendResult();
        adapter.onInterstitialVideoSendCloseed();
      }
    }
    player.stop();
    this.webView.finish();
    this.webView.videoStarted = false;
    this.webView.videoTitleView.setVisibility(View.GONE);
    if (this.webView.closeButton != null)
      this.webView.closeButton.setVisibility(View.GONE);
    this.webView.videoView.setVisibility(View.GONE);
    this.webView.setAdEntity(null);
  }
}
