/*
 * Runnable that sends a GET request to a counting URL on whatever thread runs it, then logs the
 * URL together with the status code it got back.
 */
package com.zentetec.adp.adapters;

import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.util.L;

final class SendCountLogTask
  implements Runnable
{
  private String countUrl;

  SendCountLogTask(AnMobAPIAdapter api, String countUrl)
  {
    this.countUrl = countUrl;
  }

  public final void run()
  {
    int result = new MoneyNetWorkHelper().getStatusCodeByGetType(this.countUrl);
    L.i("AdsMOGO SDK", "sendCountLog:" + this.countUrl + ":" + result);
  }
}
