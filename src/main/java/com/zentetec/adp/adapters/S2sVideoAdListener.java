/*
 * Video request callback. A failed request records the video as played with codes "0" and "0" and
 * reports the interstitial closed; a successful load is only logged.
 */
package com.zentetec.adp.adapters;

import com.zentetec.itl.video.VideoRequestListener;
import com.zentetec.util.L;

final class S2sVideoAdListener implements VideoRequestListener
{  
  private MoneyS2sVideoAdapter adapter;

  S2sVideoAdListener(MoneyS2sVideoAdapter paramMoneyS2sVideoAdapter)
  {
    adapter = paramMoneyS2sVideoAdapter;
  }

  @Override
  public final void onRequestFailed()
  {
    L.d("Coinly Kit", "自动优化 视频请求失败!");
    adapter.onVideoPlayed("0", "0");
    adapter.sendInterstitialCloseed(false);
  }

  @Override
  public final void onLoaded(String paramString)
  {
    L.d("Coinly Kit", "自动优化 视频加载成功：" + paramString);
  }
}
