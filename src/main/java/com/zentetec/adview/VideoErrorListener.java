/*
 * Handles a playback failure. It logs the error codes, reports a failed video result to the
 * registered adapter and hides the video views. It then finishes the screen and deletes the local
 * video file on a background thread.
 */
package com.zentetec.adview;

import android.media.MediaPlayer;
import android.view.View;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.interstitial.AdapterRegistry;
import com.zentetec.util.L;

import java.util.HashMap;

final class VideoErrorListener
  implements MediaPlayer.OnErrorListener
{
  /**
   * Kept non-private so that LocalVideoDeleter can read the video path through this listener.
   */
  final MoneyWebView webView;

  VideoErrorListener(MoneyWebView webView)
  {
    this.webView = webView;
  }

  public final boolean onError(MediaPlayer player, int what, int extra)
  {
    L.e("AdsMOGO SDK", what + "   " + extra);
    L.e("AdsMOGO SDK", "Can not play video");
    AdapterRegistry.getInstance();
    HashMap<String, MoneyAdapter> adapters = AdapterRegistry.getAdapters();
    if ((adapters != null) && (adapters.containsKey(this.webView.interstitialSendCount)))
    {
      // The adapter is read, not removed, so it stays registered under the key after the failure.
      MoneyAdapter adapter = adapters.get(this.webView.interstitialSendCount);
      if (adapter != null)
        adapter.onInterstitialVideoSendResult(false);
    }
    this.webView.videoStarted = false;
    if (this.webView.videoTitleView != null)
      this.webView.videoTitleView.setVisibility(View.GONE);
    if (this.webView.closeButton != null)
      this.webView.closeButton.setVisibility(View.GONE);
    if (this.webView.videoView != null)
    {
      this.webView.videoView.setVisibility(View.GONE);
      // The ad entity is cleared only when the video view exists.
      this.webView.setAdEntity(null);
    }
    this.webView.finish();
    new LocalVideoDeleter(this).start();
    // Returning true marks the error as handled, so MediaPlayer does not go on to call the
    // completion listener.
    return true;
  }
}
