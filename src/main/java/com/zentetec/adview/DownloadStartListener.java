/*
 * Turns a download that starts inside the web view into a start of the update service. The service
 * receives the bar title, the download link and the install-prompt flag. The screen is then
 * finished, and for a splash ad the splash listener is first told the splash closed.
 */
package com.zentetec.adview;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.zentetec.controller.service.UpdateService;
import com.zentetec.splash.MoneySplash;

final class DownloadStartListener
  implements DownloadListener
{
  private MoneyWebView webView;

  DownloadStartListener(MoneyWebView webView)
  {
    this.webView = webView;
  }

  public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
  {
    Intent intent = new Intent(this.webView, UpdateService.class);
    intent.putExtra("mogo_title", this.webView.barTitle);
    intent.putExtra("mogo_link", url);
    intent.putExtra("promptInstall", this.webView.promptInstall);
    // The download, image and redirect URLs and the package name are attached as a group, and only
    // when at least one of them is non-empty; otherwise the service gets none of these four keys.
    if ((!TextUtils.isEmpty(this.webView.downloadUrl)) || (!TextUtils.isEmpty(this.webView.imageUrl)) || (!TextUtils.isEmpty(this.webView.redirectUrl)) || (!TextUtils.isEmpty(this.webView.packageName)))
    {
      intent.putExtra("durl", this.webView.downloadUrl);
      intent.putExtra("iurl", this.webView.imageUrl);
      intent.putExtra("rurl", this.webView.redirectUrl);
      intent.putExtra("pkg", this.webView.packageName);
    }
    this.webView.startService(intent);
    if ((MoneySplash.splashListener != null) && (this.webView.isSplash))
      MoneySplash.splashListener.onSplashClose();
    this.webView.finish();
  }
}
