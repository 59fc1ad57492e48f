/*
 * On cancel, this marks the host as no longer cancellable and tells any set adapter the
 * interstitial closed, passing false. It then resets cancelCount to zero.
 */
package com.zentetec.adview;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

	private AdConfigDialog host;

	DialogCancelListener(AdConfigDialog dialog) {
		host = dialog;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (host.cancelEnabled) {
			host.cancelEnabled = false;
		}

		if (host.adapter != null) {
			host.adapter.sendInterstitialCloseed(false);
		}

		host.cancelCount = 0;
	}

}
