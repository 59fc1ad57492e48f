package com.zentetec.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zentetec.model.obj.AppUpdateInfo;

/**
 * Shows what the update check found, on the main thread: to the host's listener when it set one,
 * else as a dialog whose confirm button downloads the new version (what 0), or a toast when a
 * check by hand found none (what 1).
 */
final class UpdateHandler extends Handler implements DialogInterface.OnClickListener {
	private MoneyAppUpdateRemind remind;
	private AppUpdateInfo info;

	UpdateHandler(MoneyAppUpdateRemind remind) {
		this.remind = remind;
	}

	@Override
	public final void handleMessage(Message msg) {
		AppUpdateInfo info = (AppUpdateInfo) msg.obj;
		if (remind.updateListener != null) {
			remind.updateListener.onAppUpdateRemindReturnedInfo(info);
		} else if (info == null) {
			Toast.makeText(remind.activity, "已是最新版本", Toast.LENGTH_SHORT).show();
		} else if (!remind.activity.isFinishing()) {
			this.info = info;
			new AlertDialog.Builder(remind.activity)
					.setTitle(info.appName + " " + info.version)
					.setMessage(info.description)
					.setPositiveButton("更新", this)
					.setNegativeButton("取消", new NegativeClickListener())
					.show();
		}
	}

	/** The dialog's confirm button: downloads the new version. */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MoneyUtilTool.startDownloadService(1, info.download_url, info.appName, remind.activity,
				null, null, null, null, null);
	}
}
