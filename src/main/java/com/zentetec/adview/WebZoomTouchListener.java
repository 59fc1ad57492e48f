/*
 * Toggles zoom support and the built-in zoom controls on the ad web view's settings on each touch
 * of the view it is attached to.
 */
package com.zentetec.adview;

import android.view.MotionEvent;
import android.view.View;

final class WebZoomTouchListener
  implements View.OnTouchListener
{
  private MoneyWebView webView;

  WebZoomTouchListener(MoneyWebView webView)
  {
    this.webView = webView;
  }

  public final boolean onTouch(View view, MotionEvent event)
  {
    // Zoom is only enabled while more than one finger is on the screen.
    if (event.getPointerCount() > 1)
    {
      this.webView.adWebView.getSettings().setSupportZoom(true);
      this.webView.adWebView.getSettings().setBuiltInZoomControls(true);
    }
    else
    {
      this.webView.adWebView.getSettings().setSupportZoom(false);
      this.webView.adWebView.getSettings().setBuiltInZoomControls(false);
    }
    // False lets the touch carry on to the view itself, so a pinch can use the zoom that was just
    // enabled.
    return false;
  }
}
