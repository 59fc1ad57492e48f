package com.zentetec.ycm.android.ads.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zentetec.ycm.android.ads.base.AdEntity;
import com.zentetec.ycm.android.ads.base.AdMaterial;
import com.zentetec.ycm.android.ads.listener.AdWebOldSdkListener;
import com.zentetec.ycm.android.ads.listener.OnActionListener;
import com.zentetec.ycm.android.ads.listener.OnLandingPageListener;

/**
 * A dialog showing one ad material in an AdWebView, with what the ad dialogs share: the
 * requested orientation and size, the activity's own orientation to restore, and the web view's
 * listeners.
 */
public class BaseDialog extends Dialog {
	Context mContext;
	AdMaterial mAdMaterial;
	AdWebView mWebView;
	WindowManager.LayoutParams oldWinLayoutParam;
	int mContextOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
	DisplayMetrics mDisplay;
	int mRequestOrientation;
	int mRequestScreenWidth;
	int mRequestScreenHeight;
	int mScreenWidth;
	int mScreenHeight;

	public BaseDialog(Context context, AdMaterial adMaterial) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		mAdMaterial = adMaterial;
		if (context instanceof Activity) {
			mContextOrientation = ((Activity) context).getRequestedOrientation();
		}
	}

	public void setMdata(AdEntity data) {
		if (mWebView != null) {
			mWebView.setmData(data);
		}
	}

	public void setRequestOrientation(int orientation, int width, int height) {
		mRequestOrientation = orientation;
		mRequestScreenWidth = width;
		mRequestScreenHeight = height;
	}

	public void setAdDownloadTrack(String downloadTrack) {
		if (mWebView != null && downloadTrack != null) {
			mWebView.setmDownloadTrack(downloadTrack);
		}
	}

	public void setOnActionListener(OnActionListener listener) {
		if (mWebView != null) {
			mWebView.setOnActionListener(listener);
		}
	}

	public void setAdWebOldSdkListener(AdWebOldSdkListener listener) {
		if (mWebView != null) {
			mWebView.setAdWebOldSdkListener(listener);
		}
	}

	public void SetBrowserShareListener(OnLandingPageListener listener) {
		if (mWebView != null) {
			mWebView.SetBrowserShareListener(listener);
		}
	}

	public void openSensor() {
		if (mWebView != null) {
			mWebView.openSensor();
		}
	}

	public void closeSensor() {
		if (mWebView != null) {
			mWebView.closeSensor();
		}
	}

	public void onShareClicked() {
		if (mWebView != null) {
			mWebView.onShareClicked();
		}
	}

	public void loadSdkInfo() {
		if (mWebView != null) {
			mWebView.loadSdkInfo();
		}
	}

	public void loadSupportSensor() {
		if (mWebView != null) {
			mWebView.loadSupportSensor();
		}
	}
}
