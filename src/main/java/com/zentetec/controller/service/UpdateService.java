package com.zentetec.controller.service;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;
import com.zentetec.util.MoneyUtil;
import com.zentetec.util.MoneyUtilTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class UpdateService extends Service
{
	String downloadDir;
	String downloadStartText = "开始下载";

	private int notifyId = 0;

	NotificationManager notificationManager = null;

	Intent clickIntent = null;
	Intent lastIntent = null;
	int startCount = 0;
	Handler handler = new UpdateHandler(this);

	/**
	 * 将时间格式化为 时分秒，省略为零的时、分
	 */
	public static String formatTime(int second)
	{
		SimpleDateFormat formatter = new SimpleDateFormat("HH时mm分ss秒");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
		String result = formatter.format(second);
		if (result.startsWith("00时"))
		{
			result = result.replace("00时", "");
		}

		if (result.startsWith("00分"))
		{
			result = result.replace("00分", "");
		}
		return result;
	}

	/**
	 *  根据下载url地址获得  真实的下载url地址
	 */
	String getRealUrl(String urlStr)
	{
		String realUrl = urlStr;
		try
		{
			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setInstanceFollowRedirects(false);// 不自动跟随重定向
			conn.setConnectTimeout(6000);
			int code = conn.getResponseCode();
			L.v("DemoAds SDK", "getRealUrl responseCode " + code);
			if (code == 302)// 302重定向
			{
				realUrl = conn.getHeaderField("Location");
				if (TextUtils.isEmpty(realUrl))
				{
					L.w("DemoAds SDK", "updateService 302 getHeaderField is null");
					realUrl = null;
				} else
				{
					realUrl = getRealUrl(realUrl);
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			L.e("DemoAds SDK", "updateService getRealUrl  Exception ", e);
			realUrl = null;
		}
		return realUrl;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		try
		{
			downloadDir = String.format("DemoAds/%s/download/",
					GetUserInfo.getPackageName(this));
			if (intent != null)
			{

			} else
			{
				L.w("DemoAds SDK", "UpdateService intent == null,启动下载服务失败");
				return;
			}
			String path = intent.getStringExtra("mogo_link");
			String displayName = intent.getStringExtra("mogo_title");
			int progress = intent.getIntExtra("downloadCount", 0);

			int falseDownloadedsize = intent.getIntExtra(
					"v4_falsedownloadSize", 0);
			int truedownloadedSize = intent
					.getIntExtra("v4_truedownloadSize", 0);
			long startTime = intent.getLongExtra("v4_startTime", 0);

			long noV4_falseD_downloadedSize = intent.getLongExtra(
					"noV4_falseDownSize", 0);
			long noV4_trueD_downloadedSize = intent.getLongExtra(
					"noV4_trueDownSize", 0);
			long noV4_Totalsize = intent.getLongExtra("noV4_TotalSize", 0);
			boolean noV4_isNoticeWais = intent.getBooleanExtra(
					"noV4_isNoticeWait", false);

			if (TextUtils.isEmpty(displayName))
				displayName = "";

			if (MoneyUtil.downloadingUrls != null
					&& MoneyUtil.downloadingUrls.size() > 0)
			{
				if (MoneyUtil.downloadingUrls.contains(path))
				{

					Toast.makeText(this, displayName + "正在下载",
							Toast.LENGTH_SHORT).show();
					Thread thread = new Thread(new UpdateTask(this, path));
					thread.start();

					return;
				} else
				{
					MoneyUtil.downloadingUrls.add(path);
				}
			} else
			{
				MoneyUtil.downloadingUrls.add(path);
			}

			L.v("DemoAds SDK", "updateService path: " + path);
			this.startCount++;

			lastIntent = intent;
			File downloadDirFile = null;
			File apkFile = null;
			File tempFile = null;
			this.notifyId++;

			String downloadUrl = intent.getStringExtra("durl");
			String reportUrl = intent.getStringExtra("rurl");
			String installUrl = intent.getStringExtra("iurl");
			String pkg = intent.getStringExtra("pkg");

			try
			{
				if (Class.forName(
						"android.support.v4.app.NotificationCompat$Builder") != null)
				{
					supportV4 = true;
				}

				else
				{
					supportV4 = false;
				}
			} catch (Exception e)
			{
				supportV4 = false;
			}
			L.d("DemoAds SDK", "isSupportV4:   " + supportV4);
			int promptInstall = intent.getIntExtra("promptInstall", 0);
			L.d("DemoAds SDK", "updateservice promptInstall :" + promptInstall);
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState()))
			{
				downloadDirFile = new File(
						Environment.getExternalStorageDirectory(), downloadDir);

				apkFile = new File(downloadDirFile.getPath(),
						MoneyUtilTool.md5(path) + ".apk");

				if (apkFile.exists())
				{

					apkFile.delete();
				}
				tempFile = new File(downloadDirFile.getPath(),
						MoneyUtilTool.md5(path) + ".apk.temp");
			}

			Toast.makeText(this, displayName + downloadStartText,
					Toast.LENGTH_SHORT).show();
			notificationManager = (NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);
			if (!supportV4)
			{
				long when = System.currentTimeMillis();
				Notification notification = new Notification(
						android.R.drawable.stat_sys_download, "", when);

				clickIntent = new Intent(this, intent.getClass());
				PendingIntent contentIntent = PendingIntent.getActivity(this,
						0, clickIntent, PendingIntent.FLAG_IMMUTABLE);
				Thread thread = new Thread(new DownloadTask(this, 0, progress,
						noV4_Totalsize, noV4_falseD_downloadedSize,
						noV4_trueD_downloadedSize, noV4_isNoticeWais,
						promptInstall, notification, contentIntent,
						notifyId, tempFile, downloadDirFile, path,
						displayName, downloadUrl, reportUrl, installUrl, pkg));
				thread.start();
			} else
			{
				clickIntent = new Intent(this, intent.getClass());
				PendingIntent contentIntent = PendingIntent.getActivity(this,
						0, clickIntent, PendingIntent.FLAG_IMMUTABLE);
				try
				{

					Class<?> notificationBuilderClass = Class
							.forName("android.support.v4.app.NotificationCompat$Builder");
					Object notificationBuilder = null;
					if (notificationBuilderClass != null)
					{
						Constructor<?> builderConstructor = notificationBuilderClass
								.getDeclaredConstructor(Context.class);
						if (builderConstructor != null)
						{
							notificationBuilder = builderConstructor
									.newInstance(this);
						}
					}
					Method setContentIntent = notificationBuilderClass
							.getMethod("setContentIntent", PendingIntent.class);
					setContentIntent.invoke(notificationBuilder, contentIntent);
					Method setSmallIcon = notificationBuilderClass.getMethod(
							"setSmallIcon", int.class);
					setSmallIcon.invoke(notificationBuilder,
							android.R.drawable.stat_sys_download);
					Method build = notificationBuilderClass
							.getMethod("build");
					build.invoke(notificationBuilder);
					Thread thread = new Thread(new V4DownloadTask(this,
							0, startTime, truedownloadedSize,
							falseDownloadedsize, promptInstall,
							notificationBuilderClass, notificationBuilder,
							contentIntent, notifyId, tempFile,
							downloadDirFile, path, displayName, downloadUrl,
							reportUrl, installUrl, pkg));
					thread.start();
				} catch (Exception e)
				{
					e.printStackTrace();

				}
			}

			super.onStart(intent, startId);
		} catch (Exception e)
		{
			e.printStackTrace();
			this.stopSelf();
		}

	}

	private boolean supportV4 = false;

	/**
	 * 下载文件并更新通知栏进度，失败时等待网络恢复后重新下载
	 * 
	 * @return 最后显示的下载长度
	 */
	public final long downloadFile(int downLoadNum, int progress,
			Message noV4_Msg, long Totalsize, long noV4_falseD_downloadedSize,
			long noV4_trueD_downloadedSize, boolean noV4_isNoticeWais,
			String httpRootpath, File tempFile, Notification notification,
			int notifyId, PendingIntent contentIntent, String displayName)
	{
		DownloadInfo downloadinfo = (DownloadInfo) noV4_Msg.obj;
		// 连接阶段成功后才记下总长度，供失败后重新下载使用
		long knownTotalSize = 0;
		HttpURLConnection urlcon = null;
		InputStream is = null;
		FileOutputStream fos = null;

		try
		{
			urlcon = (HttpURLConnection) (new URL(httpRootpath))
					.openConnection();

			int size = 1024 * 10;

			urlcon.setRequestProperty("User-Agent", "PacificHttpClient");
			if (noV4_trueD_downloadedSize != 0 && noV4_falseD_downloadedSize != 0)
			{
				urlcon.setRequestProperty("RANGE", "bytes="
						+ noV4_trueD_downloadedSize + "-");
			}

			if (progress != 0)
			{
				notification.setLatestEventInfo(this, "\"" + displayName
						+ "\"正在下载", progress + "%", contentIntent);
				notificationManager.notify(notifyId, notification);
			}

			if (Totalsize == 0)
			{
				Totalsize = urlcon.getContentLength();
			}
			knownTotalSize = Totalsize;

			urlcon.setConnectTimeout(10000);
			urlcon.setReadTimeout(30000);
			L.d("DemoAds SDK", "下载长度为：  " + Totalsize);
			if (urlcon.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND)
			{
				L.e("DemoAds SDK", "downloadUpdateFile code == 404");
				return 0;
			}
			if (urlcon.getResponseCode() != HttpURLConnection.HTTP_PARTIAL)
			{
				noV4_trueD_downloadedSize = 0;
			}
			is = urlcon.getInputStream();
			
			fos = new FileOutputStream(tempFile, noV4_trueD_downloadedSize > 0);
			byte[] buffer = new byte[size];
			long last_downloadLength = 0;
			int add = 1;
			int byteum = 0;
			while ((byteum = is.read(buffer)) > 0)
			{
				if (this == null)
					break;
				fos.write(buffer, 0, byteum);
				noV4_trueD_downloadedSize += byteum;
				if (add != 0)
				{
					if (!noV4_isNoticeWais)
					{
						noV4_falseD_downloadedSize += (byteum << 1);

					}
				}
				if (noV4_falseD_downloadedSize < 0.5 * Totalsize)
				{
					last_downloadLength = noV4_falseD_downloadedSize;

				} else
				{
					noV4_isNoticeWais = true;
					add = 0;
					if (noV4_trueD_downloadedSize >= noV4_falseD_downloadedSize)
					{
						noV4_isNoticeWais = false;
						last_downloadLength = noV4_trueD_downloadedSize;
					} else
					{
						last_downloadLength = noV4_trueD_downloadedSize;
					}
				}

				notification.tickerText = displayName + downloadStartText;
				if (Totalsize == -1 && progress == 0)
				{
					progress = 1;
					notification.setLatestEventInfo(this, "\"" + displayName
							+ "\"正在下载", "", contentIntent);
					notificationManager.notify(notifyId, notification);
				} else if (!noV4_isNoticeWais)
				{

					if (progress == 0
							|| ((int) (last_downloadLength * 100L / Totalsize) - 10 > progress))
					{
						progress += 10;
						notification.setLatestEventInfo(this, "\"" + displayName
								+ "\"正在下载", progress + "%", contentIntent);
						notificationManager.notify(notifyId, notification);
					}
				}
			}

			return last_downloadLength;
		} catch (Exception e)
		{
			e.printStackTrace();
			L.d("DemoAds SDK", "no v4 repeaCount:　" + downLoadNum);

			if (downLoadNum < 7)
			{
				downLoadNum++;

				noV4_Msg.what = 1;
				noV4_Msg.arg2 = 0;

				Bundle data = new Bundle();
				data.putString("faild", "\"" + displayName + "\"下载失败，等待自动恢复下载。");
				noV4_Msg.setData(data);
				handler.sendMessage(noV4_Msg);

				boolean isHasNetWork = false;
				while (!isHasNetWork)
				{
					try
					{
						Thread.sleep(5000l);
					} catch (InterruptedException e1)
					{
						e1.printStackTrace();
					}
					if (isNetworkAvailable(this))
					{
						notification.flags |= Notification.FLAG_ONGOING_EVENT;
						notification.icon = android.R.drawable.stat_sys_download;
						Thread thread = new Thread(
								new DownloadTask(this, downLoadNum, progress,
										knownTotalSize,
										noV4_falseD_downloadedSize,
										noV4_trueD_downloadedSize,
										noV4_isNoticeWais,
										downloadinfo.getStatus(), notification,
										contentIntent, notifyId,
										downloadinfo.tempFile,
										downloadinfo.tempFile.getParentFile(),
										downloadinfo.getFileKey(), displayName,
										downloadinfo.getDownloadUrl(),
										downloadinfo.getReportUrl(),
										downloadinfo.getInstallUrl(),
										downloadinfo.getPackageName()));
						thread.start();

						isHasNetWork = true;
					}

				}

			} else
			{

				noV4_Msg.what = 1;
				noV4_Msg.arg2 = 1;
				Bundle data = new Bundle();
				data.putString("faild", "\"" + displayName + "\"下载失败");
				noV4_Msg.setData(data);
				handler.sendMessage(noV4_Msg);
			}

			return 0;
		} finally
		{
			if (urlcon != null)
			{
				urlcon.disconnect();
			}
			if (is != null)
			{
				try
				{
					is.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			if (fos != null)
			{
				try
				{
					fos.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	public static boolean isNetworkAvailable(Context context)
	{
		if (context != null)
		{
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null)
			{
				return info.isAvailable();
			}
		}
		return false;
	}

	/**
	 * 1：有悬浮窗权限时弹框确认后安装，否则直接安装；2：直接安装
	 */
	void installOrPrompt(File file, int promptType)
	{
		if (file != null)
		{
			switch (promptType)
			{
			case 1:
				if (GetUserInfo.isPermission(this,
						"android.permission.SYSTEM_ALERT_WINDOW"))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("下载完成，确定安装吗?").setTitle("提示")
							.setPositiveButton("确认",
									new InstallConfirmListener(this, file))
							.setNegativeButton("取消",
									new InstallCancelListener(this));
					AlertDialog dialog = builder.create();
					dialog.getWindow().setType(
							WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
					dialog.show();
					break;
				}
				installApk(file);
				break;
			case 2:
				installApk(file);
				break;
			default:
				break;
			}
		}
	}

	void installApk(File file)
	{

		Intent intent = new Intent();
		// 执行动作
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");// 打开安装
		// 执行的数据类型
		startActivity(intent); // 启动Activity

	}
}
