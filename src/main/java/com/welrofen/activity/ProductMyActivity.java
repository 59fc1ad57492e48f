/*
 * Lists the demand records the current user has published and lets the user re-edit each one or
 * give it a new state. onCreate shows a progress dialog and attaches RecordAdapter to an empty
 * list; if an openid is cached, it also fetches the records. That reply replaces the records list
 * and closes the dialog. The adapter always reads the activity's records field, so swapping or
 * shrinking that list and then calling notifyDataSetChanged updates the rows. A state change from
 * a row's set button goes through update_order_state, which posts to one or two endpoints.
 */
package com.welrofen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.welrofen.R;
import com.welrofen.controller.MyChoiceDialog;
import com.welrofen.controller.MyProgressDialog;
import com.welrofen.domain.Order;
import com.welrofen.domain.Record;
import com.welrofen.utils.Cache;
import com.welrofen.utils.Datetime;
import com.welrofen.utils.Net;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ProductMyActivity extends BaseActivity{

	/**
	 * The same constant goes to TCAgent.onPageStart in onCreate and to onPageEnd in onDestroy, so
	 * the two page events pair up.
	 */
	private final String pageName = "已发布的需求界面";
	private List<Record> records;
	private RecordAdapter adapter;
	private ListView lv;
	private MyProgressDialog dialog = null;
	private ImageView empty_tip;

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_my_product);

		lv = (ListView) findViewById(R.id.activity_tab1d_lv);
		records = new ArrayList<Record>();
		empty_tip = (ImageView) findViewById(R.id.empty_tip);

		dialog = new MyProgressDialog(ProductMyActivity.this, "需求加载中，请稍后...");
		// The dialog is cancelable; when no openid is cached, no request is made and the dialog
		// stays up until the user cancels it.
		dialog.setCancelable(true);
		dialog.show();

		String openid = Cache.getString(this, "welrofen", "openid");
		adapter = new RecordAdapter(this);
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent(ProductMyActivity.this, PublishActivity.class);
				intent.putExtra("where", "user");
				// Both ids travel as strings; finish() then removes this list from the back stack,
				// so leaving PublishActivity does not return here.
				intent.putExtra("order_id", records.get(arg2).getOrder_id() + "");
				intent.putExtra("record_id", records.get(arg2).getId() + "");
				startActivity(intent);
				finish();
			}
		});

		if (openid != null) {
			handleDynamic(openid);
		}

		TCAgent.onPageStart(this, pageName);
	}

	/**
	 * Posts the openid. A null, empty, "[]" or failure-marker reply shows the empty tip. Otherwise
	 * the parsed records replace the list in reversed server order, so the last record returned is
	 * shown first.
	 */
	private void handleDynamic(String openid) {
		HashMap<String, String> map2 = new HashMap<String, String>();
		map2.put("openid", openid);
		Net.RequestPost("http://203.0.113.10:8080/welrofen/user/query_dynamic2.do", map2,
				new Response.Listener<String>() {
					public void onResponse(String result) {
						if (result == null || result.equals("") || result.equals("[]")
								|| result.equals("com.welrofen.failure")) {
							empty_tip.setVisibility(View.VISIBLE);
						} else {
							List<Record> r = JSON.parseArray(result, Record.class);
							if (!r.isEmpty()) {
								records = r;
								Collections.reverse(records);
								adapter.notifyDataSetChanged();
								empty_tip.setVisibility(View.GONE);
							} else {
								empty_tip.setVisibility(View.VISIBLE);
							}
						}
						// Reached on every branch, so the progress dialog closes whether or not
						// any records arrived.
						if (dialog.isShowing())
							dialog.dismiss();
					}
				});
	}

	/**
	 * Only the delete choice touches two endpoints: both the order and the record get the state
	 * 已删除, and the row is removed locally at once, without waiting for either reply. Any other
	 * choice is sent unchanged as the order's new state.
	 */
	private void update_order_state(String state, Integer order_id, Integer record_id, int position) {
		if (state.equals("删除需求")) {
			String new_state = "已删除";
			handleUpdate(new_state, order_id);
			handleUpdate2(new_state, record_id);
			records.remove(records.get(position));
			adapter.notifyDataSetChanged();
		} else {
			handleUpdate(state, order_id);
		}
	}

	/**
	 * Sends an Order that carries only state and id, as JSON under key "o"; any reply other than
	 * "ok", including null, shows a busy toast.
	 */
	private void handleUpdate(String state, Integer order_id) {
		HashMap<String, String> map2 = new HashMap<String, String>();
		Order o = new Order();
		o.setState(state);
		o.setId(order_id);
		map2.put("o", JSON.toJSONString(o));
		Net.RequestPost("http://203.0.113.10:8080/welrofen/order/update_order_flag.do", map2,
				new Response.Listener<String>() {
					public void onResponse(String result) {
						if (result == null || !result.equals("ok")) {
							MyToast.makeTextToast(ProductMyActivity.this, "网络繁忙", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Follows the same pattern as handleUpdate, but sends a Record under key "record" to the
	 * delete endpoint.
	 */
	private void handleUpdate2(String state, Integer record_id) {
		HashMap<String, String> map2 = new HashMap<String, String>();
		Record o = new Record();
		o.setState(state);
		o.setId(record_id);
		map2.put("record", JSON.toJSONString(o));
		Net.RequestPost("http://203.0.113.10:8080/welrofen/order/delete_dynamic.do", map2,
				new Response.Listener<String>() {
					public void onResponse(String result) {
						if (result == null || !result.equals("ok")) {
							MyToast.makeTextToast(ProductMyActivity.this, "网络繁忙", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	public class RecordAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public RecordAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void refresh() {
			notifyDataSetChanged();
		}

		/**
		 * The set button's listener is replaced on every bind, so a recycled row always acts on
		 * its current position, which the listener captures as final.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_record, null);
				holder.tvDatetime = (TextView) convertView.findViewById(R.id.item_record_datetime);
				holder.tvState = (TextView) convertView.findViewById(R.id.item_record_state);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.item_record_title);
				holder.tvSet = (TextView) convertView.findViewById(R.id.set);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tvDatetime.setText(Datetime.getTimeInfo((records.get(position).getDatetime())) + "");
			holder.tvState.setText(records.get(position).getState() + "");
			holder.tvTitle.setText(records.get(position).getTitle() + "");
			holder.tvSet.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					MyChoiceDialog.showListChoieDialog2(ProductMyActivity.this,
							new String[] { "需求已完成", "需求已被承接", "需求已搁置", "删除需求" },
							new MyChoiceDialog.ChoiceDialogCallback() {
								@Override
								public void getChoiceResult(String choice_result) {
									// The order id and record id are read when the choice is made,
									// from the record at this position in the current list.
									update_order_state(choice_result, records.get(position).getOrder_id(),
											records.get(position).getId(), position);
								}
							});
				}
			});
			return convertView;
		}

		public long getItemId(int position) {
			return position;
		}

		public Object getItem(int arg0) {
			return records.get(arg0);
		}

		public int getCount() {
			return records.size();
		}
	}

	public static class ViewHolder {
		TextView tvDatetime;
		TextView tvState;
		TextView tvTitle;
		TextView tvSet;
	}

	protected void onRestart() {
		super.onRestart();
	}

	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
	}

	protected void onDestroy() {
		// Dismissing here keeps the progress dialog's window from outliving the activity if the
		// dialog is still showing.
		if (dialog != null) dialog.dismiss();
		super.onDestroy();
		TCAgent.onPageEnd(this, pageName);
	}

	/**
	 * Back only finishes the activity, the same as back(View).
	 */
	public void onBackPressed() {
		finish();
	}

	public void back(View v) {
		finish();
	}
}
