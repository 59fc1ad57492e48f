package com.zentetec.controller.service;

import android.content.DialogInterface;

import java.io.File;

final class InstallConfirmListener implements DialogInterface.OnClickListener {
	private UpdateService service;
	private File file;

	InstallConfirmListener(UpdateService service, File file) {
		this.service = service;
		this.file = file;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		service.installApk(file);
	}
}
