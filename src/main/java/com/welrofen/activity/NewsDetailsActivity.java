/*
 * Shows one news item taken from MyApplication.select_news: its source goes into a TextView and
 * its content string is loaded into a WebView as a URL. A cancelable waiting dialog stays up while
 * the page loads and closes when the page finishes; onDestroy dismisses it again in case loading
 * never finished. TCAgent gets page start and end and resume and pause calls that follow the
 * lifecycle.
 */
package com.welrofen.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welrofen.R;
import com.welrofen.controller.MyProgressDialog;
import com.welrofen.db.News;
import com.tendcloud.tenddata.TCAgent;

/**
 * 资讯详情界面
 */
public class NewsDetailsActivity extends BaseActivity {
	News news;
	private WebView web;
	private final String pageName = "资讯详情界面";
	private TextView from;
	private MyProgressDialog dialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_details);
		from = (TextView)findViewById(R.id.from);
		news = MyApplication.select_news;
		// With no selected news there is nothing to show, so the screen closes before any view
		// reads the null item.
		if (news == null) {
			finish();
			return;
		}
		from.setText(news.getNews_from());
		
		web = (WebView) findViewById(R.id.webView);
		UrlOverrideClient wv = new UrlOverrideClient();
		// The helper is called directly to start loading, so the news content is used as the URL
		// itself.
		wv.shouldOverrideUrlLocading(web, news.getContent());
		web.setWebViewClient(wv);
		
		// 加载时显示可取消的等待框，页面加载完成后关闭
		dialog = new MyProgressDialog(this, "加载中，请稍后...");
		dialog.setCancelable(true);
		dialog.show();
		
		// This client replaces the UrlOverrideClient set just above, so from here on the only
		// loading callback handled is page-finish.
		web.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				dialog.dismiss();
			}
		}); 
		
		// TCAgent
		TCAgent.onPageStart(this, pageName);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// TCAgent
		TCAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// TCAgent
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
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
		// TCAgent
		TCAgent.onPageEnd(this, pageName);
	}

	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	public void back(View v) {
		finish();
	}

	// 在onCreate()中直接调用shouldOverrideUrlLocading加载内容url
	private class UrlOverrideClient extends WebViewClient {
		public boolean shouldOverrideUrlLocading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

}
