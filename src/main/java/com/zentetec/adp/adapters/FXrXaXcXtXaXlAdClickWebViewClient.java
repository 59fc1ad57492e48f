package com.zentetec.adp.adapters;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentetec.adview.MoneyWebView;
import com.zentetec.controller.MoneySendClickSingleton;
import com.zentetec.util.L;

/**
 * 点击事件，继承WebViewClient
 **/
final class FXrXaXcXtXaXlAdClickWebViewClient extends WebViewClient {
	final FXrXaXcXtXaXlAdapter adapter;

	FXrXaXcXtXaXlAdClickWebViewClient(FXrXaXcXtXaXlAdapter adapter) {
		super();
		this.adapter = adapter;
	}

		@Override
		public void onPageFinished(WebView paramWebView, String paramString) {
			if (adapter.adContent != null && adapter.configInterface != null) {
				FXrXaXcXtXaXlAdapter.notifySuccess(adapter, true, paramWebView);
				if (!TextUtils.isEmpty(adapter.adContent.getBeacon())) {
					FXrXaXcXtXaXlAdapter.loadUrlAsync(adapter.adContent.getBeacon());
				}
			}
			super.onPageFinished(paramWebView, paramString);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
		   //广告点击
			if(adapter.activity ==null || adapter.adContent ==null) return true;
			String clickType = adapter.adContent.getAdclicktype();
			if (clickType.equals("0")) { // 什么都不做
			} else if (clickType.equals("1")) {// 打开Url
				MoneySendClickSingleton.getInstance();
				String clickKey = toString();
				try {
					Intent intent = new Intent(adapter.activity, MoneyWebView.class);
					Bundle bundle = new Bundle();
					bundle.putString("link",adapter.adContent.getAdclickurl1());
					MoneySendClickSingleton.getAdapters().put(clickKey, adapter);
					bundle.putString("sendClickSingleton", clickKey);
					intent.putExtras(bundle);
					adapter.activity.startActivity(intent);
				} catch (Exception e) {
					MoneySendClickSingleton.getAdapters().remove(clickKey);
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(adapter.adContent.getAdclickurl1()));
					try {
						adapter.activity.startActivity(intent);
						adapter.reportClick();
					} catch (Exception e2) {
						L.w("AdEngine",
								"FXrXaXcXtXaXl open url1 err:" + e2);
					}
				}
			} else if (clickType.equals("2")) {// 弹出二次确认框，用于下载应用
				String title = "提示";
				String message = "确定要下载吗?";
				String btnOK = "确认";
				String btnCancel = "取消";

				// 判断是中文还是外国版本
				if (!adapter.configCenter.getCountryCode().equalsIgnoreCase("cn")) {
					title = "Message";
					message = "Are you sure you want to download?";
					btnOK = "OK";
					btnCancel = "Cancel";
				}

				AlertDialog.Builder alert = new AlertDialog.Builder(adapter.activity);
				alert.setTitle(title);
				alert.setMessage(message);
				alert.setPositiveButton(btnOK, new DownloadConfirmClickListener(
						FXrXaXcXtXaXlAdClickWebViewClient.this));
				// 取消按钮
				alert.setNegativeButton(btnCancel, new CancelClickListener(
						FXrXaXcXtXaXlAdClickWebViewClient.this));
				alert.create();
				alert.show();
			} else if (clickType.equals("3")) {
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(adapter.adContent.getAdclickurl2()));
					adapter.activity.startActivity(intent);
					adapter.reportClick();
				} catch (Exception e) {
					L.w("AdEngine",
							"FXrXaXcXtXaXl open url2 err:" + e);
				}
			} else if (clickType.equals("4")) {
				try {
					Intent phoneIntent = new Intent(
							"android.intent.action.DIAL", Uri.parse(adapter.adContent.getAdclickurl3()));
					adapter.activity.startActivity(phoneIntent);
					adapter.reportClick();
					// CLICK
					if (!TextUtils.isEmpty(adapter.adContent.getAdclickurl3())) {
						FXrXaXcXtXaXlAdapter.loadUrlAsync(adapter.adContent.getAdclickurl3());
					}
				} catch (Exception e) {
					L.w("AdEngine",
							"FXrXaXcXtXaXl open call err:" + e);
				}
			}
			return true;
		}
	}
