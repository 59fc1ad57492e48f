package com.zentetec.adp.adapters;

import android.content.DialogInterface;

import com.zentetec.util.MoneyUtilTool;

/**
 * Positive button of the download confirmation: downloads the ad's app and counts the click.
 */
final class DownloadConfirmClickListener implements DialogInterface.OnClickListener {
	private FXrXaXcXtXaXlAdapter adapter;

	DownloadConfirmClickListener(FXrXaXcXtXaXlAdClickWebViewClient client) {
		this.adapter = client.adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MoneyUtilTool.startDownloadService(0, adapter.adContent.getAdclickurl2(), adapter.adContent.getAdtitle(),
				adapter.activity, null, null, null, null, null);
		adapter.reportClick();
	}
}
