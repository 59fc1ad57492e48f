package com.zentetec.ycm.android.ads.base;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread that can be paused and resumed. onTick gets the time left and
 * the percent of the whole time gone; onFinish runs once when the time is up.
 */
public abstract class AdCountdownTimer {
	private final long millisInFuture;
	private final long countDownInterval;
	private long stopTime;
	private long leftWhenPaused;
	private boolean running;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			long left = stopTime - SystemClock.elapsedRealtime();
			if (left <= 0) {
				running = false;
				onFinish();
				return;
			}
			onTick(left, (int) ((millisInFuture - left) * 100 / millisInFuture));
			handler.postDelayed(this, Math.min(left, countDownInterval));
		}
	};

	public AdCountdownTimer(long millisInFuture, long countDownInterval) {
		this.millisInFuture = millisInFuture;
		this.countDownInterval = countDownInterval;
	}

	public abstract void onTick(long millisUntilFinished, int percent);

	public abstract void onFinish();

	public final synchronized void start() {
		begin(millisInFuture);
	}

	public final synchronized void cancel() {
		running = false;
		leftWhenPaused = 0;
		handler.removeCallbacks(tick);
	}

	public final synchronized void pause() {
		if (running) {
			cancel();
			leftWhenPaused = stopTime - SystemClock.elapsedRealtime();
		}
	}

	public final synchronized void resume() {
		if (!running && leftWhenPaused > 0) {
			begin(leftWhenPaused);
			leftWhenPaused = 0;
		}
	}

	private void begin(long millis) {
		handler.removeCallbacks(tick);
		stopTime = SystemClock.elapsedRealtime() + millis;
		leftWhenPaused = 0;
		running = true;
		handler.post(tick);
	}
}
