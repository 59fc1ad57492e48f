/*
 * Polls the active network until it is available, then calls the callback once and ends.
 */
package com.zentetec.natives.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zentetec.util.L;

final class NetworkCheckTask implements Runnable {

	private Context context;
	private NetworkCallback callback;

	public NetworkCheckTask(
			NetworkMonitor networkMonitor, Context mContext,
			NetworkCallback mAdsListener) {
		this.context = mContext;
		this.callback = mAdsListener;
	}

	@Override
	public final void run() {
		boolean isRun = true;
		while (isRun) {
			try {
				boolean networkResult = false;
				// A null context counts as no network, so the task keeps waiting.
				if (context != null) {
					ConnectivityManager manager = (ConnectivityManager) context
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
					if (activeNetworkInfo != null) {
						networkResult = activeNetworkInfo.isAvailable();
					}
				}
				L.v("Example Kit", "networkResult is " + networkResult);
				if (networkResult) {
					// This call runs on the monitor's executor thread, not on the caller's thread.
					callback.onNetworkAvailable();
					isRun = false;
				} else {
					// retry once a minute until the network is back
					Thread.sleep(60000);
					isRun = true;
				}
			} catch (Exception e) {
				L.e("Example Kit", "JudgeNetworkRunnable error", e);
				break;
			}
		}
	}
}
