/*
 * Shows the user's coin balance and links to buying coins, earning coins and buying VIP. onCreate
 * reads the cached openid, and getKubi fetches the user record to fill in the balance text and
 * possibly reveal the earn-coins button. Each navigation method opens its screen and finishes this
 * one.
 */
package com.welrofen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.welrofen.R;
import com.welrofen.db.User;
import com.welrofen.utils.Cache;
import com.welrofen.utils.Net;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

/**
 * 酷币界面
 *
 */

public class KubiActivity extends BaseActivity {
	
	private TextView kubi_tv_balance;
	private Button kubi_bn_get_kubi;
	private final String pageName="酷币界面";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kubi);
	    
		kubi_tv_balance=(TextView) findViewById(R.id.kubi_tv_balance);
		
		kubi_bn_get_kubi=(Button) findViewById(R.id.kubi_bn_get_kubi);
		
		getKubi(Cache.getString(this, "welrofen", "openid"));
		
        TCAgent.onPageStart(this, pageName);
	}
	
	public void getKubi(String openid){
		  
		  
		  HashMap<String, String> params = new HashMap<String, String>();
		  
	        // With no cached openid no request is made, and the balance view keeps its layout
	        // text.
	        if(openid!=null){
	        	params.put("openid", openid);

				Net.RequestPost("http://203.0.113.10:8080/app/user/find_by_user_id.do",params, new Response.Listener<String>() {
		             
		                	@Override
		                	public void onResponse(String result) {
		                		
		                		
		                		if(result!=null&&(!result.equals(""))&&(!result.equals("com.welrofen.failure"))){
		                			
		                			// The reply is the user record as JSON; its koomoney is shown
		                			// followed by the unit character.
		                			User user=JSON.parseObject(result,User.class);
		                			
		                			kubi_tv_balance.setText(user.getKoomoney()+"个");
		                			
		                			// The earn-coins button is made visible only when c_renzheng
		                			// is "n"; for any other value it keeps the visibility set in
		                			// the layout.
		                			if(user.getC_renzheng().equals("n")){
		        					kubi_bn_get_kubi.setVisibility(View.VISIBLE);
		                			}
		                		
		                			
		                		}
		                		
		                	}
		                });
	        		}
	    }
	
	/**
	 * Closing this screen means the balance is fetched anew the next time it is created.
	 */
	public void buy_kubi(View view){
		
		this.startActivity(new Intent(this,KubiBuyActivity.class));
		finish();
		
	}
	
public void get_kubi(View view){
		
		this.startActivity(new Intent(this,KubiGetActivity.class));
		finish();
		
	}
	
public void buy_vip(View view){
	
	this.startActivity(new Intent(this,MeBuyVIPActivity.class));
	finish();
	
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
		finish();
	}
	
	public void back(View v){
		
		finish();
		
	}

}
