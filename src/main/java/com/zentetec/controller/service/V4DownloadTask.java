package com.zentetec.controller.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.util.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file with a progress notification built by the support library's
 * NotificationCompat.Builder (called by reflection), then tells UpdateService's handler that the
 * download is finished (what 0) or failed (what 1, arg2 1).
 */
final class V4DownloadTask implements Runnable {
	private UpdateService service;
	private long startTime;
	private long trueDownloadedSize;
	private Class<?> builderClass;
	private Object builder;
	private File downloadDirFile;
	private DownloadInfo info;

	V4DownloadTask(UpdateService service, int downLoadNum, long startTime, int trueDownloadedSize,
			int falseDownloadedSize, int promptInstall, Class<?> builderClass, Object builder,
			PendingIntent contentIntent, int notifyId, File tempFile, File downloadDirFile,
			String path, String displayName, String downloadUrl, String reportUrl,
			String installUrl, String pkg) {
		this.service = service;
		this.startTime = startTime == 0 ? System.currentTimeMillis() : startTime;
		this.trueDownloadedSize = trueDownloadedSize;
		this.builderClass = builderClass;
		this.builder = builder;
		this.downloadDirFile = downloadDirFile;
		info = new DownloadInfo(tempFile, path, displayName, notifyId, promptInstall, downloadUrl,
				reportUrl, installUrl, pkg);
	}

	@Override
	public final void run() {
		Message msg = service.handler.obtainMessage(0, info);
		try {
			downloadDirFile.mkdirs();
			String url = service.getRealUrl(info.getFileKey());
			if (url == null) {
				throw new IOException("no download url");
			}
			notifyProgress(0, "");
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(30000);
			long done = trueDownloadedSize;
			if (done > 0) {
				connection.setRequestProperty("RANGE", "bytes=" + done + "-");
			}
			if (connection.getResponseCode() / 100 != 2) {
				throw new IOException("download response " + connection.getResponseCode());
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
				done = 0;
			}
			long total = done + connection.getContentLength();
			InputStream in = connection.getInputStream();
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(info.tempFile, done > 0);
				byte[] buffer = new byte[10240];
				int progress = 0;
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
					done += n;
					if (total > 0 && done * 100 / total >= progress + 10) {
						progress = (int) (done * 100 / total);
						long elapsed = System.currentTimeMillis() - startTime;
						notifyProgress(progress, UpdateService.formatTime((int) (elapsed * (total - done) / done)));
					}
				}
			} finally {
				if (out != null) {
					out.close();
				}
				in.close();
				connection.disconnect();
			}
			if (!TextUtils.isEmpty(info.getDownloadUrl())) {
				new MoneyNetWorkHelper().getStatusCodeByGetType(info.getDownloadUrl());
			}
		} catch (Exception e) {
			L.e("DemoAds SDK", "V4DownloadTask download failed", e);
			msg.what = 1;
			msg.arg2 = 1;
			Bundle data = new Bundle();
			data.putString("faild", "\"" + info.displayName + "\"下载失败");
			msg.setData(data);
		}
		service.handler.sendMessage(msg);
	}

	/** Shows the download's progress (percent) and the time left in its notification. */
	private void notifyProgress(int progress, String timeLeft) throws Exception {
		builderClass.getMethod("setContentTitle", CharSequence.class).invoke(builder, "\"" + info.displayName + "\"正在下载");
		builderClass.getMethod("setContentText", CharSequence.class).invoke(builder, progress + "%  " + timeLeft);
		builderClass.getMethod("setProgress", int.class, int.class, boolean.class).invoke(builder, 100, progress, false);
		service.notificationManager.notify(info.notifyId, (Notification) builderClass.getMethod("build").invoke(builder));
	}
}
