/*
 * Single callback fired when an ad web view finishes loading; it is set on AdContentView and
 * FsDialog.
 */
package com.zentetec.ycm.android.ads.conListener;

public interface AdWebViewLoadedListener {
	void onWebViewLoadFinished();
}
