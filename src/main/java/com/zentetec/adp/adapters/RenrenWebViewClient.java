/*
 * WebView client for the banner. A finished page reports success with the adapter's view, and link
 * taps are routed by scheme. http links open in MoneyWebView with the adapter registered in
 * MoneySendClickSingleton under this client's toString key, which is also passed in the extras; if
 * that fails, the registration is removed and the system browser is tried.
 */
package com.zentetec.adp.adapters;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentetec.adview.MoneyWebView;
import com.zentetec.controller.MoneySendClickSingleton;
import com.zentetec.util.L;

final class RenrenWebViewClient extends WebViewClient {
  private RenrenApiAdapter adapter;

  private RenrenWebViewClient(RenrenApiAdapter paramRenrenApiAdapter)
  {
    adapter = paramRenrenApiAdapter;
  }

  RenrenWebViewClient(RenrenApiAdapter paramRenrenApiAdapter, byte paramByte)
  {
    this(paramRenrenApiAdapter);
  }

  @Override
  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    // Reports success with the adapter's current webView rather than the view passed in.
    RenrenApiAdapter.access$3400(this.adapter, true, this.adapter.webView);
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    // Returns true (handled here) for amsg and http links, and when there is no activity or the
    // URL is empty; only other schemes, https for example, return false and load inside the
    // WebView.
    boolean bool1 = true;
    if ((this.adapter.activity != null) && (!TextUtils.isEmpty(paramString)))
    {
      Uri localUri = Uri.parse(paramString);
      // amsg links are consumed without opening anything.
      if ("amsg".equals(localUri.getScheme()))
      {
        localUri.getHost();
      }
      else if ("http".equals(localUri.getScheme()))
      {
        MoneySendClickSingleton.getInstance();
        // This client's toString is the key that links the registered adapter to the opened
        // screen.
        String str = toString();
        try
        {
          Intent localIntent = new Intent(this.adapter.activity, MoneyWebView.class);

          Bundle localBundle = new Bundle();
          localBundle.putString("link", paramString);
          // The adapter is registered before startActivity; if the launch throws, the fallback
          // removes the entry again.
          MoneySendClickSingleton.getAdapters().put(str, this.adapter);
          localBundle.putString("sendClickSingleton", str);
          localIntent.putExtras(localBundle);
          this.adapter.activity.startActivity(localIntent);
        }
        catch (Exception localException1)
        {
          // Fall back to the system browser
          try
          {
            MoneySendClickSingleton.getAdapters().remove(str);
            Intent localIntent2 = new Intent();

            localIntent2.setAction("android.intent.action.VIEW");
            localIntent2.setData(Uri.parse(paramString));
            this.adapter.activity.startActivity(localIntent2);
            this.adapter.getSerialNumber();
          }
          catch (Exception localException2)
          {
            // If the browser launch also fails, only the first error is logged.
            L.e("Coinly Kit", "AdSame open err:" + localException1);
          }
        }
      }
      else
      {
        bool1 = false;
      }
    }
    return bool1;
  }

}
