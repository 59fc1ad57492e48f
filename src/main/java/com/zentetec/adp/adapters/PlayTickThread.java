/*
 * Background thread that, while the adapter's video is marked started and playing, sends message 1
 * to the adapter's main handler about once a second.
 */
package com.zentetec.adp.adapters;

import android.os.Message;

public final class PlayTickThread extends Thread {

	private PublicCustomInterstitialAdapter adapter;

	public PlayTickThread(PublicCustomInterstitialAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		// Any exception, such as one thrown while the video view is null, ends the thread without
		// a message.
		try {
			// Posts a tick to the main handler once a second while the video plays
			while (adapter.videoStarted) {
				// While a resume is pending or the video is not playing, no tick is sent and the
				// loop checks again at once.
				if (adapter.pendingResume || !adapter.videoView.isPlaying()) {
					continue;
				}
				try {
					Message localMessage = new Message();
					localMessage.what = 1;
					adapter.mainHandler.sendMessage(localMessage);
					// The sleep follows each message; an interrupt is printed and the loop goes
					// on.
					Thread.sleep(1000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception localException1) {
		}
	}
}
