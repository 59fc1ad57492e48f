/*
 * Confirms the JsResult passed in from AdWebChromeClient when the alert's button is clicked, which
 * releases the page's blocked alert() call.
 */
package com.zentetec.ycm.android.ads.views;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertClickListener implements DialogInterface.OnClickListener {
	private JsResult result = null;
	JsAlertClickListener(AdWebChromeClient chromeClient,JsResult result){
		this.result = result;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}

}
