/*
 * Forwards share-script initialisation and share requests to the static landing-page listener on
 * MoneyWebView, and does nothing when no listener is set. The constructor argument is not stored.
 */
package com.zentetec.adview;

import android.app.Activity;

import com.zentetec.ycm.android.ads.listener.OnActionListener;

final class ShareActionListener
  implements OnActionListener
{
  ShareActionListener(MoneyWebView moneyWebView)
  {
  }

  public final void OnJSInit(Activity activity)
  {
    if (MoneyWebView.landingPageListener != null)
      MoneyWebView.landingPageListener.OnShareJSInit();
  }

  public final void OnShare(Activity activity)
  {
    if (MoneyWebView.landingPageListener != null)
      MoneyWebView.landingPageListener.OnShare(activity);
  }
}
