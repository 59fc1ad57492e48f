/*
 * Collects a requirement order (title, description, price range, share option, QQ and phone,
 * category) and posts it to the server. The "where" intent extra decides the mode. With "main" the
 * form starts blank. With "user" the existing order named by "order_id" is loaded into the form,
 * and "record_id" is sent back when publishing. select_type keeps a zero-based category index in
 * type, and publish stores it as type + 1. Back navigation depends on "where".
 */
package com.welrofen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.welrofen.R;
import com.welrofen.controller.MyChoiceDialog;
import com.welrofen.domain.Order;
import com.welrofen.utils.Cache;
import com.welrofen.utils.Constants;
import com.welrofen.utils.Net;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

/**
 * 
 * 发布需求页面
 * 
 */
public class PublishActivity extends BaseActivity {
	// 页面名称
	private final String pageName = "发布需求界面";
	private EditText titleET, describeET, priceStartET, priceEndET,
			shareOptionET, qqET, phoneET;
	private Button publish_type;
	private String title, describe, phone;
	/**
	 * Parsed numeric inputs; publish turns any blank field into 0.
	 */
	private Long priceStart = 0L, priceEnd = 0L, shareOption = 0L, qq = 0L;
	/**
	 * Zero-based index matching the order of the category list in select_type.
	 */
	private int type = 0;
	// 订单
	private Order order;
	String openId;
	String where = null;
	/**
	 * "0" is sent when publishing a new order; in "user" mode it is replaced by the intent's
	 * record_id.
	 */
	String record_id="0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish);

		// publish sets its fields on this object, so in edit mode the order loaded by handleUser
		// keeps every server field that publish does not overwrite.
		order = new Order();

		titleET = (EditText) findViewById(R.id.publish_title);
		describeET = (EditText) findViewById(R.id.publish_describe);
		priceStartET = (EditText) findViewById(R.id.publish_price_start);
		priceEndET = (EditText) findViewById(R.id.publish_price_end);
		shareOptionET = (EditText) findViewById(R.id.publish_shareoption);
		qqET = (EditText) findViewById(R.id.publish_qq);
		phoneET = (EditText) findViewById(R.id.publish_phone);
		publish_type = (Button) findViewById(R.id.publish_type);

		// 初始化手机号
		String phone = Cache.getString(this, "welrofen", "phone");
		// The cached phone number pre-fills the field, and a missing value becomes empty text.
		phoneET.setText(phone == null ? "" : phone);

		// 获取openid
		openId = Cache.getString(this, "welrofen", "openid");

		// 判定进入方式
		where = getIntent().getStringExtra("where");
		// The intent must carry "where", because its value is compared directly; "main" leaves the
		// form blank.
		if(where.equals("main")){
			
		}else{
			if (where.equals("user")) {
				record_id=getIntent().getStringExtra("record_id");
				handleUser();
			}
		}

		TCAgent.onPageStart(this, pageName);
	}

	/**
	 * 用户状态信息
	 */
	private void handleUser() {
		HashMap<String, String> params = new HashMap<String, String>();
		// The order to edit is identified by the "order_id" extra.
		params.put("order_id", getIntent().getStringExtra("order_id"));
		Net.RequestPost("http://203.0.113.10:8080/app/order/query_order.do",
				params, new Response.Listener<String>() {

					@Override
					public void onResponse(String result) {
						if (null != result && !result.equals("")
								&& !result.equals("com.welrofen.failure")) {
							order = JSON.parseObject(result, Order.class);
							if (order != null) {
								titleET.setText(order.getTitle() + "");
								describeET.setText(order.get_describe() + "");
								priceStartET.setText(order.getPrice_start()
										+ "");
								priceEndET.setText(order.getPrice_end() + "");
								shareOptionET.setText(order.getShareOption()
										+ "");
								String contact = order.getContact();
								// The contact is split on the comma in the format publish builds;
								// "手机：123,QQ：456" fills phone with 123 and QQ with 456.
								if (contact != null && contact.contains(",")) {
									qqET.setText(contact.split(",")[1]
											.replace("QQ：", ""));
									phoneET.setText(contact.split(",")[0]
											.replace("手机：", ""));
								}
								// The stored type is one-based, so subtracting one gives the index
								// into Constants.titles; a stored 3 selects index 2.
								type = order.getType() - 1;
								publish_type.setText(Constants.titles[type]);
							}
						}
					}
				});
	}

	/**
	 * 选择分类
	 * 
	 * @param v
	 */
	public void select_type(View v) {
		// The label order here fixes the indexes 0 to 5 that the callback assigns.
		MyChoiceDialog.showListChoieDialog2(this, new String[] { "移动应用",
				"手机游戏", "网站", "PC软件", "PC游戏", "智能硬件" },
				new MyChoiceDialog.ChoiceDialogCallback() {

					@Override
					public void getChoiceResult(String choice_result) {
						publish_type.setText(choice_result);
						// A label that matches none of the checks leaves type unchanged and
						// changes only the button text.
						if (choice_result.equals("移动应用")) {
							type = 0;
						}
						if (choice_result.equals("手机游戏")) {
							type = 1;
						}
						if (choice_result.equals("网站")) {
							type = 2;
						}
						if (choice_result.equals("PC软件")) {
							type = 3;
						}
						if (choice_result.equals("PC游戏")) {
							type = 4;
						}
						if (choice_result.equals("智能硬件")) {
							type = 5;
						}
					}
				});
	}

	/**
	 * 发表流程
	 * 
	 * @param v
	 */
	public void publish(View v) {
		// 判断测试数据是否存在为空
		title = titleET.getText().toString();
		describe = describeET.getText().toString();
		// price
		try {
		if ("".equals(priceStartET.getText().toString())) {
			priceStart = 0L;
		} else {
			priceStart = Long.valueOf(priceStartET.getText().toString());
		}

		if ("".equals(priceEndET.getText().toString())) {
			priceEnd = 0L;
		} else {
			priceEnd = Long.valueOf(priceEndET.getText().toString());
		}

		if ("".equals(shareOptionET.getText().toString())) {
			shareOption = 0L;
		} else {
			shareOption = Long.valueOf(shareOptionET.getText().toString());
		}

		if ("".equals(qqET.getText().toString())) {
			qq = 0L;
		} else {
			qq = Long.valueOf(qqET.getText().toString());
		}
		} catch (NumberFormatException e) {
			return;
		}

		phone = phoneET.getText().toString();

		// Only title, description and phone can be empty at this point, because each numeric field
		// already holds at least 0 after parsing.
		if ("".equals(title) || "".equals(describe) || "".equals(phone)
				|| TextUtils.isEmpty(priceStart + "")
				|| TextUtils.isEmpty(priceEnd + "")
				|| TextUtils.isEmpty(shareOption + "")
				|| TextUtils.isEmpty(qq + "")) {
			MyToast.makeTextToast(this, "存在未填内容", Toast.LENGTH_SHORT).show();
		} else {
			// 数据校验完毕
			order.setType(type + 1);
			order.setTitle(title);
			order.set_describe(describe);
			order.setPrice_start(priceStart);
			order.setPrice_end(priceEnd);
			// handleUser later splits this contact string back into phone and QQ.
			order.setContact("手机：" + phone + ",QQ：" + qq);
			order.setShareOption(shareOption);
			// The publish time is recorded in milliseconds since the epoch.
			order.setDatetime(System.currentTimeMillis());
			order.setProvider(openId);
			// 默认进行中
			order.setState("进行中");
			// 默认个人图片
			order.setAddress(Cache.getString(this, "welrofen",
					"icon_url_normal"));
			// 提交服务器
			HashMap<String, String> params = new HashMap<String, String>();
			// Without a cached openid nothing is sent and no message appears.
			if (openId != null) {
				params.put("well", JSON.toJSONString(order));
				params.put("record_id", record_id);
				Net.RequestPost("http://203.0.113.10:8080/app/order/publish.do",
						params, new Response.Listener<String>() {

							@Override
							public void onResponse(String result) {
								if (null != result && !result.equals("")
										&& !result.equals("com.welrofen.failure")) {
									// Only the exact reply "ok" counts as success and closes the
									// screen; any other reply shows a busy message.
									if (result.equals("ok")) {
										MyToast.makeTextToast(
												PublishActivity.this, "发布成功",
												Toast.LENGTH_SHORT).show();
										finish();
									} else {
										MyToast.makeTextToast(
												PublishActivity.this, "服务器繁忙",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									MyToast.makeTextToast(PublishActivity.this,
											"服务器繁忙", Toast.LENGTH_SHORT)
											.show();
								}
							}
						});
			}
		}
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

	public void back(View v) {
		back();
	}

	/**
	 * back() routes according to the entry mode first, then the default back handling runs.
	 */
	@Override
	public void onBackPressed() {
		back();
		super.onBackPressed();
	}

	/**
	 * Coming from "user" reopens ProductMyActivity before closing; a "where" value other than
	 * "main" or "user" does nothing here.
	 */
	private void back() {
		if (where.equals("main")) {
			finish();
		} else {
			if (where.equals("user")) {
				startActivity(new Intent(this, ProductMyActivity.class));
				finish();
			}
		}
	}
}
