package com.zentetec.adview;

/**
 * Ticks once a second while the landing page's video plays and shows the time left above it.
 */
final class ProgressThread extends Thread {

	private MoneyWebView webView;

	ProgressThread(MoneyWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void run() {
		while (webView.videoStarted) {
			webView.mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (webView.videoView != null && webView.videoTitleView != null) {
						int left = (webView.videoView.getDuration() - webView.videoView.getCurrentPosition()) / 1000;
						webView.videoTitleView.setText("\u5269\u4f59\u65f6\u95f4" + left + "S");
					}
				}
			});
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
