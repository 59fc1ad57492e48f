/*
 * Handles a tap on the splash image by opening the ad's link. The way it opens is chosen by the
 * controller's ad type, then by its link type or action type. Before dispatch it cancels the
 * shared timeout timer, so the splash no longer ends by timeout. Most branches then report the
 * click through reportClickOnce and call scheduleJump, which ends the splash after 3 seconds
 * through message 5. Ad types outside the two groups do nothing after the cancel. Any exception
 * that escapes the dispatch sends message 5 at once.
 */
package com.zentetec.adview;

import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zentetec.adapter.AdapterFactory;
import com.zentetec.util.L;
import com.zentetec.util.MoneyUtilTool;

/**
 * [该类是启动广告图片点击事件类]
 */
final class SplashClickListener implements View.OnClickListener {

private SplashAdController splashAd;

	/**
	 * [通过广自己的Ad控制器进行构造点击事件的监听器]
	 * @param ad
	 */
	SplashClickListener(SplashAdController ad) {
		splashAd = ad;
	}

	/** {@inheritDoc} */
	@Override
	public final void onClick(View view) {
		try {
			// The timer is cancelled only if some task was scheduled, and a cancel can't be
			// undone.
			if (splashAd.timer != null && splashAd.timerTask != null) {
				splashAd.timer.cancel();
			}
			// Uri.parse throws NullPointerException on a null link. The outer catch then ends the
			// splash.
			Uri uri = Uri.parse(splashAd.link);
			// These five ad types dispatch on linkType and match the "cid" group in show. Type
			// 2000 dispatches on actionType.
			switch (splashAd.adType) {
			case 9:
			case 27:
			case 45:
			case 48:
			case 54:
				switch (splashAd.linkType) {
				// Opens the in-app MoneyWebView marked as splash and doesn't schedule the jump on
				// success. Only the fallback through openLink schedules it.
				case 1:
					try {
						Intent intent = new Intent(splashAd.activity, MoneyWebView.class);
						Bundle bundle = new Bundle();
						bundle.putString("link", splashAd.link);
						bundle.putString("sendClickSingleton", "");
						bundle.putBoolean("isSplash", true);
						intent.putExtras(bundle);
						splashAd.activity.startActivity(intent);
						splashAd.reportClickOnce();
					} catch (Exception e) {
						AdapterFactory.openLink(splashAd.activity,
								splashAd.configInterface.getMoneyConfigCenter().adsMogoConfigDataList.getCurConfigData().getClickConfig(),
								splashAd.link);
						splashAd.reportClickOnce();
						splashAd.scheduleJump();
					}
					break;
				case 2:
					// Starts the download with promptInstall 0 and no package name, unlike action
					// type 2.
					MoneyUtilTool.startDownloadService(0, splashAd.link, splashAd.appName,
							splashAd.activity, "", "", "", "",
							splashAd.configInterface.getMoneyConfigCenter().adsMogoConfigDataList.getCurConfigData().getClickConfig());
					splashAd.reportClickOnce();
					splashAd.scheduleJump();
					break;
				case 3:
					// ACTION_DIAL shows the dialer with the link's number but doesn't place the
					// call.
					Intent intent3 = new Intent(Intent.ACTION_DIAL, uri);
					intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					splashAd.activity.startActivity(intent3);
					splashAd.reportClickOnce();
					splashAd.scheduleJump();
					break;
				case 4:
					Intent intent4 = new Intent(Intent.ACTION_VIEW, Uri
							.parse(splashAd.link));
					intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent4.setDataAndType(Uri.parse(splashAd.link), "video/*");
					splashAd.activity.startActivity(intent4);
					splashAd.reportClickOnce();
					splashAd.scheduleJump();
					break;
				case 5:
					Intent intent5 = new Intent(Intent.ACTION_VIEW, Uri
							.parse(splashAd.link));
					intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent5.setDataAndType(Uri.parse(splashAd.link), "audio/*");
					splashAd.activity.startActivity(intent5);
					splashAd.reportClickOnce();
					splashAd.scheduleJump();
					break;
				case 6:
					AdapterFactory.openLink(splashAd.activity,
							splashAd.configInterface.getMoneyConfigCenter().adsMogoConfigDataList.getCurConfigData().getClickConfig(),
							splashAd.link);
					splashAd.reportClickOnce();
					splashAd.scheduleJump();
					break;
				case 7:
					try {
						// A link with a scheme is opened as a URI. Otherwise the installed app
						// named by packageName is launched. getLaunchIntentForPackage returns null
						// when that package is absent, and the resulting exception shows the
						// toast. The click and the jump still follow.
						if (splashAd.link.contains("://")) {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(uri);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							splashAd.activity.startActivity(intent);
						} else {
							Intent intent = splashAd.activity
									.getPackageManager()
									.getLaunchIntentForPackage(
											splashAd.packageName);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							splashAd.activity.startActivity(intent);
						}
					} catch (Exception e) {
						L.w("Splashy SDK", "onclick open activity err:"
								+ e);
						Toast.makeText(splashAd.activity, "打开应用失败", Toast.LENGTH_SHORT)
								.show();
					}
					splashAd.reportClickOnce();
					splashAd.scheduleJump();
					break;
				default:
					// Does nothing, not even a click report, when the link is null or empty.
					if (splashAd.link != null && !splashAd.link.equals("")) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(splashAd.link));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						splashAd.activity.startActivity(intent);
						splashAd.reportClickOnce();
						splashAd.scheduleJump();
					}
					break;
				}
				break;
			case 2000:
			{
				// Action type 1 opens a compose screen for the link's address.
				if (splashAd.actionType == 1) {
					Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					splashAd.activity.startActivity(intent);
					splashAd.reportClickOnce();
					splashAd.scheduleJump();
				} else if (splashAd.actionType == 2) {
					// Unlike link type 2, this passes the stored promptInstall flag and the
					// package name.
					MoneyUtilTool.startDownloadService(splashAd.promptInstall, splashAd.link, splashAd.appName,
							splashAd.activity, splashAd.packageName, "", "",
							"",
							splashAd.configInterface.getMoneyConfigCenter().adsMogoConfigDataList.getCurConfigData().getClickConfig());
					splashAd.reportClickOnce();
					splashAd.scheduleJump();
				} else if (splashAd.actionType == 3) {
					L.d("Splashy SDK", " La_type : 3");
					try {
						// Same as link type 1 but adds the app name as title. If the fallback also
						// fails, only an error is logged and no click is counted.
						Intent intent = new Intent(splashAd.activity, MoneyWebView.class);
						Bundle b = new Bundle();
						b.putString("link", splashAd.link);
						b.putString("mogo_title", splashAd.appName);
						b.putString("sendClickSingleton", "");
						b.putBoolean("isSplash", true);
						intent.putExtras(b);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						splashAd.activity.startActivity(intent);
						splashAd.reportClickOnce();
					} catch (Exception e) {
						try {
							AdapterFactory.openLink(splashAd.activity,
									splashAd.configInterface.getMoneyConfigCenter().adsMogoConfigDataList.getCurConfigData().getClickConfig(),
									splashAd.link);
							splashAd.reportClickOnce();
							splashAd.scheduleJump();
						} catch (Exception e1) {
							L.e("Splashy SDK", "s2s startActivity err:"
									+ e1);
						}
					}
				} else if (splashAd.actionType == 4) {
					try {
						Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						splashAd.activity.startActivity(intent);
					} catch (Exception e) {
						L.e("Splashy SDK", "Can't sms:" + e);

					}
					splashAd.reportClickOnce();
					splashAd.scheduleJump();
				} else if (splashAd.actionType == 5) {
					L.e("Splashy SDK", uri + "　");
					try {
						Intent intent = new Intent(Intent.ACTION_DIAL, uri);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						splashAd.activity.startActivity(intent);
					} catch (Exception e) {
						L.e("Splashy SDK", " Can't call:" + e);
					}
					splashAd.reportClickOnce();
					splashAd.scheduleJump();
				} else if (splashAd.actionType == 7) {
					try {
						AdapterFactory.openLink(splashAd.activity,
								splashAd.configInterface.getMoneyConfigCenter().adsMogoConfigDataList.getCurConfigData().getClickConfig(),
								splashAd.link);
					} catch (Exception e) {
						L.e("Splashy SDK", "s2s startActivity err:" + e);
					}
					splashAd.reportClickOnce();
					splashAd.scheduleJump();
				} else if (splashAd.actionType == 10) {
					// Chooses by file extension, ignoring case, so "A.MP3" plays as audio. Any
					// other link goes to openLink.
					if (splashAd.link.toLowerCase().endsWith(".mp3")) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(Uri.parse(splashAd.link), "audio/*");
						splashAd.activity.startActivity(intent);
						splashAd.reportClickOnce();
					} else if (splashAd.link.toLowerCase().endsWith(".mp4")) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setDataAndType(uri, "video/*");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						splashAd.activity.startActivity(intent);
						splashAd.reportClickOnce();
					} else {
						AdapterFactory.openLink(splashAd.activity,
								splashAd.configInterface.getMoneyConfigCenter().adsMogoConfigDataList.getCurConfigData().getClickConfig(),
								splashAd.link);
						splashAd.reportClickOnce();
					}
					splashAd.scheduleJump();
				} else if (splashAd.actionType == 11) {
					try {
						if (splashAd.link.contains("://")) {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(uri);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							splashAd.activity.startActivity(intent);
						} else {
							Intent intent = splashAd.activity.getPackageManager()
									.getLaunchIntentForPackage(
											splashAd.packageName);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							splashAd.activity.startActivity(intent);
						}
					} catch (Exception e) {
						L.w("Splashy SDK", "onclick open activity err:" + e);
						Toast.makeText(splashAd.activity, "打开应用失败",
								Toast.LENGTH_SHORT).show();
					}
					splashAd.reportClickOnce();
					splashAd.scheduleJump();
				} else {
					// Unlike the other view intents here, this one adds no FLAG_ACTIVITY_NEW_TASK.
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(uri);
					splashAd.activity.startActivity(intent);
					splashAd.reportClickOnce();
					splashAd.scheduleJump();
				}
            }
            break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			L.e("Splashy SDK", "click splash error:", e);
			// Message 5 ends the splash through the handler, because a failed click can't open
			// anything.
			Message msg = new Message();
			msg.what = 5;
			splashAd.handler.sendMessage(msg);
		}
	}

}
