/*
 * Shows a website-package shop with two button grids loaded from the server: required ("必选") items
 * and optional ("可选") items. onCreate starts one request per type, and each response fills its own
 * grid through GridViewAdapter. The required buttons are always shown as selected. The optional
 * buttons act as a single choice: tapping one selects it, deselects the rest, and writes its price
 * into the shared price field and the price labels. buy reads that price and the typed contact,
 * then hands them to PayViewActivity.
 */
package com.welrofen.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.welrofen.R;
import com.welrofen.controller.GridViewNoScroll;
import com.welrofen.domain.Commodity;
import com.welrofen.utils.Net;
import com.welrofen.utils.Text;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 网站产品介绍页面
 * 
 */
public class ProductShopActivity extends BaseActivity {
	// 页面名称
	private final String pageName = "网站订制界面";
	// 基础表
	private List<Commodity> commodity = null;
	// 叠加表
	private List<Commodity> commodity2 = null;
	/**
	 * grid shows the required items and grid2 the optional ones.
	 */
	private GridViewNoScroll grid, grid2;
	private GridViewAdapter adapter;
	/**
	 * Buttons of the optional grid, each tagged with its position as a string; the click handler
	 * walks this list to select one button and clear the others.
	 */
	private List<Button> bn;
	private TextView priceTV, old_priceTV;
	private EditText contactET;
	/**
	 * Price of the tapped optional item; it stays 0 until one is tapped, and buy does nothing
	 * while it is 0.
	 */
	int price = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_shop);
		TCAgent.onPageStart(this, pageName);

		grid = (GridViewNoScroll) findViewById(R.id.gv);
		grid2 = (GridViewNoScroll) findViewById(R.id.gv2);
		priceTV = (TextView) findViewById(R.id.price);
		old_priceTV = (TextView) findViewById(R.id.old_price);
		contactET = (EditText) findViewById(R.id.et);

		// The two requests are independent and may answer in either order, since each response
		// fills only its own list and grid.
		handleCommodityInfo("必选");
		handleCommodityInfo("可选");
	}

	/**
	 * 获取商品信息
	 * 
	 * @param type
	 *            可选 必选
	 */
	public void handleCommodityInfo(final String type) {
		Commodity query = new Commodity();
		query.setType(type);
		HashMap<String, String> params = new HashMap<String, String>();
		// Only the type is set on the query object, so the server receives it as JSON under the
		// key "commodity".
		params.put("commodity", JSON.toJSONString(query));
		Net.RequestPost("http://203.0.113.10:8080/app/gm/find_all.do", params,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String result) {
						// An empty body, an empty JSON array or the failure marker leaves the grid
						// unfilled, and no message is shown.
						if (null != result && !result.equals("")
								&& !result.equals("[]")
								&& !result.equals("com.welrofen.failure")) {
							// The type captured from the caller picks the target; any value other
							// than "可选" goes to the required grid.
							if (type.equals("可选")) {
								commodity2 = JSON
										.parseArray(result, Commodity.class);
								initViews2(commodity2, type);
							} else {
								commodity = JSON.parseArray(result,
										Commodity.class);
								initViews(commodity, type);
							}
						}
					}
				});
	}

	/**
	 * 初始化可选商品数据
	 * 
	 * @param commodity
	 */
	private void initViews2(List<Commodity> commodity, String type) {
		// bn is recreated before the adapter is attached, so the optional grid's getView has a
		// list to add its buttons to.
		bn = new ArrayList<Button>();
		adapter = new GridViewAdapter(this, commodity, type);
		grid2.setAdapter(adapter);

	}

	/**
	 * 初始化必选商品数据
	 * 
	 * @param commodity
	 */
	private void initViews(List<Commodity> commodity, String type) {
		grid.setAdapter(new GridViewAdapter(this, commodity, type));

	}

	/**
	 * 购买流程
	 */
	public void buy(View v) {
		String contact = contactET.getText().toString();
		if ("".equals(contact)) {
			MyToast.makeTextToast(this, "请输入联系方式", Toast.LENGTH_LONG).show();
		} else {
			// With a contact entered but no optional item chosen, the tap is ignored without a
			// message.
			if (price > 0) {
				Intent intent = new Intent(this, PayViewActivity.class);
				intent.putExtra("goods_type", "website");
				// The price is multiplied by 100 before it is passed on; for example, a price of
				// 500 is sent as 50000.
				intent.putExtra("number", price * 100);
				intent.putExtra("contact", contact);
				startActivity(intent);
				// Finishing removes this screen from the back stack, so leaving the payment screen
				// does not return here.
				finish();
			}
		}

	}

	/**
	 * Adapter
	 * 
	 */
	private class GridViewAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<Commodity> commodity;
		private String type;

		public GridViewAdapter(Context context, List<Commodity> commodity,
				String type) {
			inflater = LayoutInflater.from(context);
			this.commodity = commodity;
			this.type = type;
		}

		@Override
		public int getCount() {
			return commodity.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem returns the position itself rather than the Commodity at that position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			// A new row inflates the button layout once and stores its holder in the view's tag; a
			// recycled row reuses that holder.
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_gv_button, null);
				holder.bnName = (Button) convertView.findViewById(R.id.bn);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.bnName.setText(commodity.get(position).getTitle() + "");

			// 必选状态
			if (!type.equals("可选")) {
				// Required items always look selected with white text, and their click handler
				// does nothing because the type check fails.
				holder.bnName.setSelected(true);
				holder.bnName.setTextColor(Color.WHITE);
			} else {
				// The position is stored as a string tag so onClick can match this button against
				// the others in bn.
				holder.bnName.setTag(position + "");
				bn.add(holder.bnName);
			}

			// 可选action
			holder.bnName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (type.equals("可选")) {
						for (Button bns : bn) {
							// Only the button whose tag equals the tapped position is selected;
							// every other button in bn goes back to black text.
							if ((position + "").equals(bns.getTag().toString())) {
								bns.setSelected(true);
								bns.setTextColor(Color.WHITE);
							} else {
								bns.setSelected(false);
								bns.setTextColor(getResources()
										.getColor(R.color.black));
							}
						}
						// The tapped item's price becomes the amount buy will use, and the old
						// price is shown with a "原价" prefix.
						price = commodity.get(position).getPrice();
						priceTV.setText("¥" + price);
						old_priceTV.setText("原价  "
								+ commodity.get(position).getOld_price());
						Text.strike(old_priceTV);
					}
				}
			});

			return convertView;
		}

	}

	public static class ViewHolder {
		Button bnName;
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
	}

	/**
	 * Back closes this screen without any other navigation.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	public void back(View v) {
		finish();
	}

}
