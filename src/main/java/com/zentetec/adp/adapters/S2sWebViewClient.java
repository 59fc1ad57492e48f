/*
 * WebView client for an ad page. With jsMode 0 or less, a finished page means success. With a
 * positive jsMode, the page signals through navigations to a special address built from
 * hostFormat, and success is reported once the count of load signals reaches jsMode. Other
 * navigations are clicks: for ad data with cc set, the touch recorded on the adapter must fall
 * inside margins read from the cc string, or the click-confirm overlay is toggled instead. Page
 * start and errors are forwarded to the native bridge of a MoneyWebView2.
 */
package com.zentetec.adp.adapters;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentetec.adview.MoneyWebView2;
import com.zentetec.util.L;
import com.zentetec.natives.util.MoneyScreenCalc;

final class S2sWebViewClient extends WebViewClient
{
  private MoneyS2sAdapter adapter;

  S2sWebViewClient(MoneyS2sAdapter paramMoneyS2sAdapter)
  {
    adapter = paramMoneyS2sAdapter;
  }

  S2sWebViewClient(MoneyS2sAdapter paramMoneyS2sAdapter, byte paramByte)
  {
    this(paramMoneyS2sAdapter);
  }

  @Override
  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    // With a positive jsMode, success comes from load signals in shouldOverrideUrlLoading instead
    // of from here.
    if (this.adapter.jsMode <= 0)
    {
      L.d("Coinly Kit", "s2s succeed");
      adapter.notifyResult(true, paramWebView);
    }
  }

  @Override
  public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    // The JS handshake runs only for ad data with status 1 and only when JS counting is on.
    if ((this.adapter.adData != null) && (this.adapter.adData.getStatus() == 1) && (this.adapter.configCenter.getIsJsCount()))
      this.adapter.handshakeJs();
    if ((this.adapter.webView != null) && ((this.adapter.webView instanceof MoneyWebView2)))
      ((MoneyWebView2)this.adapter.webView).nativeBridge.onPageStarted(paramWebView);
  }

  @Override
  public final void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
  {
    if ((this.adapter.webView != null) && ((this.adapter.webView instanceof MoneyWebView2)))
      ((MoneyWebView2)this.adapter.webView).nativeBridge.onReceivedError(paramString1);
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    // hostFormat is filled with the same three words in each comparison, so every signal URL
    // shares this one prefix.
    if (paramString.startsWith(String.format(this.adapter.hostFormat, new Object[] { "money", "www", "money" })))
    {
      if (this.adapter.jsMode > 0)
      {
        if (paramString.equals(String.format(this.adapter.hostFormat, new Object[] { "money", "www", "money" }) + "?action=load"))
        {
          // Example: with jsMode 2, the first load signal sets loadState to 1 and the second sets
          // it to 2, which reports success.
          this.adapter.loadState = (1 + this.adapter.loadState);
          if (this.adapter.loadState >= this.adapter.jsMode)
          {
            L.d("Coinly Kit", "s2s succeed");
            this.adapter.notifyResult(true, paramWebView);
          }
        }
        else if (paramString.equals(String.format(this.adapter.hostFormat, new Object[] { "money", "www", "money" }) + "?action=error"))
        {
          L.e("Coinly Kit", "s2s img err");
          // An error signal reports failure with no view, whatever loadState has reached.
          this.adapter.notifyResult(false, null);
        }
        else
        {
          L.e("Coinly Kit", "nonsupport url:" + paramString);
        }
      }
      else
      {
        // A signal URL while jsMode is 0 or less is only logged and consumed.
        L.e("Coinly Kit", "s2s shouldOverrideUrlLoading err:coinlyJs<=0");
      }
    }
    else
    {
      if ((this.adapter.adData != null) && (this.adapter.adData.isCc()))
      {
        // Default margins, before density conversion: left 32, top 10, right 32, bottom 10.
        int i = 32;
        int j = 10;
        int k = 32;
        int m = 10;
        // clickLink is stored before the touch check, so it is set even when the navigation is
        // then swallowed.
        this.adapter.clickLink = paramString;
        // Without a handled touch, the navigation is consumed and nothing is counted.
        if (!this.adapter.touchHandled)
          return true;
        try
        {
          // Margins come as "left,top,right,bottom"
          if ((this.adapter.adData != null) && (!TextUtils.isEmpty(this.adapter.adData.getCc())) && (!this.adapter.adData.getCc().equals("cc")))
          {
            // Example: cc "20,5,20,5" gives margins of 20, 5, 20 and 5, while the literal "cc", an
            // empty value or fewer than four parts keeps the defaults.
            String[] arrayOfString = this.adapter.adData.getCc().split(",");
            if (arrayOfString.length > 3)
            {
              i = Integer.parseInt(arrayOfString[0]);
              j = Integer.parseInt(arrayOfString[1]);
              k = Integer.parseInt(arrayOfString[2]);
              m = Integer.parseInt(arrayOfString[3]);
            }
          }
        }
        catch (Exception localException)
        {
          L.i("Coinly Kit", "get xy err:" + localException);
          // Any parse failure leaves all four margins at their defaults, since bottom is parsed
          // last and so is never assigned when an exception occurs.
          i = 32;
          k = 32;
          j = 10;
        }
        // Each margin is converted with the adapter's density so it can be compared with the touch
        // coordinates.
        int n = MoneyScreenCalc.convertToScreenPixels(i, this.adapter.density);
        int i1 = MoneyScreenCalc.convertToScreenPixels(j, this.adapter.density);
        int i2 = MoneyScreenCalc.convertToScreenPixels(k, this.adapter.density);
        int i3 = MoneyScreenCalc.convertToScreenPixels(m, this.adapter.density);

        L.i("Coinly Kit", "ad onTouch , touchX:" + this.adapter.touchX + ",touchY:" + this.adapter.touchY + ",left：" + n + ",top:" + i1 + ",right:" + i2 + ",below:" + i3);
        // A click counts only when the touch lies inside the margins
        if ((this.adapter.touchX >= n) && (this.adapter.touchX <= this.adapter.adWidth - i2) && (this.adapter.touchY >= i1) && (this.adapter.touchY <= this.adapter.adHeight - i3))
        {
          // Example: with adWidth 320, adHeight 50 and pixel margins 64, 20, 64, 20, a touch at
          // (100, 30) is inside because 64≤100≤256 and 20≤30≤30. If the confirm overlay is
          // visible, an inside tap calls toggleClickConfirm with 0,0 and returns false, which lets
          // the WebView load the URL.
          if ((this.adapter.confirmLayout != null) && (this.adapter.confirmLayout.getVisibility() == 0) && (this.adapter.confirmLayout != null))
          {
            MoneyS2sAdapter.toggleClickConfirm(this.adapter, 0, 0);
            return false;
          }
          if ((this.adapter.webView instanceof MoneyWebView2))
            ((MoneyWebView2)this.adapter.webView).nativeBridge.reportTouch(this.adapter.touchX + "," + this.adapter.touchY, this.adapter.adData.getSid(), "" + this.adapter.adData.getType(), "1");
          // The ration's cc records the truncated touch point; for example, a touch at (100.6,
          // 30.2) gives "/0?cp=100,30&".
          this.adapter.getRation().cc = ("/0?cp=" + (int)this.adapter.touchX + "," + (int)this.adapter.touchY + "&");

          MoneyS2sAdapter.handleClick(this.adapter, paramString);
        }
        else
        {
          // A touch outside the margins toggles the confirm overlay at the truncated touch point
          // instead of counting a click.
          MoneyS2sAdapter.toggleClickConfirm(this.adapter, (int)this.adapter.touchX, (int)this.adapter.touchY);
        }
        return true;
      }
      // Ad data without cc treats every non-signal navigation as a click, with no touch check.
      MoneyS2sAdapter.handleClick(this.adapter, paramString);
    }
    // Every path except the visible-overlay case returns true, so the WebView does not navigate on
    // its own.
    return true;
  }
}
