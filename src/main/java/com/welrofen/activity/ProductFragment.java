/*
 * Shows the home tab for product demands: a fixed grid of six project categories, a popup menu
 * behind the more button, and a list of the newest orders fetched from the server. onCreateView
 * wires the views, then starts two independent POST requests through Net. Their Volley listeners
 * run later and fill the shared orders list and MyApplication.myCollection. OrderAdapter reads the
 * fragment's orders list on every call, so its rows reflect whatever the fetch appended. Taps on
 * grid cells, popup entries and order rows each open another activity, with extras that tell it
 * which screen the user came from.
 */
package com.welrofen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.welrofen.R;
import com.welrofen.controller.GridViewNoScroll;
import com.welrofen.controller.ListViewNoScroll;
import com.welrofen.controller.PopupView;
import com.welrofen.controller.SuperScrollView;
import com.welrofen.domain.Order;
import com.welrofen.utils.Cache;
import com.welrofen.utils.Net;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductFragment extends Fragment {

	private Context context;
	private GridViewNoScroll gv;
	private List<Order> orders;
	private ImageButton more;

	private ListViewNoScroll orderLv;

	/**
	 * Start index sent in the first order request; onCreateView pairs it with 20 as count_end.
	 */
	private int count = 0;
	/**
	 * Passed to onTypeSelected when the view is created; at 0, type - 1 is -1, so no case matches
	 * and no analytics event is logged.
	 */
	private int order_type = 0;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_product, null);
		context = getActivity().getApplicationContext();
		initGV(view);
		more = (ImageButton) view.findViewById(R.id.more);
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showPopupWindow();
			}
		});

		// 主页的若果listview
		orders = new ArrayList<Order>();
		orderLv = (ListViewNoScroll) view.findViewById(R.id.lv);
		// orders and orderLv must be assigned before this request is sent, because its listener
		// appends to the list and sets the adapter on orderLv.
		obtainMainConent(count, 20);
		queryCollection();
		onTypeSelected(order_type);
		return view;
	}

	/**
	 * Builds six category cells, each a map whose "text" and "icon" keys SimpleAdapter binds to
	 * R.id.text and R.id.icon in the same order as the two arrays below.
	 */
	private void initGV(View view) {
		List<Map<String, Object>> moreList = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;
		map = new HashMap<String, Object>();
		map.put("text", "移动应用");
		map.put("icon", R.drawable.type8);
		moreList.add(map);
		map = new HashMap<String, Object>();
		map.put("text", "手机游戏");
		map.put("icon", R.drawable.type9);
		moreList.add(map);
		map = new HashMap<String, Object>();
		map.put("text", "网站");
		map.put("icon", R.drawable.type1);
		moreList.add(map);
		map = new HashMap<String, Object>();
		map.put("text", "PC软件");
		map.put("icon", R.drawable.type2);
		moreList.add(map);
		map = new HashMap<String, Object>();
		map.put("text", "PC游戏");
		map.put("icon", R.drawable.type3);
		moreList.add(map);
		map = new HashMap<String, Object>();
		map.put("text", "智能硬件");
		map.put("icon", R.drawable.type10);
		moreList.add(map);

		gv = (GridViewNoScroll) view.findViewById(R.id.gv);
		gv.setAdapter(new SimpleAdapter(context, moreList, R.layout.item_gv_icon_text2,
				new String[] { "text", "icon" }, new int[] { R.id.text, R.id.icon }));
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> gridview, View item, int position, long id) {
				Intent intent = new Intent(context, ProductActivity.class);
				// Grid positions run 0 to 5, so ProductActivity gets a 1-based type from 1 to 6;
				// tapping the third cell sends type 3, the same numbering onTypeSelected expects.
				intent.putExtra("type", position + 1);
				startActivity(intent);
			}
		});
	}

	private void showPopupWindow() {
		List<Map<String, Object>> moreList = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("text", "已收藏的需求");
		map.put("icon", R.drawable.tab1a);
		moreList.add(map);
		map = new HashMap<String, Object>();
		map.put("text", "已发布的需求");
		map.put("icon", R.drawable.tab1d);
		moreList.add(map);
		map = new HashMap<String, Object>();
		map.put("text", "发布需求");
		map.put("icon", R.drawable.tab1c);
		moreList.add(map);

		// The menu holds three entries, and the callback's position picks the screen: 0 opens
		// collected demands, 1 opens the user's published demands, and 2 opens the publish form
		// with where set to "main".
		PopupView.show(context, more, moreList, 3, new PopupView.PopupViewCallback() {
			public void onClick(int position) {
				switch (position) {
				case 0:
					go(ProductCollectionActivity.class);
					break;
				case 1:
					go(ProductMyActivity.class);
					break;
				case 2:
					Intent intent = new Intent(context, PublishActivity.class);
					intent.putExtra("where", "main");
					startActivity(intent);
					break;
				}
			}
		});
	}

	/**
	 * Posts the cached openid and, on a usable reply, parses a JSON array of integers into the
	 * static MyApplication.myCollection; a null, empty or failure-marker reply leaves the previous
	 * value in place.
	 */
	private void queryCollection() {
		HashMap<String, String> map = new HashMap<>();
		map.put("openid", Cache.getString(context, "welrofen", "openid"));
		Net.RequestPost("http://203.0.113.10:8080/welrofen/user/query_collection.do", map,
				new Response.Listener<String>() {
					public void onResponse(String result) {
						if (result == null || result.equals("") || result.equals("com.welrofen.failure"))
							return;
						List<Integer> list = JSON.parseArray(result, Integer.class);
						MyApplication.myCollection = list;
					}
				});
	}

	/**
	 * Wraps both bounds in an Order, sends it as JSON under the key "order", and on reply appends
	 * the parsed orders to the shared list instead of replacing it.
	 */
	private void obtainMainConent(int count, int count_end) {
		HashMap<String, String> map = new HashMap<String, String>();
		Order order = new Order();
		order.setCount(count);
		order.setCount_end(count_end);
		map.put("order", JSON.toJSONString(order));
		Net.RequestPost("http://203.0.113.10:8080/welrofen/order/find_new.do", map,
				new Response.Listener<String>() {
					public void onResponse(String result) {
						if (result == null || result.equals("") || result.equals("com.welrofen.failure"))
							return;

						List<Order> o = JSON.parseArray(result, Order.class);
						// An empty array is ignored, and so is any reply that arrives after the
						// fragment is detached, because getActivity() would then return null.
						if (!o.isEmpty() && getActivity() != null) {
							orders.addAll(o);
							// A fresh adapter and click listener are installed each time a page
							// arrives; both read the shared orders list, so a row position is also
							// its index in that list.
							orderLv.setAdapter(new OrderAdapter(getActivity().getApplicationContext()));
							orderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
									Order order = orders.get(arg2);
									// The tapped order reaches the detail screen through the
									// static MyApplication.selected_order, not through an intent
									// extra.
									MyApplication.selected_order = order;

									TCAgent.onEvent(getActivity().getApplicationContext(), "点击的项目",
											"" + order.getId());
									Intent intent = new Intent(getActivity().getApplicationContext(),
											OrderDetailsActivity.class);

									// 用来标识是从哪个界面过来的
									intent.putExtra("where", "main");

									startActivity(intent);
								}
							});
							SuperScrollView.setListViewHeightBasedOnChildren(orderLv);
						}
					}
				});
	}

	public class OrderAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public OrderAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void refresh() {
			notifyDataSetChanged();
		}

		/**
		 * Rows are recycled through the ViewHolder kept in the view's tag, so findViewById runs
		 * only when a row is first inflated; a price range of 100 and 500 shows as "¥ 100~500".
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_order, null);
				holder.tvContent = (TextView) convertView.findViewById(R.id.item_order_price);
				holder.tvName = (TextView) convertView.findViewById(R.id.item_order_title);
				holder.tvState = (TextView) convertView.findViewById(R.id.state);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tvContent
					.setText("¥ " + orders.get(position).getPrice_start() + "~" + orders.get(position).getPrice_end());
			holder.tvName.setText(orders.get(position).getTitle() + "");
			holder.tvState.setText(orders.get(position).getState() + "");

			return convertView;
		}

		public long getItemId(int position) {
			return position;
		}

		public Object getItem(int arg0) {
			return orders.get(arg0);
		}

		public int getCount() {
			return orders.size();
		}
	}

	public static class ViewHolder {
		TextView tvContent;
		TextView tvName;
		TextView tvState;
	}

	private void go(Class c) {
		startActivity(new Intent(context, c));
	}

	/**
	 * 统计所选的项目类型
	 */
	public void onTypeSelected(int type) {
		// 此处type从1开始，为方便使用，现在把type值首先减1
		switch (type - 1) {
		// With type 3, type - 1 is 2, so the website event is sent; any type outside 1 to 6 logs
		// nothing.
		case 0:
			TCAgent.onEvent(getActivity().getApplicationContext(), "选择项目类型", "移动应用开发");
			break;
		case 1:
			TCAgent.onEvent(getActivity().getApplicationContext(), "选择项目类型", "移动游戏开发");
			break;
		case 2:
			TCAgent.onEvent(getActivity().getApplicationContext(), "选择项目类型", "网站开发");
			break;
		case 3:
			TCAgent.onEvent(getActivity().getApplicationContext(), "选择项目类型", "桌面软件开发");
			break;
		case 4:
			TCAgent.onEvent(getActivity().getApplicationContext(), "选择项目类型", "桌面游戏开发");
			break;
		case 5:
			TCAgent.onEvent(getActivity().getApplicationContext(), "选择项目类型", "智能硬件开发");
			break;
		}
	}
}
