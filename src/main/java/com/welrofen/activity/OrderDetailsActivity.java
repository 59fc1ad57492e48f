/*
 * Shows one project order and the actions on it: favoriting, reporting, private messaging and
 * asking for premium VIP. The order comes either from MyApplication.selected_order ("main") or
 * from a query_order.do request by id ("user"); the "where" extra picks the source and later
 * decides where back goes. Each action posts JSON-encoded form fields through Net.RequestPost and
 * reads the string reply, where null, empty or "com.welrofen.failure" means the server failed.
 * Constants.VIP, the cached openid and MyApplication.myCollection are state shared with other
 * screens that this screen both reads and updates.
 */
package com.welrofen.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.welrofen.R;
import com.welrofen.controller.MyChoiceDialog;
import com.welrofen.controller.MyEditDialog;
import com.welrofen.controller.MyTextDialog;
import com.welrofen.db.User;
import com.welrofen.domain.Feedback;
import com.welrofen.domain.Order;
import com.welrofen.domain.Record;
import com.welrofen.utils.Cache;
import com.welrofen.utils.Constants;
import com.welrofen.utils.Datetime;
import com.welrofen.utils.Net;
import com.welrofen.utils.Text;
import com.zentetec.adview.MoneyLayout;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

public class OrderDetailsActivity extends BaseActivity{
	private Button titleTV;
	private Button describeTV;
	private Button priceTV;
	private Button shareOptionTV;
	private Button datetimeTV;
	private Button stateTV;
	private ImageView collectIV;
	private LinearLayout ll;
	/**
	 * Starts empty, so tapping the description before an order loads copies an empty string.
	 */
	private String describe = "";
	/**
	 * Set from the shared selection or from the server reply; the favorite, report and message
	 * handlers read it and need it loaded first.
	 */
	private Order order;
	private String order_id;
	private MoneyLayout ml;
	private final String pageName = "项目详情界面";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_order_details);
		super.onCreate(savedInstanceState);
		// 广告
		ml = (MoneyLayout) findViewById(R.id.adsMogoView);
		ml.downloadIsShowDialog = true;
		// Tag : VIP
		if(Constants.VIP == 1){
			ml.setVisibility(View.GONE);
		}else{
			ml.setVisibility(View.VISIBLE);
		}
		
		// 初始化
		titleTV = (Button)findViewById(R.id.order_details_title);
		describeTV = (Button)findViewById(R.id.order_details_describe);
		describeTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 复制
				if(Constants.VIP == 1){
					Text.copy(OrderDetailsActivity.this, describe);
				}
			}
		});
		priceTV = (Button)findViewById(R.id.order_details_price);
		shareOptionTV = (Button)findViewById(R.id.order_details_share_option);
		ll = (LinearLayout) findViewById(R.id.ll_share_option);
		datetimeTV = (Button)findViewById(R.id.order_details_datetime);
		stateTV = (Button)findViewById(R.id.order_details_share_state);
		collectIV = (ImageView)findViewById(R.id.order_details_collect);

		
		
		where = getIntent().getStringExtra("where");
		if(where.equals("main")){
			if (MyApplication.selected_order == null) {
				finish();
				return;
			}
			// Concatenation with an empty string turns the id into the String form the request map
			// needs.
			order_id = "" + MyApplication.selected_order.getId();
			handleMain();
		}else if(where.equals("user")){
			order_id = getIntent().getStringExtra("order_id");
			handleUser();
		}
		
		// TCAgent
		TCAgent.onPageStart(this, pageName);
	}

	
	private void handleUser(){
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("order_id", order_id);
		// Loads the order by id, then fills the same views as handleMain and wires the favorite
		// icon only once the reply has been parsed.
		Net.RequestPost("http://203.0.113.10:8080/welrofen/order/query_order.do", map,
				new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {
				// An empty JSON array also counts as failure, because it means no order matched
				// the id.
				if(result==null || result.equals("") || result.equals("[]") || result.equals("com.welrofen.failure")){
					MyToast.makeTextToast(OrderDetailsActivity.this, "服务器繁忙", Toast.LENGTH_SHORT).show();	
				}else{
					order = JSON.parseObject(result, Order.class);
					if(MyApplication.myCollection.contains(order.getId())){
						collectIV.setSelected(true);
					}
					titleTV.setText(order.getTitle());
					describe = order.get_describe();
					describeTV.setText(describe + "");
					priceTV.setText(order.getPrice_start() + "~"
							+ order.getPrice_end() + "元");
					// The share-option row stays hidden unless the order offers a non-zero share
					// count.
					if (order.getShareOption() != null && order.getShareOption() != 0) {
						ll.setVisibility(View.VISIBLE);
						shareOptionTV.setText(order.getShareOption() + "股");
					}
					datetimeTV.setText(Datetime.getTimeInfo(order
							.getDatetime()) + "");
					stateTV.setText(order.getState() + "");
				
					addCollectClick(order);
				}
			}
		});
	}
	
	// 添加收藏点击事件
	private void addCollectClick(Order order){
		// Wires the favorite icon to toggle: the icon's selected state is the current favorite
		// flag, and tapping it sends an add or a delete request.
		collectIV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Record r = new Record();
				r.setOrder_id(order.getId());
				// The icon flips before the server answers; a failed request only shows a toast
				// and leaves the icon as flipped.
				if(collectIV.isSelected()){
					collectIV.setSelected(false);
					deleteDynamic(r);
				}else{
					collectIV.setSelected(true);
					addDynamic(r);
				}
				
			}
		});
	}
	
	/**
	 * Fills the record with the cached openid, the state text, the title of the loaded order and
	 * the current time in milliseconds, then posts it as JSON under "record".
	 */
	private void addDynamic(final Record r){
		HashMap<String,String> map = new HashMap<String,String>();
		r.setUser_id(Cache.getString(OrderDetailsActivity.this, "welrofen", "openid"));
		r.setState("收藏了");
		r.setTitle(order.getTitle());
		r.setDatetime(System.currentTimeMillis());
		map.put("record", JSON.toJSONString(r));
		Net.RequestPost("http://203.0.113.10:8080/welrofen/order/add_dynamic.do", map
			, new Response.Listener<String>() {
				@Override
				public void onResponse(String result) {
					// Only a successful reply adds the order id to the shared favorite list that
					// this and other screens check.
					if(result == null || result.equals("com.welrofen.failure")){
						MyToast.makeTextToast(OrderDetailsActivity.this, "服务器繁忙", Toast.LENGTH_SHORT).show();
					}else{
						// 更新收藏列表
						MyApplication.myCollection.add(r.getOrder_id());
					}
				}
			});;
	}
	
	/**
	 * Sends the same user id and state text as addDynamic but no title or time; success removes
	 * the id from the shared favorite list.
	 */
	private void deleteDynamic(final Record r){
		HashMap<String,String> map = new HashMap<String,String>();
		r.setUser_id(Cache.getString(OrderDetailsActivity.this, "welrofen", "openid"));
		r.setState("收藏了");
		
		map.put("record", JSON.toJSONString(r));
		Net.RequestPost("http://203.0.113.10:8080/welrofen/order/delete_dynamic.do", map
			, new Response.Listener<String>() {
				@Override
				public void onResponse(String result) {
					Log.e("Order", result + "");
					if(result == null || result.equals("com.welrofen.failure")){
						MyToast.makeTextToast(OrderDetailsActivity.this, "服务器繁忙", Toast.LENGTH_SHORT).show();
					}else{
						// 更新收藏列表
						MyApplication.myCollection.remove(r.getOrder_id());
					}
				}
			});;
	}
	
	/**
	 * Fills the views straight from the shared selection without a request; the favorite check is
	 * skipped when the list has not been loaded.
	 */
	private void handleMain(){
		order = MyApplication.selected_order;
		if(MyApplication.myCollection !=null && MyApplication.myCollection.contains(order.getId())){
			collectIV.setSelected(true);
		}
		
		titleTV.setText(order.getTitle());
		describe = order.get_describe();
		describeTV.setText(describe + "");
		priceTV.setText(order.getPrice_start() + "~"
				+ order.getPrice_end() + "元");
		if (order.getShareOption() != null && order.getShareOption() != 0) {
			ll.setVisibility(View.VISIBLE);
			shareOptionTV.setText(order.getShareOption()
					+ "股");
		}
		datetimeTV.setText(Datetime.getTimeInfo(order
				.getDatetime()) + "");
		stateTV.setText(order.getState() + "");
		
		addCollectClick(order);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * 评价
	 * @param v
	 */
	public void comment(View v){
	}
	
	/**
	 * 私信
	 * @param v
	 */
	public void msg(View v){
		
		// Without a cached openid the user is sent to log in instead of messaging.
		String o = Cache.getString(this, "welrofen", "openid");
		if(o!=null){
			handle(o);
		}else{
			startActivity(new Intent(this, LoginActivity.class));
		}
		
	}
	
	/**
	 * 读取缓存中的联系方式，弹出对话框申请高级VIP
	 * @param v
	 */
	public void getContact(View v){
		// Pre-fills the dialog with cached contact data: phone "123" and email "a@b" give
		// "123,a@b", and only one of them gives just that one value.
		String phone = Cache.getString(OrderDetailsActivity.this, "welrofen", "phone");
		String email = Cache.getString(OrderDetailsActivity.this, "welrofen", "email");
		String contact=null;
		if(phone != null){
			contact = phone;
		}
		if(email != null){
			if(contact == null){
				contact = email;
			}else{
				contact += ","+email;
			}
		}
		MyEditDialog.showOkDialog(this, "申请高级VIP", "请留下您的QQ、电话或者邮箱", contact, new MyEditDialog.EditDialogCallback() {
			@Override
			public void getUpdateResult(String update_result) {
				// The entered text is sent as feedback with a fixed prefix that marks it as a
				// premium VIP request.
				handleFeeback2("申请高级VIP：" + update_result);
			}
		});
	}
	
	private void handleFeeback2(String content){
		String openId = Cache.getString(this, "welrofen", "openid");
		HashMap<String,String> map = new HashMap<String,String>();
		Feedback f = new Feedback();
		// Without a cached openid nothing is sent and no message appears.
		if(openId != null){
			f.setUser_id(openId);
			f.setContent(content);
			map.put("feedback", JSON.toJSONString(f));
			Net.RequestPost("http://203.0.113.10:8080/welrofen/feedback/save.do", map
					, new Response.Listener<String>() {
						@Override
						public void onResponse(String result) {
							if(result == null || result.equals("") || result.equals("com.welrofen.failure")){
								MyToast.makeTextToast(OrderDetailsActivity.this, "网络繁忙", Toast.LENGTH_SHORT).show();
							}else{
								MyToast.makeTextToast(OrderDetailsActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
							}
						}
					});;
		}
	}
	
	/**
	 * 弹出dialog，给出举报选项
	 * @param v
	 */
	public void inform(View v){
		// Reporting needs a loaded order with an id, since the id goes into the report text.
		if(order!=null && order.getId()!=null){
			String[] options = {"需求已完成", "需求已被承接", "需求已搁置", "虚假需求", "雇主不理睬", "报价不实", "疑似诈骗"};
			MyChoiceDialog.showListChoieDialog2(this, options, new MyChoiceDialog.ChoiceDialogCallback() {
				
				@Override
				public void getChoiceResult(String choice_result2) {
					// 举报
					handleFeeback("需求举报,需求ID="+ order.getId() + ",举报内容：" +  choice_result2);
				}
			});
		}
	}
	
	/**
	 * Same request as handleFeeback2 except for the toast texts; it also sends nothing when no
	 * openid is cached.
	 */
	private void handleFeeback(String content){
		String openId = Cache.getString(this, "welrofen", "openid");
		HashMap<String,String> map = new HashMap<String,String>();
		Feedback f = new Feedback();
		if(openId != null){
			f.setUser_id(openId);
			f.setContent(content);
			map.put("feedback", JSON.toJSONString(f));
			Net.RequestPost("http://203.0.113.10:8080/welrofen/feedback/save.do", map
					, new Response.Listener<String>() {
						@Override
						public void onResponse(String result) {
							if(result == null || result.equals("") || result.equals("com.welrofen.failure")){
								MyToast.makeTextToast(OrderDetailsActivity.this, "服务器繁忙", Toast.LENGTH_SHORT).show();
							}else{
								MyToast.makeTextToast(OrderDetailsActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
							}
						}
					});;
		}
	}
	
	/**
	 * 跳转，参数是openid
	 * VIP用户进入私信界面，否则查询VIP到期时间，未开通或已过期则跳转到购买VIP界面
	 * @param openid
	 */
	private void handle(String openid){
		// A VIP flag of 1 skips the server check; the order is published to the shared selection
		// because PostFollowActivity reads it from there.
		if(Constants.VIP == 1){
			// change selected_order
			MyApplication.selected_order = order;
			startActivity(new Intent(OrderDetailsActivity.this, PostFollowActivity.class));
		}else{
			HashMap<String,String> map = new HashMap<String,String>();
			if(openid != null){
				map.put("openid", openid);
				Net.RequestPost("http://203.0.113.10:8080/welrofen/user/find_by_user_id.do", map
						, new Response.Listener<String>() {
							@Override
							public void onResponse(String result) {
								if(result == null || result.equals("") || result.equals("com.welrofen.failure")){
									MyToast.makeTextToast(OrderDetailsActivity.this, "服务器繁忙", Toast.LENGTH_SHORT).show();
								}else{
									User user = JSON.parseObject(result,User.class);
									
									Long vip_daoqi_datetime = user.getVip_daoqi_datetime();
									// The expiry is in epoch milliseconds: one a day ahead gives a
									// positive difference, sets the VIP flag and opens messaging.
									// An expiry equal to now or in the past, including zero, goes
									// to the purchase screen.
									if(vip_daoqi_datetime-System.currentTimeMillis() > 0){
										/**
										 * 有VIP，设置标志
										 */
										Constants.VIP = 1;
										// change selected
										MyApplication.selected_order = order;
										startActivity(new Intent(OrderDetailsActivity.this,PostFollowActivity.class));
									}else if(vip_daoqi_datetime == 0){
										startActivity(new Intent(OrderDetailsActivity.this,MeBuyVIPActivity.class));
									}else{
										// vip 过期了
										startActivity(new Intent(OrderDetailsActivity.this,MeBuyVIPActivity.class));
									}
								}
							}
						});
			}
		}
	}
	
	/**
	 * Fetches the order's contact by id and shows it in a dialog whose button copies it to the
	 * clipboard.
	 */
	private void showDialog(String order_id){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("order_id", order_id);
		Net.RequestPost("http://203.0.113.10:8080/welrofen/order/get_contact.do", map
				, new Response.Listener<String>(){
			@Override
			public void onResponse(String result) {
				if(result==null || result.equals("") || result.equals("[]") || result.equals("com.welrofen.failure")){	
					MyToast.makeTextToast(OrderDetailsActivity.this, "网络繁忙", Toast.LENGTH_SHORT).show();
				}else{
					// This local order shadows the field, so the contact shown comes from the
					// reply and not from the loaded order.
					final Order order = JSON.parseObject(result,Order.class);
					// 弹窗，显示contact
					MyTextDialog.showOkDialog3(OrderDetailsActivity.this, "高级VIP专属联系方式", order.getContact(), "复制", new MyTextDialog.DialogCallback() {
						@Override
						public void click(String where) {
							Text.copy(OrderDetailsActivity.this, order.getContact());
						}
					});
				}
			}
		});
	}
	
	public void back(View v){
		back();
	}
	
	@Override
	public void onBackPressed() {
		// back() already finishes the activity; super.onBackPressed then runs the default back
		// handling too.
		back();
		super.onBackPressed();
	}
	
	/**
	 * Opened from the favorites flow, back returns to the collection list instead of only closing
	 * the screen.
	 */
	private void back(){
		if (where.equals("main")) {
			finish();
		}else if(where.equals("user")){
			startActivity(new Intent(OrderDetailsActivity.this, ProductCollectionActivity.class));
			finish();
		}
	}
	
	/**
	 * Set from the intent extra in onCreate; back() reads it, so it must be set before any back
	 * action.
	 */
	String where;
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		//修改TCAgent
		TCAgent.onResume(this);
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		//修改TCAgent
		TCAgent.onPause(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the ad layout's static state when this screen goes away.
		MoneyLayout.clear();
		// 修改TCAgent
		TCAgent.onPageEnd(this, pageName);
	}	
	
}
