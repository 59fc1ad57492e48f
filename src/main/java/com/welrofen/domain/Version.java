package com.welrofen.domain;

/**
 * The server's answer to an update check.
 */
public class Version {
	private String updateContent;
	private String downloadUrl;

	public String getUpdateContent() {
		return updateContent;
	}

	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
