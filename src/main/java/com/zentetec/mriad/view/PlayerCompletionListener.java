/*
 * Cleans up after a video started by MoneyRMWebView.playVideoImpl: on completion, and in the same
 * way on error, it removes the id-102 video container from its parent, makes the web view visible
 * and clears the video flag through markAdState, which may fire onAdStart. Exceptions are only
 * printed.
 */
package com.zentetec.mriad.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zentetec.mriad.util.MoneyPlayerListener;

final class PlayerCompletionListener implements MoneyPlayerListener {
    PlayerCompletionListener(MoneyRMWebView view) {
        webView = view;
    }

    @Override
    public final void onComplete() {
        try {
        	RelativeLayout layout = (RelativeLayout) webView.getRootView().findViewById(102);
    		
    		if(layout != null){
    			ViewGroup viewGroup = (ViewGroup)layout.getParent();
    			viewGroup.removeView(layout);
    		}
    		
    		webView.setVisibility(View.VISIBLE);
    		
          webView.markAdState(false, false);
      } catch (Exception e) {
          e.printStackTrace();
          return;
      }
    }

    @Override
    public final void onError() {
        onComplete();
    }

    @Override
    public final void onPrepared() {
    }

    private MoneyRMWebView webView;
}
