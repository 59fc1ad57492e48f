package com.zentetec.adview;

import java.io.File;

/**
 * Saves the landing page's video to its local path, so the next showing plays the local copy.
 */
final class VideoDownloadThread implements Runnable {

	private MoneyWebView webView;
	private String videoUrl;
	private String videoPath;

	VideoDownloadThread(MoneyWebView webView, String videoUrl, String videoPath) {
		this.webView = webView;
		this.videoUrl = videoUrl;
		this.videoPath = videoPath;
	}

	@Override
	public final void run() {
		// A failed download leaves no partial file that would later be taken for the video.
		if (!MoneyWebView.downloadFile(videoUrl, videoPath)) {
			new File(videoPath).delete();
		}
	}
}
