/*
 * Controls an interstitial ad: construction installs a run task, a material handler, a tracking
 * listener and a landing-page listener into the base controller's fields. showItst builds an
 * ItstDialog from the received material and connects every dialog callback back to this
 * controller. onClickItst opens a clicked URL either in the system browser or in MoneyWebView.
 * showItst needs mAdMateriadl to be set and an Activity context that is not finishing; otherwise
 * it only logs. Each successful landing-page open reports through mAdItstTrackListener.
 */
package com.zentetec.ycm.android.ads.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zentetec.adview.MoneyWebView;
import com.zentetec.ycm.android.ads.base.AdMaterial;
import com.zentetec.ycm.android.ads.conListener.AdItstControllerListener;
import com.zentetec.ycm.android.ads.conListener.AdItstTrackListener;
import com.zentetec.ycm.android.ads.listener.OnLandingPageListener;
import com.zentetec.ycm.android.ads.util.LogUtil;
import com.zentetec.ycm.android.ads.views.ItstDialog;

/**
 * 插屏广告控制器
 * 
 */
public class AdItstController extends AdBaseController {

	/**
	 * 插屏Dialog
	 */
	ItstDialog dialog;
	/**
	 * 广告数据上报监听器
	 */
	protected AdItstTrackListener mAdItstTrackListener;
	/**
	 * 落地页监听器
	 */
	OnLandingPageListener onLandingPageListener;
	/**
	 * 广告素材
	 */
	AdMaterial mAdMateriadl;
	/**
	 * 插屏广告状态监听器
	 */
	AdItstControllerListener mControllerListener;
	
	/**
	 * 构造函数
	 * @param context 触发插屏广告的Act
	 * @param publisherId  发布者Id
	 */
	public AdItstController(Context context, String publisherId) {
		super(context, publisherId);
		initItst();
		
	}
	 
	/**
	 * 初始化插屏广告
	 */
	private void initItst(){
		// Order matters here: the task must exist before mRunThread is given it.
		mRunContent = new ItstRunnable(this);
		mRunThread.setRunContent(mRunContent);
		mConHandler = new ItstMaterialHandler(this, (byte) 0);
		mAdItstTrackListener = new ItstTrackListener(this);
		// 103 is the type value this controller hands to its landing-page and action listeners;
		// the video controller passes 104 instead.
		onLandingPageListener = new BaseLandingPageListener(this, 103);
	
	}


	/**
	 * 插屏广告点击事件：广告数据要求使用系统浏览器时打开系统浏览器，否则打开MoneyWebView；出错时退回系统浏览器
	 * @param targetUrl  点击的URL
	 */
	final void onClickItst(String targetUrl) {
		// targetUrl must be non-null, since length() runs outside the try; an empty URL or a null
		// context does nothing.
		if (targetUrl.length() > 0 && mContext != null) {
			try {
				// A null mData or mAdMateriadl throws inside this try, so the catch below still
				// tries the system browser.
				if (mData.isOpenSys()) { 
					Intent webIntent = new Intent();
					webIntent.setAction(Intent.ACTION_VIEW);
					webIntent.setData(Uri.parse(targetUrl));
					mContext.startActivity(webIntent);
					if (null != mAdItstTrackListener) {
						mAdItstTrackListener.onItstOpenLandingPage();
					}
				} else {
					// These static setters hand MoneyWebView its listener and ad data before the
					// activity is started.
					MoneyWebView.setLandingPageListener(onLandingPageListener);
					MoneyWebView.setAdEntity(mData);
					Uri.parse(targetUrl);
					Intent intent = new Intent();
					intent.putExtra("isaXdXcXhXiXnXa", true);
					// FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
					// Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle bundle = new Bundle();
					bundle.putString("browserurl", targetUrl);
					// istransparent is read from the material, so this branch needs mAdMateriadl
					// to be set.
					bundle.putBoolean("istransparent", mAdMateriadl.isTrans());
					if (mDownloadTrack != null) {
						bundle.putString("downloadtrack", mDownloadTrack);
					}
					intent.putExtras(bundle);
					intent.setClass(mContext, MoneyWebView.class);
					mContext.startActivity(intent);
					if (null != mAdItstTrackListener) {
						mAdItstTrackListener.onItstOpenLandingPage();
					}
				}

			} catch (Exception e) {
				LogUtil
						.addErrorLog("itst onClick targetUrl is error "
								+ " or AdBrowserView is not in AdBrowserView");
				// Fallback for any failure above, including a failed MoneyWebView start: one more
				// try with an ACTION_VIEW intent. If that also throws, the click is only logged.
				try {
					Intent webIntent = new Intent();
					webIntent.setAction(Intent.ACTION_VIEW);
					webIntent.setData(Uri.parse(targetUrl));
					mContext.startActivity(webIntent);
					if (null != mAdItstTrackListener) {
						mAdItstTrackListener.onItstOpenLandingPage();
					}
				} catch (Exception ex) {
					LogUtil.addErrorLog("itst onClick targetUrl can not be opened");
				}

			}
		}
	}
	
	/**
	 * 重置广告数据
	 */
	private void resetData(){
		mData = null;
	}
	
	/**
	 * 设置广告状态监听器
	 * @param mControllerListener
	 */
	public void setAdItstControllerListener(AdItstControllerListener mControllerListener){
		this.mControllerListener = mControllerListener;
	}


	/**
	 * Builds a fresh ItstDialog on each call, replacing the earlier dialog reference, and shows
	 * it. Display tracking fires later from ItstLoadedListener, when the web content finishes
	 * loading.
	 */
	public void showItst() {
		if(mContext instanceof Activity){
			if(!((Activity)mContext).isFinishing()){
		
				if(mAdMateriadl == null){
					LogUtil.addErrorLog("itst ad is not received");
					return;
				}
				dialog = new ItstDialog(mContext, mAdMateriadl);
				dialog.setAdDownloadTrack(mDownloadTrack);
				dialog.setRequestOrientation(requestScreenOrientation,requestScreenWidth,requestScreenHeight);
				dialog.setAdTrackListener(mAdItstTrackListener);
				dialog.setOnActionListener(new ItstActionListener(this , 103));
				dialog.setAdOnTouchListener(new ItstTouchListener(this));
				dialog.setAdWebViewLoadedListener(new ItstLoadedListener(this));
				dialog.setAdWebOldSdkListener(new WebOldSdkBridge(this));
				dialog.setAdItstLaunchListener(new ItstLaunchListener(this));
				dialog.SetBrowserShareListener(onLandingPageListener);
				// mData is optional here; the dialog gets it only when present.
				if(mData != null){
					dialog.setMdata(mData);
				}
		
				dialog.show();
			}else{
				LogUtil.addErrorLog("context instanceof Activity is finishing");
			}

		}else{
			LogUtil.addErrorLog("context must instanceof Activity");
		}
	}

}
