/*
 * Background thread, started by the video error listener, that deletes the local video file at the
 * web view's video path if it exists and logs whether the delete succeeded.
 */
package com.zentetec.adview;

import com.zentetec.util.L;

import java.io.File;

final class LocalVideoDeleter extends Thread
{
  private VideoErrorListener listener;

  LocalVideoDeleter(VideoErrorListener listener)
  {
    this.listener = listener;
  }

  public final void run()
  {
    File file = new File(this.listener.webView.videoPath);
    if (file.exists())
    {
      boolean result = file.delete();
      L.d("AdsMOGO SDK", "Delete local video is " + result);
    }
  }
}
