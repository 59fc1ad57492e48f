/*
 * Drives an Fs ad shown in an FsDialog. The constructor puts an FsRequestRunnable on the inherited
 * run thread, sets an FsMaterialHandler, and creates the track, action, launch and landing-page
 * listeners once. showFs builds a new dialog from the stored material and ad data, wires those
 * listeners in and shows it; this needs an Activity context that is not finishing, plus received
 * material. onClickFs opens a click target with a system VIEW intent or in MoneyWebView, and stop
 * closes a showing dialog before running the base stop.
 */
package com.zentetec.ycm.android.ads.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zentetec.adview.MoneyWebView;
import com.zentetec.ycm.android.ads.base.AdMaterial;
import com.zentetec.ycm.android.ads.conListener.AdFsControllerListener;
import com.zentetec.ycm.android.ads.conListener.AdFsLaunchListener;
import com.zentetec.ycm.android.ads.conListener.AdFsTrackListener;
import com.zentetec.ycm.android.ads.listener.OnActionListener;
import com.zentetec.ycm.android.ads.listener.OnLandingPageListener;
import com.zentetec.ycm.android.ads.util.LogUtil;
import com.zentetec.ycm.android.ads.views.FsDialog;

public class AdFsController extends AdBaseController {
	AdFsControllerListener mControllerListener;
	AdFsTrackListener mAdFsTrackListener;	
	private AdFsLaunchListener mAdFsLaunchListener;
	OnLandingPageListener onLandingPageListener;
	private OnActionListener mOnActionListener;
	AdMaterial mAdMateriadl;	

	/**
	 * Replaced on every showFs call, so stop can dismiss only the most recent dialog.
	 */
	FsDialog dialog;
	
	public AdFsController(Context context,String appId){
		super(context,appId);
		initFs();
	}
	
	private void initFs() {
		mRunContent = new FsRequestRunnable(this);
		mRunThread.setRunContent(mRunContent);
		mConHandler = new FsMaterialHandler(this, (byte) 0);
		mAdFsTrackListener = new FsTrackListener(this);
		// 102 matches the code passed to the landing-page listener below; AdBannerController uses
		// 101 instead.
		mOnActionListener = new FsActionListener(this, 102);
		mAdFsLaunchListener = new FsLaunchListener(this);
		onLandingPageListener = new BaseLandingPageListener(this,102);
	}
	
	public void setAdFsControllerListener(AdFsControllerListener controllerListener){
    	mControllerListener = controllerListener;
    }
	
	final void onClickFs(String targetUrl){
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
					if(null != mAdFsTrackListener)
						mAdFsTrackListener.onFsOpenLadingPage();
				}else{
					Uri openUrl = Uri.parse(targetUrl);
					// These statics are set before startActivity, so MoneyWebView finds the
					// listeners and ad entity when it is launched.
					MoneyWebView.setFsLaunchListener(mAdFsLaunchListener);
					MoneyWebView.setLandingPageListener(onLandingPageListener);
					MoneyWebView.setAdEntity(mData);
					Intent intent = new Intent();
					// NEW_TASK lets the activity start even when mContext is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle data = new Bundle();
					data.putString("browserurl", targetUrl);
					// A null mAdMateriadl throws here and the exception is only logged; unlike the
					// banner path, there is no retry with a system intent.
					data.putBoolean("istransparent", mAdMateriadl.isTrans());
					if(mDownloadTrack != null){
						data.putString("downloadtrack", mDownloadTrack);
					}
					intent.putExtras(data);
					intent.putExtra("isaXdXcXhXiXnXa", true);
					intent.setClass(mContext, MoneyWebView.class);
					mContext.startActivity(intent);
					if(null != mAdFsTrackListener)
						mAdFsTrackListener.onFsOpenLadingPage();
				}
			} catch (Exception e) {
				LogUtil.addErrorLog("fs onClick targetUrl is error  or AdBrowserView is not in AdBrowserView");
			}	
		}
	}

	public void showFs(){
		// A dialog is built only for an Activity context; any other context is logged and ignored.
		if(mContext instanceof Activity){
			if(((Activity) mContext).isFinishing()){
				LogUtil.addErrorLog("mcontext instanceof Activity is finishing");
				return;
			}
			// Without material nothing is shown, so this check must come before FsDialog is built
			// from it.
			if(mAdMateriadl == null){
				LogUtil.addErrorLog("fs ad is not received");
				return;
			}
			dialog = new FsDialog(mContext,mAdMateriadl);
			// A value that parses to a positive int, for example "5", is passed to setTimeNumber.
			// "0", negative values and non-numbers leave setTimeNumber uncalled, and a non-number
			// is logged.
			if(mData.getRt() != null){
				try{
					int rt = Integer.valueOf(mData.getRt());
					if(rt > 0){
						dialog.setTimeNumber(rt);
					}
				}catch (NumberFormatException e) {
					LogUtil.addErrorLog("fs 倒计时时间错误");
				}
			}
			// Not cancelable, so the back key does not dismiss the dialog.
			dialog.setCancelable(false);
			dialog.setAdDownloadTrack(mDownloadTrack);
			// Passes the requested orientation, width and height inherited from the base
			// controller.
			dialog.setRequestOrientation(requestScreenOrientation, requestScreenWidth, requestScreenHeight);
			dialog.setAdWebViewLoadedListener(new FsLoadedListener(this));
			dialog.setAdOnTouchListener(new FsTouchListener(this));
			dialog.setAdTrackListener(mAdFsTrackListener);
			dialog.setOnActionListener(mOnActionListener);
			dialog.setAdWebOldSdkListener(new FsWebSdkListener(this));
			dialog.setAdFsLaunchListener(mAdFsLaunchListener);		
			dialog.SetBrowserShareListener(onLandingPageListener);
			if(mData != null){
				dialog.setMdata(mData);
			}
			dialog.show();
		}else{
			LogUtil.addErrorLog("context must instanceof Activity");
		}
		
	}

	protected void resume() {
		
	}

	protected void parse() {
		
	}

	@Override
	public void stop() {
		LogUtil.addLog("fs stop");
		if(dialog != null && dialog.isShowing()){
			dialog.stopTimer();
			dialog.dismiss();
		}
		super.stop();	
	}
	
	@Override
	public void start() {
		super.start();
	}




}
