package com.zentetec.controller.service;

import java.io.File;

/**
 * One download of UpdateService: its file, its link and the tracking links handed on with it.
 */
final class DownloadInfo {
	/** The file being written until the download ends; then it loses its ".temp". */
	File tempFile;
	String displayName;
	int notifyId;
	private String fileKey;
	private int status;
	private String downloadUrl;
	private String reportUrl;
	private String installUrl;
	private String packageName;

	DownloadInfo(File tempFile, String fileKey, String displayName, int notifyId, int status,
			String downloadUrl, String reportUrl, String installUrl, String packageName) {
		this.tempFile = tempFile;
		this.fileKey = fileKey;
		this.displayName = displayName;
		this.notifyId = notifyId;
		this.status = status;
		this.downloadUrl = downloadUrl;
		this.reportUrl = reportUrl;
		this.installUrl = installUrl;
		this.packageName = packageName;
	}

	/** The download link. */
	String getFileKey() {
		return fileKey;
	}

	/** How the finished file is installed (promptInstall: 1 ask first, 2 at once). */
	int getStatus() {
		return status;
	}

	/** Requested once the file is downloaded. */
	String getDownloadUrl() {
		return downloadUrl;
	}

	/** Requested once the app is run. */
	String getReportUrl() {
		return reportUrl;
	}

	/** Requested once the app is installed. */
	String getInstallUrl() {
		return installUrl;
	}

	String getPackageName() {
		return packageName;
	}
}
