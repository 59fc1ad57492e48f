/*
 * Lets the user buy VIP time with in-app coins, or ask for a higher VIP tier through a contact
 * dialog that is sent as feedback. A purchase runs as a chain of POST callbacks. queryKubi checks
 * the locally held coin balance, handleKubi asks the server to deduct the price, and handleVIP
 * extends VIP time on an "ok" reply and updates the shared balance and Constants.VIP. handleMsg
 * then posts a message to the buyer and closes the screen. Every request needs a cached openid,
 * and without one nothing is sent.
 */
package com.welrofen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.welrofen.R;
import com.welrofen.controller.MyEditDialog;
import com.welrofen.db.User;
import com.welrofen.domain.Feedback;
import com.welrofen.domain.Msg;
import com.welrofen.utils.Cache;
import com.welrofen.utils.Constants;
import com.welrofen.utils.Net;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

public class MeBuyVIPActivity extends BaseActivity {
	/**
	 * Page label passed to TCAgent both at page start in onCreate and at page end in onDestroy, so
	 * the two events carry the same name.
	 */
	private final String pageName = "选择商品界面";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_vip);
		
		TCAgent.onPageStart(this, pageName);
	}
	
	
	/**
	 * Costs 100 coins under goods type "goods1", which handleVIP maps to 30 days of VIP.
	 */
	public void goods1(View v){
		queryKubi(Float.valueOf((float) 100), "goods1");
	}
	
	/**
	 * Buys nothing: it prefills a dialog with the cached contact details and sends whatever the
	 * user enters as feedback.
	 */
	public void goods2(View v){
		String phone = Cache.getString(this, "welrofen", "phone");
		String email = Cache.getString(this, "welrofen", "email");
		String contact = null;
		if(phone != null ) contact = phone;
		// Builds the prefill from what is cached: both present gives "phone,email", only one gives
		// that one, and neither leaves null.
		if(email != null ) contact = contact == null ? email : contact + ","+ email;
		MyEditDialog.showOkDialog(this, "申请高级VIP", "请留下您的QQ、电话或者邮箱", contact, new MyEditDialog.EditDialogCallback() {
			
			@Override
			public void getUpdateResult(String update_result) {
				// The entered text gets the request label prepended, so it reaches the feedback
				// endpoint as one string.
				handleFeeback("申请高级VIP："+update_result);
			}
		});
	}
	
	//handle 2. 反馈
	private void handleFeeback(final String content) {
		// Without a cached openid the method returns without sending or showing anything.
		final String openId = Cache.getString(this, "welrofen", "openid");
		final HashMap<String, String> map = new HashMap<String, String>();
		Feedback f = new Feedback();
		if (openId != null) {
			f.setUser_id(openId);
			f.setContent(content);
			map.put("feedback", JSON.toJSONString(f));
			Net.RequestPost("http://203.0.113.10:8080/shop/feedback/save.do", map,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String result) {
							// A null reply, an empty reply or the failure marker counts as an
							// error; any other text counts as success, with no check for "ok" as
							// in handleVIP.
							if(result == null || result.equals("")  || result.equals("com.welrofen.failure")){//null or error(error返回failure)
								MyToast.makeTextToast(MeBuyVIPActivity.this, "网络繁忙", Toast.LENGTH_SHORT).show();
							}else{//success
								MyToast.makeTextToast(MeBuyVIPActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
							}
						}
					});
		}
	}
	
	private void queryKubi(final Float kubi_number, final String goods_type){
		// A user already flagged VIP is refused before any coin check.
		if(Constants.VIP == 1){
			MyToast.makeTextToast(this, "您已经是VIP会员！", Toast.LENGTH_SHORT).show();
		}else{
			// The check is strict: with a balance of 100 and a price of 100 the user is sent to
			// payment, while a balance of 150 calls handleKubi(-100). The amount is negated here
			// and stays negative through the whole chain.
			if (kubi_number < MyApplication.kubi_number) {//判断开币账户是否够
				handleKubi(-kubi_number, goods_type);
			} else {//开币账户不够
				// Not enough coins: the goods type is handed to the payment screen and this screen
				// closes.
				Intent intent = new Intent(this, PayViewActivity.class);
				intent.putExtra("goods_type", goods_type);
				startActivity(intent);
						
				finish();
			}
		}
	}
	
	//提升VIP时长
	private void handleVIP(final Float kubi_number, final String goods_type) {
		final String openId = Cache.getString(this, "welrofen", "openid");
		final HashMap<String, String> map = new HashMap<String, String>();
		User user = new User();
		if (openId != null) {
			user.setUser_id(openId);
			// Duration in days per goods type: goods1 30, goods2 90, goods3 180, goods99 365. Any
			// other type leaves the field unset but still sends the request.
			if(goods_type.equals("goods1")) user.setVip_daoqi_datetime(30l);
			else if(goods_type.equals("goods2")) user.setVip_daoqi_datetime(90l);
			else if(goods_type.equals("goods3")) user.setVip_daoqi_datetime(180l);
			else if(goods_type.equals("goods99")) user.setVip_daoqi_datetime(365l);
			map.put("user", JSON.toJSONString(user));
			Net.RequestPost("http://203.0.113.10:8080/shop/user/update_vip.do", map,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String result) {
							if(result == null || result.equals("")  || result.equals("com.welrofen.failure")){//null or error(error返回failure)
								MyToast.makeTextToast(MeBuyVIPActivity.this, "服务器繁忙", Toast.LENGTH_SHORT).show();
							}else{//success
								// Only the exact reply "ok" applies the purchase locally; any
								// other non-error text shows the busy toast.
								if(result.equals("ok")){
									// kubi_number is the negative amount deducted on the server
									MyApplication.kubi_number += kubi_number;
									
									// showVIP does nothing if MineFragment's views are gone.
									// Setting Constants.VIP to 1 makes queryKubi refuse a further
									// purchase.
									MineFragment.showVIP();
									Constants.VIP = 1;
									
									MyToast.makeTextToast(MeBuyVIPActivity.this, "充值成功！", Toast.LENGTH_SHORT).show();
									
									 //推送msg给购买者
									handleMsg();
								}else{
									MyToast.makeTextToast(MeBuyVIPActivity.this, "服务器繁忙", Toast.LENGTH_SHORT).show();
								}
							}
						}
					});
		}
	}
	
	//handle5.推送msg给购买者
	private void handleMsg() {
		final String openId = Cache.getString(this, "welrofen", "openid");
		final HashMap<String, String> map = new HashMap<String, String>();
		Msg f = new Msg();
		if (openId != null) {
			f.setType("纯文字");
			f.setFrom_user_id("welrofen");
			f.setContent("尊敬的会员，《高效接单秘籍》为http://docs.example/?p=1093，访问密码PASSWORD_PLACEHOLDER");
			// Creation time in epoch milliseconds.
			f.setCreate_datetime(System.currentTimeMillis());
			f.setTo_user_id(openId);
			f.setIcon_url("http://img.example/logo_78.png");
			f.setFrom_name("shopapp");
			map.put("m", JSON.toJSONString(f));
			Net.RequestPost("http://203.0.113.10:8080/shop/community/add_msg.do", map,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String result) {
							if(result == null || result.equals("")  || result.equals("com.welrofen.failure")){//null or error(error返回failure)
								
							}else{//success
								// The screen closes only once the message post succeeds; on
								// failure it stays open with no toast.
								MeBuyVIPActivity.this.finish();
							}
						}
					});
		}
	}
	
	//3.开币账号减少
	private void handleKubi(final Float kubi_number, final String goods_type) {
		// Sends the signed amount as koomoney. From queryKubi it is negative, so the server is
		// asked to subtract it.
		final String openId = Cache.getString(this, "welrofen", "openid");
		final HashMap<String, String> map = new HashMap<String, String>();
		User user = new User();
		if (openId != null) {
			user.setUser_id(openId);
			user.setKoomoney(kubi_number);
			map.put("user", JSON.toJSONString(user));
			Net.RequestPost("http://203.0.113.10:8080/shop/user/update_kubi2.do", map,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String result) {
							if(result == null || result.equals("")  || result.equals("com.welrofen.failure")){//null or error(error返回failure)
								MyToast.makeTextToast(MeBuyVIPActivity.this, "服务器繁忙", Toast.LENGTH_SHORT).show();
							}else{//success
								// VIP time is requested only after the server answers "ok" to the
								// deduction.
								if(result.equals("ok")){
									//4.最后提升VIP
									handleVIP(kubi_number, goods_type);
								}else{
									MyToast.makeTextToast(MeBuyVIPActivity.this, "服务器繁忙", Toast.LENGTH_SHORT).show();
								}
							}
						}
					});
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
	
	@Override
	public void onBackPressed() {
		// Closes the screen directly instead of using the default back handling.
		finish();
	}
	
	public void back(View v){
		finish();
	}
}
