/*
 * Receives messages from the recording thread that startblow creates, and passes each message's
 * what code, as a string, to the ad web view's loadRecord. Nothing is passed when the ad web view
 * is null.
 */
package com.zentetec.adview;

import android.os.Handler;
import android.os.Message;

final class RecordMessageHandler extends Handler
{
  private JsBridgeListener listener;

  RecordMessageHandler(JsBridgeListener listener)
  {
    this.listener = listener;
  }

  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    if (this.listener.webView.adWebView != null)
      this.listener.webView.adWebView.loadRecord(String.valueOf(message.what));
  }
}
