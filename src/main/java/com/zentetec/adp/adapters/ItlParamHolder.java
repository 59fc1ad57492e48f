package com.zentetec.adp.adapters;

/**
 * The package name (pn) and dedup option (opt) read from an S2S answer.
 */
final class ItlParamHolder {
	private String pageUrl;
	private String pageTitle;

	ItlParamHolder(MoneyItlAdapter adapter) {
	}

	String getPageUrl() {
		return pageUrl;
	}

	void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	String getPageTitle() {
		return pageTitle;
	}

	void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}
}
