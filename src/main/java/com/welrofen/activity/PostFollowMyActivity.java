/*
 * Lists the current user's own replies page by page, identifying the user by the openid string
 * kept in the Cache. onCreate shows a cancelable progress dialog and sends the first request;
 * every response dismisses that dialog. An empty tip is shown whenever no rows have been loaded
 * yet. Each non-empty page is appended to follows, and a new Tab2eAdapter is set over that list.
 * loadMore continues from the count fields, which advance by 10.
 */
package com.welrofen.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.welrofen.R;
import com.welrofen.controller.MyProgressDialog;
import com.welrofen.controller.SuperScrollView;
import com.welrofen.db.User;
import com.welrofen.domain.Follow;
import com.welrofen.utils.Cache;
import com.welrofen.utils.Datetime;
import com.welrofen.utils.Net;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的回帖界面
 */
public class PostFollowMyActivity extends BaseActivity{
	
	private final String pageName = "我的回帖界面";
	private ListView lv;
	private List<Follow> follows = null;
	/**
	 * count is the start of the next request and is moved forward by 10 as each request is sent.
	 * count_end stays 10 ahead of count.
	 */
	private int count = 0;
	private int count_end = 10;
	private ImageView empty_tip;
	private MyProgressDialog dialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_post_follow);
		
		empty_tip = (ImageView) findViewById(R.id.empty_tip);
		dialog = new MyProgressDialog(this, "需求加载中，请稍后...");
		dialog.setCancelable(true); 
		dialog.show();
		
		lv = (ListView) findViewById(R.id.tab2a_list);
		follows = new ArrayList<Follow>();
		
		TCAgent.onPageStart(this, pageName);
		// The first page uses 0 and a fixed 10; after this, count is 10 and count_end is 20.
		obtainConent(count,10);
		count = count_end;
		count_end = count_end + 10;
	}
	
	/**
	 * The parameter names shadow the fields. The user id and the range are sent as JSON in the u
	 * parameter.
	 */
	private void obtainConent(final int count,final int count_end){
		HashMap<String,String> values = new HashMap<String,String>();
		User u = new User();
		u.setUser_id(Cache.getString(this, "welrofen", "openid"));
		u.setCount(count);
		u.setCount_end(count_end);
		values.put("u", JSON.toJSONString(u));
		Net.RequestPost("http://203.0.113.10:8080/app/community/query_my_follows.do", values, new Response.Listener<String>(){
			@Override
			public void onResponse(String arg0) {
				// Null, empty, "[]" or the failure marker all count as no data. The tip appears
				// only if earlier pages also brought nothing, so a failed later page keeps the
				// rows already shown.
				if (arg0==null||arg0.equals("")||arg0.equals("[]")||arg0.equals("com.welrofen.failure")) {
					if (follows.isEmpty()) empty_tip.setVisibility(View.VISIBLE);
				}else {
					List<Follow> temp = JSON.parseArray(arg0,Follow.class);
					if(!temp.isEmpty()){
						follows.addAll(temp);
						// A new adapter is set on every non-empty page. It reads follows directly,
						// so it shows every row loaded so far.
						lv.setAdapter(new Tab2eAdapter(PostFollowMyActivity.this));
						lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							}
						});
						SuperScrollView.setListViewHeightBasedOnChildren(lv);
						empty_tip.setVisibility(View.GONE);
					}else if (follows.isEmpty()) {
						empty_tip.setVisibility(View.VISIBLE);
					}
				}
				// Runs on every response, whether it succeeded or not, so the dialog from onCreate
				// closes after the first answer. Later loadMore calls show no dialog.
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			}
		});
	}
	
	
	/**
	 * For example, count 10 and count_end 20 request from 10 with bound 10, and the fields then
	 * become 20 and 30.
	 */
	public void loadMore(View v){
		obtainConent(count,10);
		count = count_end;
		count_end = count_end + 10;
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
		// The dialog is dismissed before the window goes away, because it can still be showing if
		// no response has arrived.
		if (dialog != null) dialog.dismiss();
		super.onDestroy();
		TCAgent.onPageEnd(this, pageName);
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}
	public void back(View v){
    	this.finish();
    }
	
	/*******************************listview自定义Adapter****************************************/
	public class Tab2eAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public Tab2eAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return follows.size();
		}

		public Object getItem(int position) {
			return follows.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public void refresh() {
			this.notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_tab2a, null);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.item_community_title);
				holder.tvIntro = (TextView) convertView.findViewById(R.id.item_community_intro);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ImageView iv = (ImageView) convertView.findViewById(R.id.item_community_iv);
			// The bind-time tag lets the download callback skip the bitmap if this recycled row
			// has since been bound to another position.
			final long tag = System.currentTimeMillis();
			iv.setTag(tag);
			Net.downloadImage(PostFollowMyActivity.this, follows.get(position).getIcon_url(), "/welrofen/", true, false, new Net.ImageCallback() {
				@Override
				public void getImage(Bitmap b) {
					if(iv.getTag()!=null&&iv.getTag().equals(tag)){
						iv.setImageBitmap(b);
					}
				}
			});
			holder.tvIntro.setText(""+follows.get(position).getContent());
			// The title shows the reply's creation time, formatted by Datetime.getTimeInfo,
			// instead of an author name. longValue() unboxes create_datetime, so that value must
			// be non-null.
			holder.tvTitle.setText(""+Datetime.getTimeInfo(follows.get(position).getCreate_datetime().longValue()));
			return convertView;
		}
	}

	/*******************************ViewHolder****************************************/
	public static class ViewHolder {
		TextView tvIntro;
		TextView tvTitle;
	}
}
