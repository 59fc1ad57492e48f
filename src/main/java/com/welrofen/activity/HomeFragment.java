package com.welrofen.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrofen.R;
import com.welrofen.controller.ListViewNoScroll;
import com.welrofen.controller.ListViewPullUp;
import com.welrofen.db.News;
import com.welrofen.db.NewsDao;
import com.welrofen.db.User;
import com.welrofen.db.UserDao;
import com.welrofen.utils.Net;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

	private Context context;
	private ImageView banner;
	private List<User> users;
	private List<News> all_news;
	private ListViewNoScroll lv;
	private ListViewPullUp lv2;
	private NewsDao newsDao;
	private UserDao userDao;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_home, null);
		context = getActivity().getApplicationContext();
		
		// topView
		View topView = LayoutInflater.from(context).inflate(R.layout.view_list_header, null);
		banner = (ImageView) topView.findViewById(R.id.banner);
		banner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, ProductShopActivity.class));
			}
		});
		lv = (ListViewNoScroll) topView.findViewById(R.id.lv);
		
		// database
		newsDao = MyApplication.getDaoSession().getNewsDao();
		userDao = MyApplication.getDaoSession().getUserDao();
		users = new ArrayList<User>();
		users = userDao.loadAll();

		all_news = newsDao.loadAll();
		
		lv2 = (ListViewPullUp) view.findViewById(R.id.lv);
		lv2.addHeaderView(topView);
		lv2.initBottomView();
		lv2.setListViewPullUpCallBack(new ListViewPullUp.ListViewPullUpCallBack() {
			@Override
			public void scrollBottomState() {
			}
		});
		
		if(users != null & all_news !=null) {
			initViews(all_news);
		}

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void initViews(final List<News> newsList) {
		
		lv.setAdapter(new UsersAdapter(context));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				User u = users.get(position);
				MyApplication.select_user = u;
				Intent intent = new Intent(context, MyPageActivity.class);
				startActivity(intent);
			}
		});

		lv2.setAdapter(new NewsAdapter(context));
		lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 0 is the header view
				News n = newsList.get(position - 1);
				MyApplication.select_news = n;
				Intent intent = new Intent(context, NewsDetailsActivity.class);
				startActivity(intent);
			}
		});
	
	}

	private void go(Class clz) {
		startActivity(new Intent(context, clz));
	}
	
	public class NewsAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public NewsAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void refresh() {
			notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder2 holder;
			if (convertView == null) {
				holder = new ViewHolder2();
				convertView = inflater.inflate(R.layout.item_lv_icon_text, null);
				holder.tvContent = (TextView) convertView.findViewById(R.id.msg);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}
			
			final ImageView iv = (ImageView) convertView.findViewById(R.id.icon);
			iv.setVisibility(View.GONE);
			
			holder.tvContent.setText("来源：" + all_news.get(position).getNews_from());
			holder.tvTitle.setText(all_news.get(position).getTitle() + "");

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
	
	public static class ViewHolder2 {
		TextView tvTitle;
		TextView tvContent;
	}
	
	public class UsersAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public UsersAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void refresh() {
			notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_lv_user, null);
				holder.tvIntro = (TextView) convertView.findViewById(R.id.intro);
				holder.tvName = (TextView) convertView.findViewById(R.id.name);
				holder.tvVIP = (TextView) convertView.findViewById(R.id.vip);
				holder.tvAddress_Money = (TextView) convertView.findViewById(R.id.address_money);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			final ImageView iv = (ImageView) convertView.findViewById(R.id.logo);
			final long tag = System.currentTimeMillis();
			iv.setTag(tag);
			
			Net.downloadImage(context, users.get(position).getIcon_url(), "/welrofen/", true, false, new Net.ImageCallback() {
				@Override
				public void getImage(Bitmap bitmap) {

					// only set the image if the view has not been recycled meanwhile
					if(iv.getTag() != null)
					if(iv.getTag().equals(tag))
						iv.setImageBitmap(bitmap);
				
				}
			});
			
			holder.tvIntro.setText(users.get(position).getContent() + "");
			holder.tvName.setText(users.get(position).getUname() + "");
			holder.tvAddress_Money.setText("【" + users.get(position).getDistrict() + "】" + "   成交额 ¥" +
					users.get(position).getContent_number());

			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return users.get(position);
		}

		@Override
		public int getCount() {
			return users.size();
		}

	}

	public static class ViewHolder {
		TextView tvIntro;
		TextView tvName;
		TextView tvVIP;
		TextView tvAddress_Money;
	}
}
