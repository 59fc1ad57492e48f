package com.zentetec.ycm.android.ads.views;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentetec.ycm.android.ads.base.AdMaterial;
import com.zentetec.ycm.android.ads.base.RecordThread;
import com.zentetec.ycm.android.ads.conListener.AdFsLaunchListener;
import com.zentetec.ycm.android.ads.conListener.AdFsTrackListener;
import com.zentetec.ycm.android.ads.conListener.AdOnTouchListener;
import com.zentetec.ycm.android.ads.conListener.AdWebViewLoadedListener;
import com.zentetec.ycm.android.ads.util.Utils;

/**
 * Full-screen ad dialog. The ad html fills the screen; once the page has loaded a countdown of
 * mNumber seconds runs in the corner, and the dialog closes when it ends. Tapping the countdown
 * closes the ad early.
 */
public class FsDialog extends BaseDialog {
	AdFsTrackListener mTrackListener;
	AdOnTouchListener mAdOnTouchListener;
	AdWebViewLoadedListener mAdWebLoadedListener;
	private AdFsLaunchListener mAdFsLaunchListener;
	FsCountdownTimer countDowntimer;
	int mNumber = 5;
	TextView mTxtTimer;
	private RecordThread recordThread;

	public FsDialog(Context context, AdMaterial adMaterial) {
		super(context, adMaterial);
		mWebView = new AdWebView(context);
	}

	/** Seconds the ad stays. */
	public void setTimeNumber(int number) {
		mNumber = number;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawableResource(android.R.color.black);
		// 2 landscape, 1 portrait: the orientation the ad was requested for
		if (mContext instanceof Activity && Utils.isUserAllowOrientation(mContext) && mRequestOrientation > 0) {
			((Activity) mContext).setRequestedOrientation(mRequestOrientation == 2
					? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		RelativeLayout layout = new RelativeLayout(mContext);
		mWebView.setWebViewClient(new FsWebViewClient(this));
		mWebView.setOnTouchListener(new FsTouchListener(this));
		if (mAdMaterial.isTrans()) {
			mWebView.setBackgroundColor(Color.TRANSPARENT);
		}
		layout.addView(mWebView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mTxtTimer = new TextView(mContext);
		mTxtTimer.setTextColor(Color.WHITE);
		mTxtTimer.setBackgroundColor(0x80000000);
		mTxtTimer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTrackListener != null) {
					mTrackListener.onFsCustomClose();
				}
				dismiss();
			}
		});
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layout.addView(mTxtTimer, lp);
		setContentView(layout);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		countDowntimer = new FsCountdownTimer(this, mNumber * 1000L, 1000);
		mWebView.loadDataWithBaseURL(null, mAdMaterial.getcHtmlData(), "text/html", "utf-8", null);
	}

	public void setAdTrackListener(AdFsTrackListener listener) {
		mTrackListener = listener;
	}

	public void setAdOnTouchListener(AdOnTouchListener listener) {
		mAdOnTouchListener = listener;
	}

	public void setAdWebViewLoadedListener(AdWebViewLoadedListener listener) {
		mAdWebLoadedListener = listener;
	}

	public void setAdFsLaunchListener(AdFsLaunchListener listener) {
		mAdFsLaunchListener = listener;
	}

	/** Holds the countdown while the landing page is open. */
	public void parseTimer() {
		if (countDowntimer != null) {
			countDowntimer.pause();
		}
	}

	public void resumeTimer() {
		if (countDowntimer != null) {
			countDowntimer.resume();
		}
	}

	public void stopTimer() {
		if (countDowntimer != null) {
			countDowntimer.cancel();
		}
	}

	public void startblow() {
		if (recordThread == null) {
			recordThread = new RecordThread(new FsRecordHandler(this));
		}
		recordThread.startBlow();
	}

	public void endblow() {
		if (recordThread != null) {
			recordThread.stopBlow();
			recordThread = null;
		}
	}

	@Override
	public void dismiss() {
		stopTimer();
		endblow();
		if (mWebView != null) {
			mWebView.destroy();
			mWebView = null;
		}
		if (mContext instanceof Activity) {
			((Activity) mContext).setRequestedOrientation(mContextOrientation);
		}
		if (mAdFsLaunchListener != null) {
			mAdFsLaunchListener.fsFinish();
		}
		super.dismiss();
	}
}
