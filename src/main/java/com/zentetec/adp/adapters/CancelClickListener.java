/*
 * Dialog button listener that only cancels the dialog; the constructor's web view client argument
 * is not stored.
 */
package com.zentetec.adp.adapters;

import android.content.DialogInterface;

final class CancelClickListener implements
			DialogInterface.OnClickListener {
	CancelClickListener(FXrXaXcXtXaXlAdClickWebViewClient assignHxtAdClickWebViewClient) {
	}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
	}
