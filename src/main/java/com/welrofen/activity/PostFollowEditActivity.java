/*
 * Shows one post, taken from MyApplication.post, as a header with author, content, icon and an
 * optional image, and lists its replies below. The replies are fetched in pages from the server
 * and appended to follows. onCreate reads the post and closes at once if there is none; otherwise
 * it requests the first page and binds the header, loading images through a Volley queue that
 * onDestroy stops. Each reply response is parsed into Follow objects, added to follows, and shown
 * through a new Tab2a2Adapter over that shared list. loadMore continues paging from the count
 * fields, and send passes the post author to PostFollowActivity through
 * MyApplication.selected_order.
 */
package com.welrofen.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.welrofen.R;
import com.welrofen.controller.SuperScrollView;
import com.welrofen.domain.Follow;
import com.welrofen.domain.Order;
import com.welrofen.domain.Post;
import com.welrofen.utils.Net;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发送站内信 回帖列表修改界面
 */
public class PostFollowEditActivity extends BaseActivity{

	private final String pageName = "发送站内信界面";
	
	private ListView lv;
	private List<Follow> follows = null;
	private ImageView iconImage;
	private ImageView imgImage;
	private TextView titleTxt;
	private TextView decTxt;
	private RequestQueue requestQueue;
	private ImageRequest imageRequest;
	
	private Post post;
	/**
	 * Start offset of the next page. count and count_end each move forward by 20 as soon as a
	 * request is sent, not when it answers.
	 */
	private int count = 0;
	private int count_end = 20;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_follow);
		// The queue is created before the null-post check, so onDestroy has a queue to stop even
		// when the activity closes immediately.
		requestQueue = Volley.newRequestQueue(this);
		lv = (ListView) findViewById(R.id.list_listview);
		follows = new ArrayList<Follow>();
		
		// Page tracking starts before the early return, so the onPageEnd call in onDestroy is
		// matched even when no post is present.
		TCAgent.onPageStart(this, pageName);
		
		post = MyApplication.post;
		// The opener hands the post over through MyApplication.post; PostMyActivity's row click
		// sets it. Without a post there is nothing to show, so the screen closes.
		if (post == null) {
			finish();
			return;
		}
		// Requests the first page with count 0 and a fixed 20 as the second bound, then moves the
		// fields on: afterwards count is 20 and count_end is 40.
		obtainConent(count,20);
		count = count_end;
		count_end = count_end + 20;
		
		
		iconImage = (ImageView) findViewById(R.id.list_item_icon);
		imgImage = (ImageView) findViewById(R.id.list_item_img);
		titleTxt = (TextView) findViewById(R.id.list_item_title);
		decTxt = (TextView) findViewById(R.id.list_item_dec);
		iconImage.setImageResource(R.drawable.button_bg);
		titleTxt.setText(post.getAuthor_name());
		decTxt.setText(post.getContent());
		
		// The icon keeps the placeholder set above until the Volley request answers. If loading
		// fails, it falls back to the launcher icon.
		if(!TextUtils.isEmpty(post.getIcon_url())){
			imageRequest = new ImageRequest(post.getIcon_url(), new Response.Listener<Bitmap>() {  
			    @Override  
			    public void onResponse(Bitmap bm) {  
			    	iconImage.setImageBitmap(bm);
			    }  
			}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {  
			    @Override  
			    public void onErrorResponse(VolleyError error) {
			        Log.e("TAG", "图片加载失败！");
			        iconImage.setImageResource(R.drawable.ic_launcher);
			    }  
			});  
			requestQueue.add(imageRequest);
		}else{
			iconImage.setImageResource(R.drawable.button_bg);
		}
		imgImage.setImageResource(R.drawable.button_bg);
		// The image is made visible as soon as its request is queued and is hidden again only if
		// loading fails. With no URL it stays hidden.
		if(!TextUtils.isEmpty(post.getImageUrl())){
			imageRequest = new ImageRequest(post.getImageUrl(), new Response.Listener<Bitmap>() {  
			    @Override  
			    public void onResponse(Bitmap bm) {  
			    	imgImage.setImageBitmap(bm);
			    }  
			}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {  
			    @Override  
			    public void onErrorResponse(VolleyError error) {
			        Log.e("TAG", "图片加载失败！");
			        imgImage.setVisibility(View.GONE);
			    }  
			});  
			requestQueue.add(imageRequest);
			imgImage.setVisibility(View.VISIBLE);
		}else{
			imgImage.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The parameters shadow the fields of the same name, so the request uses the values passed in.
	 * The range is written into the post object that MyApplication.post also holds, and that
	 * object is sent as JSON in the f parameter. The listener treats null, empty or the failure
	 * marker as a busy server and shows a toast. A non-empty parsed list is appended to follows,
	 * and a new adapter replaces the old one, so the list shows every page loaded so far; an empty
	 * list changes nothing.
	 */
	private void obtainConent(final int count,final int count_end){
		HashMap<String,String> values = new HashMap<String,String>();
		post.setCount(count);
		post.setCount_end(count_end);
		values.put("f", JSON.toJSONString(post));
		Net.RequestPost("http://203.0.113.10:8080/app/community/query_follows.do", values, new Response.Listener<String>(){
			@Override
			public void onResponse(String arg0) {
				if (arg0==null||arg0.equals("")||arg0.equals("com.welrofen.failure")) {
					MyToast.makeTextToast(PostFollowEditActivity.this, "服务器繁忙", 0).show();
				}else {
					List<Follow> temp = JSON.parseArray(arg0,Follow.class);
					if(!temp.isEmpty()){
						follows.addAll(temp);
						lv.setAdapter(new Tab2a2Adapter(PostFollowEditActivity.this));
						lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							}
						});
						// Re-run after each adapter swap, once the new rows are in place.
						SuperScrollView.setListViewHeightBasedOnChildren(lv);
					}
				}
			}
		});
	}
	
	/**
	 * Each call requests from the current count with 20 as the second bound, then shifts both
	 * fields by 20. For example, count 20 and count_end 40 become 40 and 60.
	 */
	public void loadMore(View v){
		obtainConent(count,20);
		count = count_end;
		count_end = count_end + 20;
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
		super.onDestroy();
		TCAgent.onPageEnd(this, pageName);
		// Stopping the queue halts its dispatchers, so header image requests still pending no
		// longer run.
		requestQueue.stop();
	}
	
	/***********************************以下是UI事件**********************************/
	public void send(View v){
		// The author id is read from MyApplication.post, the same object this screen loaded in
		// onCreate. The order travels through MyApplication.selected_order, and this screen
		// finishes so that going back skips it.
		Order o = new Order();
		o.setProvider(MyApplication.post.getAuthor_id());
		MyApplication.selected_order = o;
		startActivity(new Intent(this, PostFollowActivity.class));
		finish();
	}
	
	/*******************************listview自定义Adapter****************************************/
	public class Tab2a2Adapter extends BaseAdapter {
		private LayoutInflater inflater;

		public Tab2a2Adapter(Context context) {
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
			// Rows are recycled: a new view and holder are made only when convertView is null;
			// otherwise the holder stored in the view's tag is reused.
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
			// The icon view is not kept in the holder, so it is looked up on every bind. Its tag
			// is stamped with the bind time, and the download callback sets the bitmap only if the
			// tag still matches. This keeps a recycled row from showing the icon of its earlier
			// position.
			final ImageView iv = (ImageView) convertView.findViewById(R.id.item_community_iv);
			final long tag = System.currentTimeMillis();
			iv.setTag(tag);
			Net.downloadImage(PostFollowEditActivity.this, follows.get(position).getIcon_url(), "/welrofen/", true, false, new Net.ImageCallback() {
				
				@Override
				public void getImage(Bitmap b) {
					if(iv.getTag()!=null&&iv.getTag().equals(tag)){
						iv.setImageBitmap(b);
					}
				}
			});
			// Concatenating with an empty string shows a null content or author as the text "null"
			// instead of throwing.
			holder.tvIntro.setText(""+follows.get(position).getContent());
			holder.tvTitle.setText(""+follows.get(position).getAuthor_name());
			return convertView;
		}
	}

	/*******************************ViewHolder****************************************/
	public static class ViewHolder {
		TextView tvIntro;
		TextView tvTitle;
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}
	public void back(View v){
    	this.finish();
    }
}
