/*
 * Shows the terms-of-use page in a WebView with JavaScript and caching turned off. A progress
 * dialog stays up until the page finishes loading. It is dismissed again in onDestroy.
 */
package com.welrofen.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrofen.R;
import com.welrofen.controller.MyProgressDialog;
import com.tendcloud.tenddata.TCAgent;

// 声明界面
public class StatementActivity extends BaseActivity {
	// 页面名称
	private final String pageName = "使用条款界面";
	private WebView web;
	// 加载对话框
	private MyProgressDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statement);

		web = (WebView) findViewById(R.id.statement_webView);

		// Turning off caching and clearing history, form data and cache makes the page load fresh
		// from the network each time.
		web.getSettings().setAppCacheEnabled(false);
		web.getSettings().setJavaScriptEnabled(false);
		web.clearHistory();
		web.clearFormData();
		web.clearCache(true);
		web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		UrlLoadWebViewClient mWebViewClient = new UrlLoadWebViewClient();
		// This call loads the terms URL directly through the helper, which calls loadUrl on the
		// view.
		mWebViewClient.shouldOverrideUrlLocading(web,
				"http://static.example/htm/protocol.html");
		web.setWebViewClient(mWebViewClient);

		dialog = new MyProgressDialog(this, "页面加载中，请稍后...");
		dialog.setCancelable(true);
		dialog.show();

		// This client replaces the one set above and closes the progress dialog when the page
		// finishes.
		web.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				dialog.dismiss();
			}
		});

		TCAgent.onPageStart(this, pageName);
	}

	/**
	 * Its single method loads the given URL into the given WebView and returns true.
	 */
	private class UrlLoadWebViewClient extends WebViewClient {
		// 在给定的 WebView 中加载该地址
		public boolean shouldOverrideUrlLocading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before destruction so it does not outlive its window.
		if (dialog != null) dialog.dismiss();
		super.onDestroy();
		TCAgent.onPageEnd(this, pageName);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	public void back(View v) {
		finish();
	}
}
