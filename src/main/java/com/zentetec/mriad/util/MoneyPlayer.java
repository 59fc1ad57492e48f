package com.zentetec.mriad.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zentetec.mriad.controller.MoneyController;

/**
 * Plays the video or audio file a rich-media ad asks for, as its properties say, and tells its
 * listener when it is prepared, done or has failed.
 */
public class MoneyPlayer extends VideoView implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	private MoneyController.PlayerProperties properties;
	private String url;
	private MoneyPlayerListener listener;

	public MoneyPlayer(Context context) {
		super(context);
	}

	public void setPlayData(MoneyController.PlayerProperties properties, String url) {
		this.properties = properties;
		this.url = url;
	}

	public void setListener(MoneyPlayerListener listener) {
		this.listener = listener;
	}

	public void playAudio() {
		play();
	}

	public void playVideo() {
		if (properties.showControls) {
			setMediaController(new MediaController(getContext()));
		}
		play();
	}

	private void play() {
		setOnPreparedListener(this);
		setOnCompletionListener(this);
		setOnErrorListener(this);
		setVideoURI(Uri.parse(url.trim()));
		if (properties.autoPlay) {
			start();
		}
	}

	/** Stops playing and takes the player out of its layout. */
	public void releasePlayer() {
		stopPlayback();
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (listener != null) {
			listener.onPrepared();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (properties.loop) {
			start();
			return;
		}
		if (properties.stopOnExit) {
			releasePlayer();
		}
		if (listener != null) {
			listener.onComplete();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		releasePlayer();
		if (listener != null) {
			listener.onError();
		}
		return true;
	}
}
