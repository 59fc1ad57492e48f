package com.zentetec.adp.adapters;

import android.view.View;
import android.view.animation.Animation;

import com.zentetec.adview.MoneyWebView2;

final class PublicCustomCloseAnimationListener implements Animation.AnimationListener {
  
  private int clickX;
  private int clickY;
  private PublicCustomAdapter adapter;
  
  PublicCustomCloseAnimationListener(PublicCustomAdapter adapter,int clickX,int clickY){
    this.adapter=adapter;
    this.clickX=clickX;
    this.clickY=clickY;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    if (adapter.adView != null) {
      ((MoneyWebView2)adapter.adView).nativeBridge.recordClick(clickX + "," + clickY, "", adapter.getRation().type+"","4"); 
    }
    adapter.clickMaskView.setVisibility(View.GONE);
    adapter.adContainer.setCloseButtonVisibility(View.VISIBLE);
  }
  

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

}
