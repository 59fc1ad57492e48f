/*
 * Runnable that captures a key and a value at construction and, when run, passes them to
 * PublicCustomInterstitialAdapter.downloadFile, so that call happens on whichever thread runs the
 * task.
 */
package com.zentetec.adp.adapters;

final class ParamDispatchTask implements Runnable {
  private PublicCustomInterstitialAdapter adapter;
  private String key;
  private String value;

  ParamDispatchTask(PublicCustomInterstitialAdapter paramPublicCustomInterstitialAdapter, String paramString1, String paramString2)
  {
    adapter = paramPublicCustomInterstitialAdapter;
    String str1 = "";

    key = str1;
    String str2 = "";
    value = str2;
    key = paramString1;
    value = paramString2;
  }

  @Override
  public final void run()
  {
    PublicCustomInterstitialAdapter localAdapter = this.adapter;
    PublicCustomInterstitialAdapter.downloadFile(key, value);
  }
}
