/*
 * Landing-page callback that logs the clicked URL and passes it to the video adapter's
 * handleClick.
 */
package com.zentetec.adp.adapters;

import com.zentetec.itl.video.UrlListener;
import com.zentetec.util.L;

final class S2sVideoLandingListener implements UrlListener
{
  private MoneyS2sVideoAdapter adapter;

  S2sVideoLandingListener(MoneyS2sVideoAdapter paramMoneyS2sVideoAdapter)
  {
    adapter = paramMoneyS2sVideoAdapter;
  }

  @Override
  public final void onUrlClicked(String paramString)
  {
    L.d("Coinly Kit", "引导页被点击地址" + paramString);
    adapter.handleClick(paramString);
  }
}
