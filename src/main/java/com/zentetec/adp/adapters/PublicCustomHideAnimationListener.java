package com.zentetec.adp.adapters;

import android.view.View;
import android.view.animation.Animation;

import com.zentetec.adview.MoneyWebView2;

final class PublicCustomHideAnimationListener implements Animation.AnimationListener {
  
  private int clickX;
  private int clickY;
  private PublicCustomAdapter adapter;
  
  PublicCustomHideAnimationListener(PublicCustomAdapter adapter,int clickX,int clickY){
    this.adapter=adapter;
    this.clickX=clickX;
    this.clickY=clickY;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    if (adapter.webView != null) {
      ((MoneyWebView2)adapter.webView).nativeBridge.recordClick(clickX + "," + clickY, "", adapter.getRation().type+"","4"); 
    }
    adapter.overlayLayout.setVisibility(View.GONE);
    adapter.moneyConfig.setCloseButtonVisibility(View.VISIBLE);
  }
  

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

}
