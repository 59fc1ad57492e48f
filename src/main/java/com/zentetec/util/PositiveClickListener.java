package com.zentetec.util;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
