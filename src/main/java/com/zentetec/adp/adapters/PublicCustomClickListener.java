/*
 * Action listener for a custom adapter's shown ad. The primary and secondary actions are first
 * reported to the MoneyWebView2 native bridge when one is present. The primary action then resets
 * and cleans up the adapter, the secondary counts a click through the core for some ad types, and
 * dismiss closes the layout's dialog.
 */
package com.zentetec.adp.adapters;

import com.zentetec.adview.MoneyLayout;
import com.zentetec.adview.MoneyWebView2;
import com.zentetec.adview.ShowInfoActionListener;
import com.zentetec.controller.MoneyCore;

final class PublicCustomClickListener implements ShowInfoActionListener {
  private PublicCustomAdapter adapter;

  PublicCustomClickListener(PublicCustomAdapter paramPublicCustomAdapter)
  {
    adapter = paramPublicCustomAdapter;
  }

  @Override
  public final void onPrimaryAction()
  {
    if ((this.adapter.webView != null) && ((this.adapter.webView instanceof MoneyWebView2)))
      ((MoneyWebView2)this.adapter.webView).nativeBridge.reportAction("1");
    this.adapter.reset();
    this.adapter.cleanup();
  }

  @Override
  public final void onSecondaryAction()
  {
    if ((this.adapter.webView != null) && ((this.adapter.webView instanceof MoneyWebView2)))
      ((MoneyWebView2)this.adapter.webView).nativeBridge.reportAction("2");

    // A click is counted here only when JS counting is off and the ad type is 2 or 16.
    if ((!this.adapter.moneyConfigCenter.getIsJsCount()) && ((this.adapter.moneyConfigCenter.getAdType() == 2) || (this.adapter.moneyConfigCenter.getAdType() == 16)))
    {
      // If the reference yields no core, no click is counted.
      MoneyCore localMoneyCore = (MoneyCore)this.adapter.adsMogoCoreReference.get();
      if (localMoneyCore != null)
      {
        // Tag "1" is set on the ration before the same ration is passed to countClick.
        this.adapter.getRation().tag = "1";
        localMoneyCore.countClick(this.adapter.getRation());
      }
    }
  }

  @Override
  public final void onDismiss()
  {
    // moneyConfig is cast to MoneyLayout, so it must be one whenever it is non-null.
    if ((MoneyLayout)this.adapter.moneyConfig != null)
      ((MoneyLayout)this.adapter.moneyConfig).closeMogoDialog();
  }
}
