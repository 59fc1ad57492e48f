/*
 * Sells VIP membership for in-app coins on the event screen. ok prices goods1 at 100 coins, and
 * queryKubi refuses when Constants.VIP already reads 1; otherwise it either relaunches this screen
 * with a goods_type extra or calls handleKubi. The network calls then chain strictly: handleKubi
 * debits coins on the server, and its "ok" triggers handleVIP. handleVIP's "ok" updates the local
 * balance and VIP flag, refreshes MineFragment and triggers handleMsg, which finishes the screen
 * once the message is stored. Every step is skipped when no openid is cached.
 */
package com.welrofen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.welrofen.R;
import com.welrofen.db.User;
import com.welrofen.domain.Msg;
import com.welrofen.utils.Cache;
import com.welrofen.utils.Constants;
import com.welrofen.utils.Net;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

public class EventVIPActivity extends BaseActivity {
	

    private final String pageName="1元充会员界面";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_vip);
		
       TCAgent.onPageStart(this, pageName);
	}
	
	
	public void ok(View view){
		
		float kubi_number=100;
		
		queryKubi(kubi_number,"goods1");
		
	}

	private void queryKubi(Float kubi_number,String goods_type) {
		
		if(Constants.VIP==1){
			
			MyToast.makeTextToast(this,"您已经是VIP会员！", Toast.LENGTH_SHORT).show();
			
		}else{
		
			// The balance must exceed the price strictly, so with 100 coins and a price of 100 the
			// purchase goes to the else branch.
			if(kubi_number<MyApplication.kubi_number){
			
			// The negated amount is sent as the koomoney change for this user.
			handleKubi(-kubi_number,goods_type);
			}else{
			
			// With too few coins the screen restarts itself carrying the goods type and closes the
			// current instance.
			Intent intent=new Intent(this, EventVIPActivity.class);
			intent.putExtra("goods_type", goods_type);
			startActivity(intent);
			finish();
			
			}
		}
	}


	private void handleVIP(final Float kubi_number,String goods_type) {
		    
		    final String openId=Cache.getString(EventVIPActivity.this, "welrofen", "openid");
		    HashMap<String, String> params = new HashMap<String, String>();
		    User user=new User();
	        
		    if(openId!=null){
		    	
		    	user.setUser_id(openId);
		    	// goods1, goods2, goods3 and goods99 map to 30, 90, 180 and 365; any other type
		    	// leaves the field unset.
		    	if(goods_type.equals("goods1")){
		    		user.setVip_daoqi_datetime(30L);
		    	}
		    	else if(goods_type.equals("goods2")){
		    		user.setVip_daoqi_datetime(90L);
		    	}
		    	else if(goods_type.equals("goods3")){
		    		user.setVip_daoqi_datetime(180L);
		    	}
		    	else if(goods_type.equals("goods99")){
		    		user.setVip_daoqi_datetime(365L);
		    	}
		    	

				params.put("user", JSON.toJSONString(user));
				Net.RequestPost("http://203.0.113.10:8080/app/user/update_vip.do",params, new Response.Listener<String>() {

					@Override
					public void onResponse(String result) {
						
					
						if(result!=null&&(!result.equals(""))&&(!result.equals("com.welrofen.failure"))){
							
							// Only the exact body "ok" counts as success; a different non-empty
							// reply gets the same busy toast as a failure.
							if(result.equals("ok")){
								
								MyApplication.kubi_number=MyApplication.kubi_number-kubi_number;
								
								MineFragment.showVIP();
								
								// Later calls to queryKubi see this flag and refuse a second
								// purchase.
								Constants.VIP=1;
								
								MyToast.makeTextToast(EventVIPActivity.this,"充值成功！", Toast.LENGTH_SHORT).show();
								
								handleMsg();
							
							}
							else{
								
		                		MyToast.makeTextToast(EventVIPActivity.this,"服务器繁忙", Toast.LENGTH_SHORT).show();
								
							}

							
						}else{
							
							MyToast.makeTextToast(EventVIPActivity.this,"服务器繁忙", Toast.LENGTH_SHORT).show();
							
						}
						
					}
		    	});
		    }
	}
	
	/**
	 * Posts a plain-text message to the user from the team account. The screen closes only on a
	 * usable reply, so on failure it stays open after the success toast has already been shown.
	 */
	private void handleMsg() {
	    
	      final String openId=Cache.getString(EventVIPActivity.this, "welrofen", "openid");
	      HashMap<String, String> params = new HashMap<String, String>();
	      Msg f=new Msg();
	        
	    	if(openId!=null){
	    		
	    		 f.setType("纯文字");
	    		 f.setFrom_user_id("exampleteam");
	    		 f.setContent("尊敬的会员，《示例高效接单秘籍》为http://www.example-app.example/?p=1093，访问密码YOUR_ACCESS_PASSWORD");
	    		 f.setCreate_datetime(System.currentTimeMillis());
	    		 f.setTo_user_id(openId);
	    		 f.setIcon_url("http://images.example/img/logo_78.png");
	    		 f.setFrom_name("exampleteam");
	    		 
	    		params.put("m",JSON.toJSONString(f));
	    		Net.RequestPost("http://203.0.113.10:8080/app/community/add_msg.do",params, new Response.Listener<String>() {
	                
	                	@Override
	                	public void onResponse(String result) {
	                		
	                		if(result!=null&&(!result.equals(""))&&(!result.equals("com.welrofen.failure"))){
	                			
	                			finish();
	                			
	                		}
	                	}
	                });
	    	}
	}
	
	private void handleKubi(Float kubi_number,String goods_type) {
		    
		    final String openId=Cache.getString(EventVIPActivity.this, "welrofen", "openid");
		    HashMap<String, String> params = new HashMap<String, String>();
		    User user=new User();
	        
		    if(openId!=null){
		    	
		    	user.setUser_id(openId);
		    	user.setKoomoney(kubi_number);

				params.put("user", JSON.toJSONString(user));
				Net.RequestPost("http://203.0.113.10:8080/app/user/update_kubi2.do",params, new Response.Listener<String>() {

					@Override
					public void onResponse(String result) {
						
					
						if(result!=null&&(!result.equals(""))&&(!result.equals("com.welrofen.failure"))){
							
							if(result.equals("ok")){
	                    				   
								// Passes the same signed amount on to handleVIP, which applies it
								// to MyApplication.kubi_number.
								handleVIP(kubi_number,goods_type);
								
							}
							else{
								
		                		MyToast.makeTextToast(EventVIPActivity.this,"服务器繁忙", Toast.LENGTH_SHORT).show();
								
							}

							
						}else{
							
							MyToast.makeTextToast(EventVIPActivity.this,"服务器繁忙", Toast.LENGTH_SHORT).show();
							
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
		// Resume and pause are reported to TCAgent alongside the page start in onCreate and the
		// page end in onDestroy.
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
		finish();
	}
	
	public void back(View v){
		
		finish();
		
	}
	
}
