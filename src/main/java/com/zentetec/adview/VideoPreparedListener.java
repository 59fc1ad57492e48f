/*
 * On the first prepare only, starts playback and launches the delayed success report. Clearing
 * firstLoad afterwards means a later prepare of the same view does neither.
 */
package com.zentetec.adview;

import android.media.MediaPlayer;

final class VideoPreparedListener
  implements MediaPlayer.OnPreparedListener
{
  final MoneyWebView webView;

  VideoPreparedListener(MoneyWebView webView)
  {
    this.webView = webView;
  }

  public final void onPrepared(MediaPlayer player)
  {
    if (this.webView.firstLoad)
    {
      this.webView.startVideoPlayback();
      new Thread(new DelayedVideoResultTask(this)).start();
      this.webView.firstLoad = false;
    }
  }
}
