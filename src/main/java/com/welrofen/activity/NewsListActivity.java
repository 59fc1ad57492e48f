package com.welrofen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welrofen.R;
import com.welrofen.db.News;

import java.util.List;

/**
 * 资讯列表界面：列出启动时存入数据库的资讯，点击打开资讯详情
 */
public class NewsListActivity extends BaseActivity {
	private List<News> all_news;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_list);

		all_news = MyApplication.getDaoSession().getNewsDao().loadAll();

		ListView lv = (ListView) findViewById(R.id.lv);
		lv.setAdapter(new NewsAdapter(this));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MyApplication.select_news = all_news.get(position);
				startActivity(new Intent(NewsListActivity.this, NewsDetailsActivity.class));
			}
		});
	}

	public class NewsAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public NewsAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_lv_icon_text, null);
				convertView.findViewById(R.id.icon).setVisibility(View.GONE);
			}
			((TextView) convertView.findViewById(R.id.msg)).setText("来源：" + all_news.get(position).getNews_from());
			((TextView) convertView.findViewById(R.id.name)).setText(all_news.get(position).getTitle() + "");
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return all_news.get(position);
		}

		@Override
		public int getCount() {
			return all_news.size();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	public void back(View v) {
		finish();
	}
}
