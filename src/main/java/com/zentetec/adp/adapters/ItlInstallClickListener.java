package com.zentetec.adp.adapters;

import android.content.DialogInterface;

import com.zentetec.adview.MoneyWebView2;
import com.zentetec.util.MoneyUtilTool;

import java.util.List;

/**
 * "Download" button of the download prompt: starts the download and counts the click.
 */
final class ItlInstallClickListener implements DialogInterface.OnClickListener {
	private MoneyItlAdapter adapter;
	private String url;
	private List<String> browserList;

	ItlInstallClickListener(MoneyItlAdapter adapter, String url, List<String> browserList) {
		this.adapter = adapter;
		this.url = url;
		this.browserList = browserList;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MoneyUtilTool.startDownloadService(adapter.adData.getPromptInstall(), url, adapter.adData.getTitle(),
				adapter.activity, adapter.adData.getPkg(), adapter.adData.getIurl(), adapter.adData.getRurl(),
				adapter.adData.getDurl(), browserList);
		if (adapter.webView instanceof MoneyWebView2) {
			((MoneyWebView2) adapter.webView).nativeBridge.reportInstall(2);
		}
		if (!adapter.configCenter.getIsJsCount()) {
			adapter.sendInterstitialClickCount();
		}
	}
}
