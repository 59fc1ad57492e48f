package com.zentetec.controller.service;

import android.os.Environment;

import com.zentetec.util.MoneyUtilTool;

import java.io.File;

/**
 * Runs when a link that was already downloaded is asked for again: when its file is there, it is
 * installed again instead of downloaded once more.
 */
final class UpdateTask implements Runnable {
	private UpdateService service;
	private String path;

	UpdateTask(UpdateService service, String path) {
		this.service = service;
		this.path = path;
	}

	@Override
	public final void run() {
		File apkFile = new File(new File(Environment.getExternalStorageDirectory(), service.downloadDir),
				MoneyUtilTool.md5(path) + ".apk");
		if (apkFile.exists()) {
			service.handler.obtainMessage(2, apkFile).sendToTarget();
		}
	}
}
