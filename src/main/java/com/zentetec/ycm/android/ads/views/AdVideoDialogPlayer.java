package com.zentetec.ycm.android.ads.views;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zentetec.ycm.android.ads.base.AdMaterial;
import com.zentetec.ycm.android.ads.util.LogUtil;
import com.zentetec.ycm.android.ads.util.Utils;

/**
 * Plays the video of a material (its cPath: a file or a url) full screen, with a loading view until
 * it starts and a close button. It closes when the video ends or fails.
 */
public class AdVideoDialogPlayer extends BaseDialog {
	MediaPlayer mediaPlayer;
	int mSeek;
	View cacheView;
	int lastOrientation;
	SurfaceView surfaceView;
	ImageView closeButton;
	private VideoOrientationListener orientationListener;

	public AdVideoDialogPlayer(Context context, AdMaterial material) {
		super(context, material);
		lastOrientation = context.getResources().getConfiguration().orientation;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawableResource(android.R.color.black);
		FrameLayout layout = new FrameLayout(mContext);
		surfaceView = new SurfaceView(mContext);
		surfaceView.getHolder().addCallback(new PlayerSurfaceCallback(this));
		layout.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		cacheView = new ProgressBar(mContext);
		layout.addView(cacheView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		closeButton = new ImageView(mContext);
		closeButton.setImageBitmap(Utils.loadAssetsBitmap(mContext, "ycm_mraid_close.png"));
		closeButton.setOnClickListener(new DialogDismissClickListener(this));
		layout.addView(closeButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		setContentView(layout);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
		mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
		mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
		mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener(this));
		orientationListener = new VideoOrientationListener(this, mContext);
		orientationListener.enable();
	}

	/** Starts the video on the surface; mSeek, if set, is where VideoPreparedListener goes on from. */
	void play(SurfaceHolder holder) {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(mAdMaterial.getcPath());
			mediaPlayer.setDisplay(holder);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			LogUtil.addErrorLog("video play: " + e.getMessage());
			dismiss();
		}
	}

	/** Fits the video into the screen of the new orientation, keeping its proportions. */
	void onOrientationChange(int orientation) {
		if (mediaPlayer == null || mediaPlayer.getVideoWidth() == 0 || mediaPlayer.getVideoHeight() == 0) {
			return;
		}
		int sw = mContext.getResources().getDisplayMetrics().widthPixels;
		int sh = mContext.getResources().getDisplayMetrics().heightPixels;
		int vw = mediaPlayer.getVideoWidth();
		int vh = mediaPlayer.getVideoHeight();
		ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
		if (sw * vh > sh * vw) {
			lp.width = sh * vw / vh;
			lp.height = sh;
		} else {
			lp.width = sw;
			lp.height = sw * vh / vw;
		}
		surfaceView.setLayoutParams(lp);
	}

	@Override
	public void dismiss() {
		if (orientationListener != null) {
			orientationListener.disable();
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (mContext instanceof Activity) {
			((Activity) mContext).setRequestedOrientation(mContextOrientation);
		}
		super.dismiss();
	}
}
