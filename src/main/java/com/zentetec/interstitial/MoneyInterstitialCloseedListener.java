/*
 * Declares three no-argument callbacks for an interstitial's automatic close, close and end
 * events.
 */
package com.zentetec.interstitial;

public abstract interface MoneyInterstitialCloseedListener
{
  public abstract void onInterstitialAutomaticClosingCloseed();

  public abstract void onInterstitialCloseed();

  public abstract void onInterstitialEnd();
}
