package com.zentetec.splash;

import android.content.Context;

import com.zentetec.natives.util.CountryCodeUtil;
import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.controller.count.AdsCount;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;
import com.zentetec.util.MoneyRequestDomain;

final class RequestCountTask
  implements Runnable
{
  private MoneySplashCore core;
  private Context context;

  RequestCountTask(MoneySplashCore paramSolashCore, Context paramContext)
  {
    this.core = paramSolashCore;
    this.context = paramContext;
  }

  @Override
  public final void run()
  {
    AdsCount count = this.core.adsCount.clone();
    Context ctx = context;

    try
    {
      L.i("AdsMOGO SDK", "MoneySplashCount countExrequest finish start");
      String domain = "http://req." + MoneyRequestDomain.getSecondDomain() + (String)MoneyRequestDomain.getThirdDomains().get(0);
      String format = "/exrequest.ashx?appid=%s&nid=%s&appver=%s&country=%s&type=%s&adtype=%s&download=%s&favorite=%s&utdid=%s";
      String url = String.format(
              domain + format, 
              count.getAid(), count.getNid(), 338, 
              CountryCodeUtil.getCountryCode(ctx), count.getType(), 12, Integer.valueOf(0), 
              Integer.valueOf(0), GetUserInfo.getUtdid(ctx));
      MoneyNetWorkHelper helper = new MoneyNetWorkHelper();
      int code = helper.getStatusCodeByGetType(url);
      L.i("AdsMOGO SDK", "MoneySplashCount countExrequest finish url" + url + ", code-->" + code);
    } catch (Exception e) {
        L.d("AdsMOGO SDK", "MoneySplashCount countExrequest e :" + e.getMessage());
    }

  }
}
