package com.zentetec.ycm.android.ads.views;

/**
 * Size and close behaviour of an ad dialog: whether the ad draws its own close, and what closing
 * runs.
 */
final class DialogOptions {
	Boolean customClose;
	Integer width;
	Integer height;
	Runnable dismissRunnable;
}
