package com.zentetec.ycm.android.ads.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs jobs one after another on a background thread and hands each result to its listener on the
 * main thread.
 */
public final class AdAsyncWorker {
	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public interface AsyncJob {
		Object run();
	}

	public interface AsyncJobListener {
		void CallBack(Object result);
	}

	public static void doAsyncJob(final AsyncJob job, final AsyncJobListener listener) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Object result = job.run();
				if (listener != null) {
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							listener.CallBack(result);
						}
					});
				}
			}
		});
	}
}
