package com.zentetec.adp.adapters;

import android.content.DialogInterface;

/**
 * "Cancel" button of the download prompt: closes the prompt, starts nothing and counts nothing.
 */
final class ItlCancelClickListener implements DialogInterface.OnClickListener {

	ItlCancelClickListener(MoneyItlAdapter adapter) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
