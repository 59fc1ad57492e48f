/*
 * Web view client for the landing page. After each page load it marks the ad web view as loaded
 * and sends the page a display notice. Every navigation goes through shouldOverrideUrlLoading:
 * http and https stay in the same view with a Referer header, and mailto, sms, tel and any other
 * scheme are handed to system activities.
 */
package com.zentetec.adview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

final class MoneyWebViewClient extends WebViewClient
{
  private MoneyWebView webView;

  MoneyWebViewClient(MoneyWebView webView)
  {
    this.webView = webView;
  }

  public final void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);
    if (this.webView.adWebView != null)
      this.webView.adWebView.setLoaded(true);
    if (this.webView.adWebView != null)
      this.webView.adWebView.loadUrl("javascript:if(typeof sdkDeviceInfo != 'undefined'){sdkDeviceInfo.fireEvent('notice', {'action':'setDisplay','display':'android'});}");
  }

  public final void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    super.onPageStarted(view, url, favicon);
  }

  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    System.out.println("Pat Rivera  Test  shouldOverrideUrlLoading  ");
    try
    {
      Uri uri = Uri.parse(url);
      // The scheme test is case-insensitive because the URL is lower-cased before the prefix
      // check.
      if ((!url.toLowerCase().startsWith("https://")) && (!url.toLowerCase().startsWith("http://")))
      {
        if (uri.getScheme().equalsIgnoreCase("mailto"))
        {
          // The URL is decoded before MailTo parsing; the recipient is wrapped in an array because
          // the EMAIL extra takes a String array.
          MailTo mailTo = MailTo.parse(URLDecoder.decode(url, "utf-8"));
          Intent intent = new Intent("android.intent.action.SEND");
          intent.setType("text/plain");
          intent.putExtra("android.intent.extra.EMAIL", new String[] { mailTo.getTo() });
          intent.putExtra("android.intent.extra.SUBJECT", mailTo.getSubject());
          intent.putExtra("android.intent.extra.CC", mailTo.getCc());
          intent.putExtra("android.intent.extra.TEXT", mailTo.getBody());
          this.webView.startActivity(intent);
        }
        else if (uri.getScheme().equalsIgnoreCase("sms"))
        {
          try
          {
            String decoded = URLDecoder.decode(url, "utf-8");
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setType("vnd.android-dir/mms-sms");
            // Strip the "sms:" prefix; the body follows the first '='.
            String address = decoded.indexOf("?") > 0 ? decoded.substring(4, decoded.indexOf("?")) : decoded.substring(4);
            // For "sms:123?body=hi" the address is "123" and the body is "hi"; without '=' the
            // body is empty, and without '?' the address is everything after the prefix.
            String body = decoded.indexOf("=") > 0 ? decoded.substring(decoded.indexOf("=") + 1) : "";
            intent.putExtra("address", address);
            intent.putExtra("sms_body", body);
            this.webView.startActivity(intent);
          }
          catch (Exception e)
          {
            // If decoding or the messaging intent fails, the original URI is opened with a plain
            // VIEW intent instead.
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.webView.startActivity(intent);
          }
        }
        else if (uri.getScheme().equalsIgnoreCase("tel"))
        {
          // DIAL only opens the dialer with the number filled in; the user must place the call.
          Intent intent = new Intent("android.intent.action.DIAL");
          intent.setData(uri);
          this.webView.startActivity(intent);
        }
        else
        {
          Intent intent = new Intent("android.intent.action.VIEW", uri);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          this.webView.startActivity(intent);
        }
      }
      else
      {
        Map<String, String> headers = new HashMap<String, String>();
        if (view.getUrl() != null)
          headers.put("Referer", view.getUrl());
        // The current page becomes the Referer, and the header is left out when the view has no
        // URL yet.
        view.loadUrl(url, headers);
      }
    }
    catch (Exception e)
    {
      Log.w("MoneyWebViewClient", "Unable to handle url: " + url, e);
    }
    // True is returned on every path, including after an exception, so the WebView never loads a
    // URL on its own.
    return true;
  }
}
