package com.zentetec.controller.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Message;
import android.text.TextUtils;

import com.zentetec.controller.MoneyNetWorkHelper;

import java.io.File;

/**
 * Downloads a file through UpdateService.downloadFile with a plain notification; a failure is
 * reported (and retried) by downloadFile itself, a finished download here.
 */
final class DownloadTask implements Runnable {
	private UpdateService service;
	private int downLoadNum;
	private int progress;
	private long totalSize;
	private long falseDownloadedSize;
	private long trueDownloadedSize;
	private boolean isNoticeWait;
	private Notification notification;
	private PendingIntent contentIntent;
	private File downloadDirFile;
	private DownloadInfo info;

	DownloadTask(UpdateService service, int downLoadNum, int progress, long totalSize,
			long falseDownloadedSize, long trueDownloadedSize, boolean isNoticeWait,
			int promptInstall, Notification notification, PendingIntent contentIntent,
			int notifyId, File tempFile, File downloadDirFile, String path,
			String displayName, String downloadUrl, String reportUrl, String installUrl, String pkg) {
		this.service = service;
		this.downLoadNum = downLoadNum;
		this.progress = progress;
		this.totalSize = totalSize;
		this.falseDownloadedSize = falseDownloadedSize;
		this.trueDownloadedSize = trueDownloadedSize;
		this.isNoticeWait = isNoticeWait;
		this.notification = notification;
		this.contentIntent = contentIntent;
		this.downloadDirFile = downloadDirFile;
		info = new DownloadInfo(tempFile, path, displayName, notifyId, promptInstall, downloadUrl,
				reportUrl, installUrl, pkg);
	}

	@Override
	public final void run() {
		downloadDirFile.mkdirs();
		Message msg = service.handler.obtainMessage(0, info);
		String url = service.getRealUrl(info.getFileKey());
		if (url == null) {
			url = info.getFileKey();
		}
		if (service.downloadFile(downLoadNum, progress, msg, totalSize, falseDownloadedSize,
				trueDownloadedSize, isNoticeWait, url, info.tempFile, notification,
				info.notifyId, contentIntent, info.displayName) > 0) {
			if (!TextUtils.isEmpty(info.getDownloadUrl())) {
				new MoneyNetWorkHelper().getStatusCodeByGetType(info.getDownloadUrl());
			}
			service.handler.sendMessage(msg);
		}
	}
}
