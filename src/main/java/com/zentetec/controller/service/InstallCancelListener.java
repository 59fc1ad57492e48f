package com.zentetec.controller.service;

import android.content.DialogInterface;

final class InstallCancelListener implements DialogInterface.OnClickListener {
	InstallCancelListener(UpdateService service) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
