package com.zentetec.adp.adapters;

import android.content.DialogInterface;

/**
 * 取消下载提示（对话框按钮监听器）
 * 
 * DownloadCancelListener.java
 * 
 */
final class DownloadCancelListener implements DialogInterface.OnClickListener {
	
	DownloadCancelListener(MoneyS2sAdapter adapter) {

	}

	DownloadCancelListener(MoneyItlAdapter adapter) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The adapter is ignored; canceling starts no download and counts nothing.
		dialog.cancel();
	}
}
