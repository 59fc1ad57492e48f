package com.zentetec.controller.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.zentetec.util.MoneyUtil;

import java.io.File;

/**
 * Ends UpdateService's downloads on the main thread. what 0: the download finished; the file is
 * installed and CountService watches for the app's install and first run. what 1: it failed
 * (arg2 0: it is retried, 1: it is given up). what 2: an earlier download's file (obj) is
 * installed again.
 */
final class UpdateHandler extends Handler {
	private UpdateService service;

	UpdateHandler(UpdateService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 2) {
			service.installOrPrompt((File) msg.obj, 2);
			return;
		}
		DownloadInfo info = (DownloadInfo) msg.obj;
		if (msg.what == 1) {
			Toast.makeText(service, msg.getData().getString("faild"), Toast.LENGTH_SHORT).show();
			if (msg.arg2 == 1) {
				service.notificationManager.cancel(info.notifyId);
				MoneyUtil.downloadingUrls.remove(info.getFileKey());
			}
			return;
		}
		service.notificationManager.cancel(info.notifyId);
		File apkFile = new File(info.tempFile.getPath().replace(".temp", ""));
		info.tempFile.renameTo(apkFile);
		if (!TextUtils.isEmpty(info.getPackageName())
				&& (!TextUtils.isEmpty(info.getInstallUrl()) || !TextUtils.isEmpty(info.getReportUrl()))) {
			Intent intent = new Intent(service, CountService.class);
			intent.putExtra("pkg", info.getPackageName());
			intent.putExtra("iurl", info.getInstallUrl());
			intent.putExtra("rurl", info.getReportUrl());
			intent.putExtra("package_time", System.currentTimeMillis());
			service.startService(intent);
		}
		service.installOrPrompt(apkFile, info.getStatus());
	}
}
