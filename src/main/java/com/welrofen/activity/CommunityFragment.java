/*
 * Shows a pull-up-paged list of posts loaded from the server, 20 per request, plus a "more" popup
 * that opens the post-writing and own-posts screens. onCreateView builds the views, the adapter
 * and a Volley queue, then requests the first range; the list's bottom callback requests each
 * later range. The count and count_end fields carry the next range between calls, and each
 * response is appended to itemList, which the adapter reads directly. Tapping a row hands its Post
 * to the next screen through MyApplication.post.
 */
package com.welrofen.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.welrofen.R;
import com.welrofen.controller.ListViewPullUp;
import com.welrofen.controller.PopupView;
import com.welrofen.domain.Community;
import com.welrofen.domain.Post;
import com.welrofen.utils.Net;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社区列表
 */
public class CommunityFragment extends Fragment {

	/**
	 * Bounds of the next range to request; after each request both move forward by 20, so the
	 * calls ask for 0–20, 20–40, 40–60 and so on. They advance when the request is sent, not when
	 * its response arrives.
	 */
	private int count = 0, count_end = 20;

	//将页面名称定义为常量 
	private final String pageName = "技术贴界面";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_community, null);
		// Application context is kept for the adapter, the request queue, the popup and the
		// row-click intents.
		context=getActivity().getApplicationContext();
		empty_tip=(ImageView)view.findViewById(R.id.empty_tip);
		more=(ImageButton)view.findViewById(R.id.more);
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupWindow();
			}
		});
		itemList=new ArrayList<Post>();
		adapter=new ListViewAdapter(context);
		// This queue carries only the row image requests; the post list itself is fetched through
		// Net.RequestPost.
		requestQueue = Volley.newRequestQueue(context);
		listView = (ListViewPullUp)view.findViewById(R.id.lv);
		listView.initBottomView();
		listView.setListViewPullUpCallBack(new ListViewPullUp.ListViewPullUpCallBack() {
			@Override
			public void scrollBottomState() {
				// Reaching the bottom asks for the current range, then shifts the window by 20 for
				// the next pull.
				obtainConent(count, count_end);
				count = count_end;
				count_end = count_end + 20;
			}
		});
		listView.setAdapter(adapter);
		// Initial load uses the same request-then-advance order as the scroll callback, so the
		// first pull-up continues at 20.
		obtainConent(count, count_end);
		count = count_end;
		count_end = count_end + 20;
		// Records a page-start event under pageName with TCAgent.
		TCAgent.onPageStart(context, pageName);
		return view;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the queue's dispatchers; the next onCreateView creates a fresh queue.
		requestQueue.stop();
	}
	
	
	/**
	 * Popup rows are maps with "text" and "icon" keys, and their list order gives the positions
	 * the callback switches on: 0 opens post sending, 1 my posts, 2 my replies. The 3 passed to
	 * PopupView matches the three entries.
	 */
	private void showPopupWindow(){
		List<Map<String, Object>> moreList=new ArrayList<Map<String, Object>>();
			Map<String, Object> map1=new HashMap<String, Object>();
			map1.put("text", "发帖");
			map1.put("icon", R.drawable.tab2a);
			moreList.add(map1);
			Map<String, Object> map2=new HashMap<String, Object>();
			map2.put("text", "我的帖子");
			map2.put("icon", R.drawable.tab2d);
			moreList.add(map2);
			Map<String, Object> map3=new HashMap<String, Object>();
			map3.put("text", "我的回帖");
			map3.put("icon", R.drawable.tab2e);
			moreList.add(map3);
		PopupView.show(context, more, moreList, 3, new PopupView.PopupViewCallback() {
			@Override
			public void onClick(int position) {
				switch (position) {
				case 0:
					go(PostSendActivity.class);
					break;
				case 1:
					go(PostMyActivity.class);
					break;
				case 2:
					go(PostFollowMyActivity.class);
					break;
				default:
					break;
				}
			}
		});
	}
	
	/**
	 * Sends the range as a Community object serialized to JSON under the form key "p".
	 */
	private void obtainConent(int count, int count_end) {
		HashMap<String, String> map=new HashMap<String, String>();
		Community community=new Community();
		community.setCount(count);
		community.setCount_end(count_end);
		map.put("p", JSON.toJSONString(community));
		Net.RequestPost("http://203.0.113.10:8080/welrofen/community/query_posts.do", map, new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {
				// A null, empty or failure-marker reply shows the empty tip, even if earlier pages
				// are already listed.
				if (result!=null && !result.equals("") && !result.equals("com.welrofen.failure")) {
					List<Post> list=JSON.parseArray(result, Post.class);
					// A non-empty page is appended and hides the tip; an empty page shows the tip
					// only when nothing was loaded before, so reaching the end of later pages
					// leaves the list as it is.
					if (!list.isEmpty()) {
						itemList.addAll(list);
						adapter.notifyDataSetChanged();
						empty_tip.setVisibility(View.GONE);
					}else if (itemList.isEmpty()) {
						empty_tip.setVisibility(View.VISIBLE);
					}
				}else {
					empty_tip.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	/**
	 * Starts the given activity with no extras.
	 */
	private void go(Class c){
		Intent intent = new Intent(getActivity().getApplicationContext(), c);
		startActivity(intent);
	}
	
	/**
	 * Row view references; numberTxt, titleLayout and bottomLayout are looked up or declared but
	 * get no content here.
	 */
	static class Holder {
		ImageView iconImage, imgImage;
		TextView titleTxt, decTxt, adName, numberTxt;
		RelativeLayout bottomLayout, titleLayout;
	}
	
	/**
	 * Reads the fragment's itemList directly, so every change to that list must be followed by
	 * notifyDataSetChanged.
	 */
	class ListViewAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		/**
		 * Holds only the most recently built image request; each new one replaces it.
		 */
		private ImageRequest imageRequest;

		public ListViewAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Post getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final Holder holder;
			// 每次都新建视图，不复用 convertView
			holder = new Holder();
			// A new row is inflated on every call, so the holder captured by the image callbacks
			// always belongs to this row alone.
			convertView = inflater.inflate(R.layout.item_tab2a1, null,
					false);
			holder.iconImage = (ImageView) convertView
					.findViewById(R.id.list_item_icon);
			holder.imgImage = (ImageView) convertView
					.findViewById(R.id.list_item_img);
			holder.titleTxt = (TextView) convertView
					.findViewById(R.id.list_item_title);
			holder.decTxt = (TextView) convertView
					.findViewById(R.id.list_item_dec);
			holder.titleLayout = (RelativeLayout) convertView
					.findViewById(R.id.list_item_title_layout);
			holder.bottomLayout = (RelativeLayout) convertView
					.findViewById(R.id.list_item_bottom_layout);
			holder.adName = (TextView) convertView
					.findViewById(R.id.list_item_name);
			convertView.setTag(holder);
			final Post item = getItem(position);
			if (item != null) {
				// Each text field is hidden when its value is empty and shown otherwise.
				if (!TextUtils.isEmpty(item.getAuthor_name())) {
					holder.titleTxt.setText(item.getAuthor_name());
					holder.titleTxt.setVisibility(View.VISIBLE);
				}else {
					holder.titleTxt.setVisibility(View.GONE);
				}
				
				if (!TextUtils.isEmpty(item.getContent())) {
					holder.decTxt.setText(item.getContent());
					holder.decTxt.setVisibility(View.VISIBLE);
				}else {
					holder.decTxt.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(item.getAdName())) {
					holder.adName.setText(item.getAdName());
					holder.adName.setVisibility(View.VISIBLE);
				}else {
					holder.adName.setVisibility(View.GONE);
				}
				
				// Placeholder drawn until the avatar request answers; on failure the launcher icon
				// replaces it.
				holder.iconImage.setImageResource(R.drawable.button_bg);

				if (!TextUtils.isEmpty(item.getIcon_url())) {
					// Max width and height of 0 make Volley decode the bitmap without scaling;
					// RGB_565 uses two bytes per pixel.
					imageRequest = new ImageRequest(item.getIcon_url(),
							new Response.Listener<Bitmap>() {
								@Override
								public void onResponse(Bitmap bm) {
									holder.iconImage.setImageBitmap(bm);
								}
							}, 0, 0, Bitmap.Config.RGB_565,
							new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									Log.e("TAG", "图片加载失败！");
									holder.iconImage
											.setImageResource(R.drawable.ic_launcher);
								}
							});
					requestQueue.add(imageRequest);
				} else {
					holder.iconImage.setImageResource(R.drawable.button_bg);
				}
				// The content image is set visible while its request is pending and hidden again
				// if the load fails.
				holder.imgImage.setImageResource(R.drawable.button_bg);

				if (!TextUtils.isEmpty(item.getImageUrl())) {
					imageRequest = new ImageRequest(item.getImageUrl(),
							new Response.Listener<Bitmap>() {
								@Override
								public void onResponse(Bitmap bm) {
									holder.imgImage.setImageBitmap(bm);
								}
							}, 0, 0, Bitmap.Config.RGB_565,
							new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									Log.e("TAG", "图片加载失败！");
									holder.imgImage.setVisibility(View.GONE);
								}
							});
					requestQueue.add(imageRequest);
					holder.imgImage.setVisibility(View.VISIBLE);
				}else {
					holder.imgImage.setVisibility(View.GONE);
				}
			}

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item != null) {
						// The tapped post goes to PostFollowEditActivity through a static field,
						// not through the intent.
						MyApplication.post=item;
						startActivity(new Intent(context,PostFollowEditActivity.class));
					}
				}
			});
			return convertView;
		}
	}
	
	
	/**
	 * Created in onCreateView; the adapter and the response callback rely on them being set there
	 * first.
	 */
	private Context context;
	private ImageButton more;
	private ListViewPullUp listView;
	private RequestQueue requestQueue;
	private List<Post> itemList;
	private ListViewAdapter adapter;
	private ImageView empty_tip;
	
}
