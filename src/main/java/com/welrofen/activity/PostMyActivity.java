/*
 * Lists the current user's own posts and opens the reply screen for the post that is tapped. One
 * Tab2dAdapter serves the whole life of the screen: each response appends to itemList, hands that
 * list to the adapter and notifies it. Rows load the author icon and the post image through the
 * activity's Volley queue, which onDestroy stops. Tapping a row stores its Post in
 * MyApplication.post, which PostFollowEditActivity reads when it starts.
 */
package com.welrofen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.welrofen.R;
import com.welrofen.controller.MyProgressDialog;
import com.welrofen.controller.SuperScrollView;
import com.welrofen.db.User;
import com.welrofen.domain.Post;
import com.welrofen.utils.Cache;
import com.welrofen.utils.Net;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的帖子界面
 */
public class PostMyActivity extends Activity {
	
	private final String pageName = "我的帖子界面";
	
	private RequestQueue requestQueue;
	private ListView listView;
	private Tab2dAdapter adapter;
	private List<Post> itemList;
	private ImageView empty_tip;
	
	/**
	 * Paging offsets. Both move forward by 20 when a request is sent, so count_end stays 20 ahead
	 * of count.
	 */
	private int count = 0;
	private int count_end = 20;
	private MyProgressDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_post);
		
		
		empty_tip = (ImageView) findViewById(R.id.empty_tip);
		dialog = new MyProgressDialog(this, "帖子加载中，请稍后...");
		dialog.setCancelable(true); 
		dialog.show();
		
		requestQueue = Volley.newRequestQueue(this);
		listView = (ListView) findViewById(R.id.list_listview);
		// The adapter is attached with its own empty list before itemList exists. It switches to
		// itemList only when the first non-empty page arrives.
		adapter = new Tab2dAdapter(this);
		listView.setAdapter(adapter);
		itemList = new ArrayList<Post>();
		
		// The first page uses 0 and a fixed 20; after this, count is 20 and count_end is 40.
		// loadMore repeats the same step from the new values.
		obtainConent(count,20);
		count = count_end;
		count_end = count_end + 20;
		TCAgent.onPageStart(this, pageName);
	}


	/*******************************以下是UI事件****************************************/
	public void loadMore(View v){
		obtainConent(count,20);
		count = count_end;
		count_end = count_end + 20;
	}
	/**
	 * The parameter names shadow the fields. The openid from the Cache and the range are sent as
	 * JSON in the u parameter.
	 */
	private void obtainConent(final int count,final int count_end){
		HashMap<String,String> values = new HashMap<String,String>();
		User u = new User();
		u.setUser_id(Cache.getString(this, "welrofen", "openid"));
		u.setCount(count);
		u.setCount_end(count_end);
		values.put("u", JSON.toJSONString(u));
		Net.RequestPost("http://203.0.113.10:8080/app/community/query_my_posts.do", values, new Response.Listener<String>(){
			@Override
			public void onResponse(String arg0) {
				// Null, empty, "[]" or the failure marker mean no data. The tip is shown only
				// while nothing has been loaded at all.
				if (arg0==null||arg0.equals("")||arg0.equals("[]")||arg0.equals("com.welrofen.failure")) {
					if (itemList.isEmpty()) empty_tip.setVisibility(View.VISIBLE);
				}else {
					List<Post> temp = JSON.parseArray(arg0,Post.class);
					if(!temp.isEmpty()){
						itemList.addAll(temp);
						// After the first setList, the adapter holds the same list object as
						// itemList, so later addAll calls already reach it. notifyDataSetChanged
						// makes the ListView rebuild its rows.
						adapter.setList(itemList);
						adapter.notifyDataSetChanged();
						SuperScrollView.setListViewHeightBasedOnChildren(listView);
						empty_tip.setVisibility(View.GONE);
					}else if (itemList.isEmpty()) {
						empty_tip.setVisibility(View.VISIBLE);
					}
				}
				// Runs on every response, so the dialog from onCreate closes after the first
				// answer whatever its outcome.
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			}
		});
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
		// Dismissing first avoids leaving a dialog attached to a window that is going away while a
		// request is still unanswered.
		if (dialog != null) dialog.dismiss();
		super.onDestroy();
		// Stopping the queue halts pending row image requests.
		if (requestQueue != null) {
			requestQueue.stop();
		}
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
	
	static class Holder {
		TextView adName;
		ImageView iconImage;
		ImageView imgImage;
		TextView titleTxt;
		TextView decTxt;
		TextView numberTxt;
		RelativeLayout titleLayout;
		RelativeLayout bottomLayout;
	}
	
	/**
	 * getView ignores the view passed in and inflates a fresh item_msg view and Holder on every
	 * call. The holder captured by the image callbacks therefore always belongs to the view that
	 * getView returns.
	 */
	class Tab2dAdapter extends BaseAdapter {
		
		private Context context;
		private List<Post> list; 
		private LayoutInflater inflater;
		/**
		 * Shared by all rows, but each request is queued right after being built, so the field
		 * only holds the latest one.
		 */
		private ImageRequest imageRequest;
		
		public Tab2dAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);  
			list = new ArrayList<Post>();
		}
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Post getItem(int position) {
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public void setList(List<Post> list) {
			this.list = list;
		}
		public List<Post> getList() {
			return list;
		}
		
		@Override  
		public View getView(final int position, View view, ViewGroup viewgroup) {  
			final Holder holder = new Holder();
			view = inflater.inflate(R.layout.item_msg, null, false);
			holder.iconImage = (ImageView) view.findViewById(R.id.list_item_icon);
			holder.imgImage = (ImageView) view.findViewById(R.id.list_item_img);
			holder.titleTxt = (TextView) view.findViewById(R.id.list_item_title);
			holder.decTxt = (TextView) view.findViewById(R.id.list_item_dec);
			holder.titleLayout = (RelativeLayout) view.findViewById(R.id.list_item_title_layout);
			holder.bottomLayout = (RelativeLayout) view.findViewById(R.id.list_item_bottom_layout);
			holder.adName = (TextView) view.findViewById(R.id.list_item_name);
		    view.setTag(holder);
			// Each text field is shown only when its value is non-empty and is hidden otherwise.
			final Post item = getItem(position);
			if(item!=null){
				if(!TextUtils.isEmpty(item.getAuthor_name())){
					holder.titleTxt.setText(item.getAuthor_name());
					holder.titleTxt.setVisibility(View.VISIBLE);
				}else{
					holder.titleTxt.setVisibility(View.GONE);
				}
				if(!TextUtils.isEmpty(item.getContent())){
					holder.decTxt.setText(item.getContent());
					holder.decTxt.setVisibility(View.VISIBLE);
				}else{
					holder.decTxt.setVisibility(View.GONE);
				}
				if(!TextUtils.isEmpty(item.getAdName())){
					holder.adName.setText(item.getAdName());
					holder.adName.setVisibility(View.VISIBLE);
				}else{
					holder.adName.setVisibility(View.GONE);
				}
				// The placeholder shows until the icon request answers. If loading fails, the
				// launcher icon replaces it.
				holder.iconImage.setImageResource(R.drawable.button_bg);
				if(!TextUtils.isEmpty(item.getIcon_url())){
					imageRequest = new ImageRequest(item.getIcon_url(), new Response.Listener<Bitmap>() {  
					    @Override  
					    public void onResponse(Bitmap bm) {  
					        holder.iconImage.setImageBitmap(bm);
					    }  
					}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {  
					    @Override  
					    public void onErrorResponse(VolleyError error) {
					        Log.e("TAG", "图片加载失败！");
					        holder.iconImage.setImageResource(R.drawable.ic_launcher);
					    }  
					});  
					requestQueue.add(imageRequest);
				}else{
					holder.iconImage.setImageResource(R.drawable.button_bg);
				}
				// The image starts as a placeholder and is made visible once its request is
				// queued. It is hidden if the request fails or there is no URL.
				holder.imgImage.setImageResource(R.drawable.button_bg);
				if(!TextUtils.isEmpty(item.getImageUrl())){
					imageRequest = new ImageRequest(item.getImageUrl(), new Response.Listener<Bitmap>() {  
					    @Override  
					    public void onResponse(Bitmap bm) {  
					    	holder.imgImage.setImageBitmap(bm);
					    }  
					}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {  
					    @Override  
					    public void onErrorResponse(VolleyError error) {
					        Log.e("TAG", "图片加载失败！");
					        holder.imgImage.setVisibility(View.GONE);
					    }  
					});  
					requestQueue.add(imageRequest);
					holder.imgImage.setVisibility(View.VISIBLE);
				}else{
					holder.imgImage.setVisibility(View.GONE);
				}
			}
		    // item is captured at bind time, so the click opens the post shown in this row. It is
		    // passed through MyApplication.post because PostFollowEditActivity reads it from there
		    // and closes when it is null.
		    view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(item!=null){
						MyApplication.post = item;
						startActivity(new Intent(PostMyActivity.this, PostFollowEditActivity.class));
					}
				}
			});
		    return view;  
		}  
	}
}
