/*
 * Playback callbacks for a video adapter. Each end of playback records a result through
 * onVideoPlayed and then reports the interstitial closed, and only completion also sends the ad
 * info's reward. Start is only logged.
 */
package com.zentetec.adp.adapters;

import com.zentetec.itl.video.VideoEventCallback;
import com.zentetec.util.L;

final class S2sVideoPlayListener implements VideoEventCallback
{
  private MoneyS2sVideoAdapter adapter;

  S2sVideoPlayListener(MoneyS2sVideoAdapter paramMoneyS2sVideoAdapter)
  {
    adapter = paramMoneyS2sVideoAdapter;
  }

  @Override
  public final void onPlayStart()
  {
    L.d("Coinly Kit", "自动优化 视频开始播放!");
  }

  @Override
  public final void onPlayComplete(String paramString)
  {
    L.d("Coinly Kit", "自动优化 视频播放完成!");
    // Completion records status "2" and errors record "1", while a mid-play close passes the
    // player's own status through.
    adapter.onVideoPlayed("2", paramString);
    adapter.sendVideoReward(adapter.adInfo.getReward());
    adapter.sendInterstitialCloseed(false);
  }

  @Override
  public final void onPlayClosed(String paramString1, String paramString2)
  {
    L.d("Coinly Kit", "自动优化 视频中途关闭!");
    adapter.onVideoPlayed(paramString1, paramString2);
    adapter.sendInterstitialCloseed(false);
  }

  @Override
  public final void onPlayError(String paramString)
  {
    L.d("Coinly Kit", "自动优化 视频播放错误");
    adapter.onVideoPlayed("1", paramString);
    adapter.sendInterstitialCloseed(false);
  }
}
