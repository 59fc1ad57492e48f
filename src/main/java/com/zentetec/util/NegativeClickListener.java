package com.zentetec.util;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
