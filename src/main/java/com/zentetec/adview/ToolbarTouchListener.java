/*
 * Touch handler for the landing page toolbar. A press shows a button's pressed icon, and a release
 * hides it. If the finger was released inside the button, the action matching the view id is
 * applied to whichever of the two web views exists: back, forward, reload, share, close or
 * stop/reload.
 */
package com.zentetec.adview;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.zentetec.splash.MoneySplash;
import com.zentetec.util.L;

final class ToolbarTouchListener
  implements View.OnTouchListener
{
  private MoneyWebView webView;

  public ToolbarTouchListener(MoneyWebView webView)
  {
    this.webView = webView;
  }

  public final boolean onTouch(View view, MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      this.webView.showPressedIcon(view.getId());
    }
    else if (event.getAction() == MotionEvent.ACTION_UP)
    {
      // The pressed icon is hidden on every release, even one outside the button, so the button
      // never stays drawn as pressed.
      this.webView.hidePressedIcon(view.getId());
      Rect rect = new Rect();
      // The visible rect is in the view's own coordinates, the same frame as event.getX and getY,
      // so the bounds test compares like with like.
      view.getLocalVisibleRect(rect);
      // Only act when the finger is released inside the button.
      if ((event.getX() >= rect.left) && (event.getX() <= rect.right) && (event.getY() >= rect.top) && (event.getY() <= rect.bottom))
      {
        if ((this.webView.webView != null) || (this.webView.adWebView != null))
        {
          int buttonId = view.getId();
          // View ids map to actions: 1 back, 2 forward, 3 reload, 4 share popup, 5 close and 6 the
          // stop/reload toggle.
          if (buttonId == 1)
          {
            if (this.webView.webView != null)
              this.webView.webView.goBack();
            if (this.webView.adWebView != null)
              this.webView.adWebView.goBack();
          }
          else if (buttonId == 2)
          {
            if (this.webView.webView != null)
              this.webView.webView.goForward();
            if (this.webView.adWebView != null)
              this.webView.adWebView.goForward();
          }
          else if (buttonId == 4)
          {
            this.webView.showSharePopup();
          }
          else if (buttonId == 3)
          {
            if (this.webView.webView != null)
              this.webView.webView.reload();
            if (this.webView.adWebView != null)
              this.webView.adWebView.reload();
          }
          else if (buttonId == 6)
          {
            // A missing tag or a non-numeric tag throws here and is only printed, so the button
            // then does nothing.
            try
            {
              // The tag tells whether the button currently acts as "stop" (6) or "reload".
              if (Integer.parseInt(view.getTag().toString()) == 6)
              {
                if (this.webView.webView != null)
                {
                  this.webView.webView.stopLoading();
                  this.webView.updateNavButtons();
                }
                if (this.webView.adWebView != null)
                {
                  this.webView.adWebView.stopLoading();
                  this.webView.updateAdNavButtons();
                }
              }
              else
              {
                if (this.webView.webView != null)
                  this.webView.webView.reload();
                if (this.webView.adWebView != null)
                  this.webView.adWebView.reload();
              }
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
          else if (buttonId == 5)
          {
            // For a splash ad the splash listener is told of the close before the web view is
            // closed.
            if ((MoneySplash.splashListener != null) && (this.webView.isSplash))
              MoneySplash.splashListener.onSplashClose();
            this.webView.closeMoneyWebView();
          }
        }
      }
      else
      {
        L.d("AdsMOGO SDK", event.getX() + "," + rect.left + "," + rect.right + "," + rect.top + "," + rect.bottom + "," + event.getY());
      }
    }
    // Every event is consumed, so the button's own click handling never runs; all actions happen
    // here.
    return true;
  }
}
