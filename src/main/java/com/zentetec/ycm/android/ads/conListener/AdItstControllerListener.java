/*
 * Callbacks that report receipt, failure, display, click and close of an Itst ad.
 */
package com.zentetec.ycm.android.ads.conListener;

public interface AdItstControllerListener {
	void onReceivedItstAd();
	void onFailedToReceiveItstAd();
	void onDisplayItst();
	void onClickItst();
	void onCloseItst();
}
