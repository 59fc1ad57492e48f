package com.zentetec.ycm.android.ads.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.zentetec.ycm.android.ads.base.AdBitmap;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Shows an animated gif: the gif is drawn into frames (AdBitmap, 100 ms each) that a timer shows
 * in turn, looping.
 */
public class GifImageView extends ImageView {
	private final List<AdBitmap> frames = new ArrayList<AdBitmap>();
	private int index;
	private Timer timer;
	final Handler mGifMsgHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				showNextFrame();
			}
		}
	};

	public GifImageView(Context context) {
		super(context);
	}

	/** Decodes the gif and starts showing it; returns false when the stream holds no gif. */
	public boolean setGifStream(InputStream in) {
		stop();
		frames.clear();
		index = 0;
		Movie movie = Movie.decodeStream(new BufferedInputStream(in));
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			return false;
		}
		int duration = Math.max(movie.duration(), 1);
		for (int t = 0; t < duration; t += 100) {
			Bitmap frame = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
			movie.setTime(t);
			movie.draw(new Canvas(frame), 0, 0);
			frames.add(new AdBitmap(frame, 0, 0, 100));
		}
		timer = new Timer("GifImageView");
		showNextFrame();
		return true;
	}

	private void showNextFrame() {
		if (frames.isEmpty() || timer == null) {
			return;
		}
		AdBitmap frame = frames.get(index);
		setImageBitmap(frame.getBitmap());
		index = (index + 1) % frames.size();
		if (frames.size() > 1) {
			timer.schedule(new GifRefreshTask(this), frame.getDelay());
		}
	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		stop();
		super.onDetachedFromWindow();
	}
}
