/*
 * Background thread that posts empty message 0 to the web view's UI handler, and does nothing if
 * no handler is set.
 */
package com.zentetec.adview;

final class HandlerMessageThread extends Thread
{
  private MoneyWebView webView;

  HandlerMessageThread(MoneyWebView webView)
  {
    this.webView = webView;
  }

  public final void run()
  {
    if (this.webView.uiHandler != null)
      this.webView.uiHandler.sendEmptyMessage(0);
  }
}
