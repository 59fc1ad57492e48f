package com.zentetec.ycm.android.ads.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.zentetec.ycm.android.ads.base.AdMaterial;
import com.zentetec.ycm.android.ads.conListener.AdOnTouchListener;
import com.zentetec.ycm.android.ads.conListener.AdVideoLaunchListener;
import com.zentetec.ycm.android.ads.conListener.AdVideoTrackListener;

/**
 * The video ad: the player with the ad's tracking and listeners. Touching the video is a click; the
 * close button is a custom close; start, end and failure are reported, and every close finishes
 * the ad.
 */
public class VideoDialog extends AdVideoDialogPlayer {
	AdVideoTrackListener mTrackListener;
	AdOnTouchListener mAdOnTouchListener;
	private AdVideoLaunchListener mAdLaunchListener;

	public VideoDialog(Context context, AdMaterial material) {
		super(context, material);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		closeButton.setOnClickListener(new VideoCloseClickListener(this));
		surfaceView.setOnTouchListener(new VideoTouchListener(this));
		final VideoPreparedListener prepared = new VideoPreparedListener(this);
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				boolean first = mSeek == 0;
				prepared.onPrepared(mp);
				if (first && mp.isPlaying()) {
					if (mTrackListener != null) {
						mTrackListener.onVideoStart();
					}
					if (mAdLaunchListener != null) {
						mAdLaunchListener.videoPlay();
					}
				}
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (mTrackListener != null) {
					mTrackListener.onVideoEnd();
				}
				dismiss();
			}
		});
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				if (mAdLaunchListener != null) {
					mAdLaunchListener.videoFailedToPlay();
				}
				dismiss();
				return true;
			}
		});
	}

	public void setAdTrackListener(AdVideoTrackListener listener) {
		mTrackListener = listener;
	}

	public void setAdOnTouchListener(AdOnTouchListener listener) {
		mAdOnTouchListener = listener;
	}

	public void setAdVideoLaunchListener(AdVideoLaunchListener listener) {
		mAdLaunchListener = listener;
	}

	/** Pauses while the landing page is open. */
	public void parseVideo() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mSeek = mediaPlayer.getCurrentPosition();
			mediaPlayer.pause();
		}
	}

	public void resumeVideo() {
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
		}
	}

	/** Stops playback before the dialog is dismissed. */
	public void stopTimer() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (mAdLaunchListener != null) {
			mAdLaunchListener.videoFinish();
		}
	}
}
