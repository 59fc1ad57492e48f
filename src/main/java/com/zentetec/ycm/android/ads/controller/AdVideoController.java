/*
 * Controls a video ad: construction installs a request task, a VideoHandler that stores received
 * material, a tracking listener and one launch listener shared by the dialog and MoneyWebView.
 * showVideo opens a non-cancelable VideoDialog on an Activity that is not finishing and starts the
 * show clock. A touch on the dialog leads to onClickVideo, which opens the click URL in the system
 * browser or in MoneyWebView. stop tears the dialog down before the base stop runs.
 */
package com.zentetec.ycm.android.ads.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zentetec.adview.MoneyWebView;
import com.zentetec.ycm.android.ads.base.AdMaterial;
import com.zentetec.ycm.android.ads.conListener.AdVideoControllerListener;
import com.zentetec.ycm.android.ads.conListener.AdVideoLaunchListener;
import com.zentetec.ycm.android.ads.conListener.AdVideoTrackListener;
import com.zentetec.ycm.android.ads.util.LogUtil;
import com.zentetec.ycm.android.ads.views.VideoDialog;

public class AdVideoController extends AdBaseController {

	protected AdVideoTrackListener mAdVideoTrackListener;
AdMaterial mAdMateriadl;

AdVideoControllerListener mControllerListener;
	VideoDialog dialog;
	/**
	 * Shared by VideoDialog and MoneyWebView; its callbacks act on whatever dialog the controller
	 * holds at that moment.
	 */
	private AdVideoLaunchListener mAdLaunchListener;
	public AdVideoController(Context context, String publisherId) {
		super(context, publisherId);
		initVideo();
	}

	private void initVideo(){
		mRunContent = new VideoRunContent(this);
		mRunThread.setRunContent(mRunContent);
		mConHandler = new VideoHandler(this, (byte) 0);
		mAdVideoTrackListener = new VideoTrackListener(this);
		mAdLaunchListener = new VideoLaunchListener(this);
		
	}
	
	/**
	 * Unlike the interstitial click, there is no system-browser fallback: any exception, including
	 * one from a null mData or mAdMateriadl, is only logged. targetUrl must be non-null.
	 */
	final void onClickVideo(String targetUrl) {
		if (targetUrl.length() > 0 && mContext != null) {
			try {
				if (mData.isOpenSys()) { // system Browser

					Intent webIntent = new Intent();
					webIntent.setAction(Intent.ACTION_VIEW);
					webIntent.setData(Uri.parse(targetUrl));
					mContext.startActivity(webIntent);
					if (null != mAdVideoTrackListener) {
						mAdVideoTrackListener.onVideoOpenLandingPage();
					}
				} else {

					Uri.parse(targetUrl);
					MoneyWebView.setVideoLaunchListener(mAdLaunchListener);
					// A new landing-page listener with type 104 is made on every click.
					MoneyWebView.setLandingPageListener(new BaseLandingPageListener(this, 104));
					MoneyWebView.setAdEntity(mData);
					Intent intent = new Intent();
					intent.putExtra("isaXdXcXhXiXnXa", true);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle bundle = new Bundle();
					bundle.putString("browserurl", targetUrl);
					bundle.putBoolean("istransparent", mAdMateriadl.isTrans());
					if (mDownloadTrack != null) {
						bundle.putString("downloadtrack", mDownloadTrack);
					}
					intent.putExtras(bundle);
					intent.setClass(mContext, MoneyWebView.class);

					mContext.startActivity(intent);
					if (null != mAdVideoTrackListener) {
						mAdVideoTrackListener.onVideoOpenLandingPage();
					}
				}

			} catch (Exception e) {
				LogUtil
						.addErrorLog("video onClick targetUrl is error "
								+ " or AdBrowserView is not in AdBrowserView");

			}
		}
	}
	
	private void resetData(){
		mData = null;
	}
	
	protected void resume() {
		
	}

	protected void parse() {
		
	}
	
	public void setAdVideoControllerListener(AdVideoControllerListener mControllerListener){
		this.mControllerListener = mControllerListener;
	}
	
	public void showVideo(){
		if(mContext instanceof Activity){
			if(!((Activity)mContext).isFinishing()){
				dialog = new VideoDialog(mContext,mAdMateriadl);
				// Not cancelable, so the back key does not dismiss it.
				dialog.setCancelable(false);
				dialog.setAdTrackListener(mAdVideoTrackListener);
				dialog.setAdOnTouchListener(new VideoTouchListener(this));
				dialog.setAdVideoLaunchListener(mAdLaunchListener);
				dialog.show();
				// The clock for dts in VideoTouchListener starts when the dialog is shown.
				beginShowTime = System.currentTimeMillis();
			}else{
				LogUtil.addErrorLog("context instanceof Activity is finishing");
			
			}
		}else{
			LogUtil.addErrorLog("context must instanceof Activity");
		}
	}
	
	@Override
	public void stop(){
		LogUtil.addLog("video stop");
		// Only a showing dialog is torn down. The timer is stopped before dismissal, and the
		// reference is cleared so later launch callbacks find no dialog.
		if(dialog!=null&&dialog.isShowing()){
			dialog.stopTimer();
			dialog.dismiss();
			dialog = null;
		}
		super.stop();
		
	}
	
}
