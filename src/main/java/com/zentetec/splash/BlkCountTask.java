/*
 * Runnable that sends a blank count request for the core's current AdsCount. It builds a GET URL
 * on the blk. host, sends it, and logs the status code. Any exception raised while building or
 * sending, including one from an empty third-domain list, is caught and logged. No third-party
 * URLs are sent here.
 */
package com.zentetec.splash;

import android.content.Context;

import com.zentetec.natives.util.CountryCodeUtil;
import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.controller.count.AdsCount;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;
import com.zentetec.util.MoneyRequestDomain;

final class BlkCountTask
  implements Runnable
{
  private MoneySplashCore core;
  private Context context;

  BlkCountTask(MoneySplashCore paramSolashCore, Context paramContext)
  {
    this.core = paramSolashCore;
    this.context = paramContext;
  }

  @Override
  public final void run()
  {
    // Works on a clone, so the values used for the URL come from a single snapshot of the core's
    // adsCount.
    AdsCount count = this.core.adsCount.clone();
    Context ctx = context;

    try
    {
      L.i("AdsMOGO SDK", "MoneySplashCount countBlk finish start");
      String domain = "http://blk." + MoneyRequestDomain.getSecondDomain() + (String)MoneyRequestDomain.getThirdDomains().get(0);
      String format = "/blank.ashx?appid=%s&nid=%s&type=%s&uuid=%s&client=2&adtype=%s&sdkver=%s&country=%s&utdid=%s";
      // Arguments follow the placeholders: aid, nid, type, device ID, adtype 12, sdkver 338,
      // country, utdid. The value client=2 is fixed in the format string.
      String url = String.format(
              domain + format, 
              count.getAid(), count.getNid(), count.getType(), GetUserInfo.getDeviceID(ctx), 12, 338, 
              CountryCodeUtil.getCountryCode(ctx), GetUserInfo.getUtdid(ctx));
      MoneyNetWorkHelper helper = new MoneyNetWorkHelper();
      int code = helper.getStatusCodeByGetType(url);
      L.i("AdsMOGO SDK", "MoneySplashCount countBlk finish url" + url + ", code-->" + code);
    } catch (Exception e) {
        L.d("AdsMOGO SDK", "MoneySplashCount countBlk e :" + e.getMessage());
    }
    
  }
}
