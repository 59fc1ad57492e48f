/*
 * Drives a banner ad inside an AdView. The constructor puts a BannerRunContent on the inherited
 * run thread, sets a BannerHandler, and builds an AdContentView with a full set of banner
 * listeners wired in. Clicks reach onClickBanner, which opens the target either with a system VIEW
 * intent or in MoneyWebView, depending on the ad data. The parse flags inherited from
 * AdBaseController record overlay states: resume posts another run only when refresh is not -1 and
 * no flag is set, and visibileParse and visibileResume toggle the hidden flag around it.
 */
package com.zentetec.ycm.android.ads.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.zentetec.adview.MoneyWebView;
import com.zentetec.ycm.android.ads.api.AdView;
import com.zentetec.ycm.android.ads.base.AdMaterial;
import com.zentetec.ycm.android.ads.conListener.AdBannerControllerListener;
import com.zentetec.ycm.android.ads.conListener.AdBannerLaunchListener;
import com.zentetec.ycm.android.ads.conListener.AdBannerTrackListener;
import com.zentetec.ycm.android.ads.conListener.AdOnTouchListener;
import com.zentetec.ycm.android.ads.conListener.AdWebViewLoadedListener;
import com.zentetec.ycm.android.ads.listener.AdWebOldSdkListener;
import com.zentetec.ycm.android.ads.listener.OnLandingPageListener;
import com.zentetec.ycm.android.ads.util.LogUtil;
import com.zentetec.ycm.android.ads.views.AdContentView;

public class AdBannerController extends AdBaseController {

	/**
	 * Lower bound for setRefreshTime: any value below 20 other than -1 is raised to 20.
	 */
	private final int minDelay = 20;
	
	AdBannerControllerListener mControllerListener;
	
	OnLandingPageListener onLandingPageListener;
	protected AdBannerTrackListener mAdBannerTrackListener;
	private AdWebViewLoadedListener mWebViewLoadedListener;
	private AdOnTouchListener mOnTouchListener;
	private AdWebOldSdkListener mOldSdkListener;
	AdBannerLaunchListener mAdLaunchListener;	

	AdContentView mContentView;
	private int aOrientation;
	
	private AdView mAdView;
	
	Handler mBannerHandler;
	
	AdMaterial mAdMateriadl;
	
	/**
	 * Stays 0 until setRefreshTime is called; the value -1 stops resume from posting new runs.
	 */
	int userRefreshTime = 0;
	
	public AdBannerController(Context context,String appId,AdView mAdView) {
		super(context, appId);
		this.mAdView = mAdView;
		initBanner();
	}
	
	/**
	 * Uses mRunThread, mContext and mConHandler inherited from AdBaseController, so it is called
	 * only after super has run.
	 */
	private void initBanner(){
		mRunContent = new  BannerRunContent(this);
		mRunThread.setRunContent(mRunContent);
		mConHandler = new BannerHandler(this, (byte) 0);
		// mAdView may be null; the content view is still built and wired but is not attached to
		// any parent.
		if(mAdView != null){
			mAdView.setGravity(Gravity.CENTER);
		}
		mContentView = new AdContentView(mContext);
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		if(mAdView != null)
		mAdView.addView(mContentView, params);
		
		mAdBannerTrackListener = new BannerTrackListener(this);
		mWebViewLoadedListener = new BannerLoadedListener(this);
		mOnTouchListener = new BannerTouchListener(this);
		mOldSdkListener = new BannerWebSdkListener(this);
		mAdLaunchListener = new BannerLaunchListener(this);
		
		// The same code 101 goes to BannerActionListener below, while AdFsController passes 102 to
		// its own listeners.
		onLandingPageListener = new BaseLandingPageListener(this,101);
		mContentView.setAdTrackListener(mAdBannerTrackListener);
		mContentView.setAdWebViewLoadedListener(mWebViewLoadedListener);
		mContentView.setAdOnTouchListener(mOnTouchListener);
		mContentView.setOnActionListener(new BannerActionListener(this, 101));
		mContentView.setAdLaunchListener(mAdLaunchListener);
		mContentView.setAdWebOldSdkListener(mOldSdkListener);
		mContentView.SetBrowserShareListener(onLandingPageListener);
		mBannerHandler = new BannerSensorHandler(this);
		
	}

	// 点击banner开启webview
	final void onClickBanner(String targetUrl){
		// targetUrl must be non-null; an empty URL or a null mContext makes the click do nothing.
		if(targetUrl.length() > 0 && mContext != null){
			try {
				// The isOpenSys flag on the ad data chooses the system VIEW intent; otherwise the
				// in-app MoneyWebView is used.
				if(mData.isOpenSys()){
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");		
					Uri content_url = Uri.parse(targetUrl);
					intent.setData(content_url);
					mContext.startActivity(intent);
					if(mAdBannerTrackListener != null) 
						mAdBannerTrackListener.onBannerOpenLandingPage();
				}else{
					// These static setters run before startActivity, so the listeners and ad
					// entity are in place when MoneyWebView is launched.
					MoneyWebView.setBannerLaunchListener(mAdLaunchListener);
					MoneyWebView.setLandingPageListener(onLandingPageListener);
					MoneyWebView.setAdEntity(mData);
					
					Intent intent = new Intent();
					intent.putExtra("isaXdXcXhXiXnXa", true);
					// NEW_TASK lets the activity start even when mContext is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);			
					Bundle data = new Bundle();
					data.putString("browserurl", targetUrl);
					// mAdMateriadl must be non-null; a null value throws into the catch below,
					// which then falls back to the system VIEW intent.
					data.putBoolean("istransparent", mAdMateriadl.isTrans());
					// The download track extra is added only when one is set.
					if(mDownloadTrack != null){
						data.putString("downloadtrack", mDownloadTrack);
					}
					intent.putExtras(data);
					intent.setClass(mContext, MoneyWebView.class);
					mContext.startActivity(intent);
					if(mAdBannerTrackListener != null) 
						mAdBannerTrackListener.onBannerOpenLandingPage();
				}
			} catch (Exception e) {
				// Any failure in the block above, such as no activity to handle the intent, is
				// retried once with a plain VIEW intent. A second failure is only logged.
				LogUtil.addErrorLog("banner onClick targetUrl is error or AdBrowserView is not in AdBrowserView");
				try {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");		
					Uri content_url = Uri.parse(targetUrl);
					intent.setData(content_url);
					mContext.startActivity(intent);
					if(mAdBannerTrackListener != null) 
						mAdBannerTrackListener.onBannerOpenLandingPage();
				} catch (Exception ex) {
					LogUtil.addErrorLog("banner onClick targetUrl can not be opened");
				}
			}
		}
	}
	
	/**
	 * Clears the five parse flags and calls endblow on the content view, so that resume is no
	 * longer blocked by an earlier overlay state.
	 */
	final void resetData(){
		isLandingPageParse = false;
		isExpandParse = false;
		isResizeParse = false;
		isPalyVideoParse = false;
		isHiddenParse = false;
		if(mContentView != null) mContentView.endblow();
	}
	
	/**
	 * Posts the next run only when refresh is not -1 and every parse flag is false; for example,
	 * while isExpandParse is true, nothing is posted.
	 */
	public final void resume(){
		// Logs six true/false values as one string, in this order: refresh enabled, landing page,
		// expand, play video, resize, hidden.
		LogUtil.addLog(String.valueOf(userRefreshTime != -1) + String.valueOf(isLandingPageParse) + String.valueOf(isExpandParse) + String.valueOf(isPalyVideoParse) + String.valueOf(isResizeParse) + String.valueOf(isHiddenParse));
		if(userRefreshTime != -1 && !isLandingPageParse && !isExpandParse && !isResizeParse && !isPalyVideoParse && !isHiddenParse && mRunThread != null) {
			mRunThread.postRunable();
		}
	}
	
	public void setAdBannerControllerListener(AdBannerControllerListener listener){
		mControllerListener = listener;
	}
	
	/**
	 * Examples: 5 becomes 20, 0 becomes 20, 30 stays 30, and -1 stays -1, which disables posting
	 * in resume.
	 */
	public void setRefreshTime(int refreshTime){
	    this.userRefreshTime = refreshTime;
	    if(refreshTime != -1){
	    	if(refreshTime < minDelay){
	    		this.userRefreshTime = minDelay;
	    	}
	    }
	}
	
	/**
	 * Sets the hidden flag so that resume posts nothing until visibileResume clears it.
	 */
	public final void visibileParse(){
		LogUtil.addLog("visibileParse");
		isHiddenParse = true;
	}
	
	/**
	 * Clears the hidden flag and then calls resume, which still posts only if the other flags are
	 * clear.
	 */
	public final void visibileResume(){
		LogUtil.addLog("visibileResume");
		isHiddenParse = false;
		resume();
	}
}
