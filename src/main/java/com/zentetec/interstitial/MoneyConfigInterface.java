/*
 * Contract an ad controller implements so configuration and loading code can reach its activity,
 * handler, scheduler and config center and report back; MoneyInterstitial implements it and leaves
 * several methods empty.
 */
package com.zentetec.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.util.TaskScheduler;

import java.lang.ref.WeakReference;

public abstract interface MoneyConfigInterface
{
  public abstract void addMogoView(ViewGroup paramViewGroup, RelativeLayout.LayoutParams paramLayoutParams);

  public abstract WeakReference<Activity> getActivityReference();

  public abstract boolean getDownloadIsShowDialog();

  public abstract Handler getHandler();

  public abstract boolean getIsOtherSizes();

  public abstract MoneyConfigCenter getMoneyConfigCenter();

  public abstract TaskScheduler getScheduler();

  public abstract boolean isGetinfoRefresh();

  /**
   * Called once configuration is loaded; MoneyInterstitial creates its core here and may start
   * rotation.
   */
  public abstract void isReadyLoadAd();

  public abstract void isSplashNotGetInfo();

  public abstract void setCloseButtonVisibility(int paramInt);
}
