/*
 * Lets a user enter a name and an introduction for a new community and posts it to the server. The
 * ok handler turns away non-VIP users and empty fields, then handleCreate builds a Community from
 * cached account data, serializes it with fastjson under key "c" and sends it through Net. A
 * success reply shows a toast and closes the screen. Lifecycle callbacks report page start,
 * session time and page end to the analytics agent.
 */
package com.welrofen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.welrofen.R;
import com.welrofen.domain.Community;
import com.welrofen.utils.Cache;
import com.welrofen.utils.Constants;
import com.welrofen.utils.Net;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

/**
 *
 *	创建 论坛
 */
public class PostHomeCreateActivity extends BaseActivity {

	private EditText nameET, introET;
	private final String pageName = "创建论坛界面";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab2b);
		
		nameET = (EditText) findViewById(R.id.tab2b_et_name);
		introET = (EditText) findViewById(R.id.tab2b_et_intro);
		
		TCAgent.onPageStart(this, pageName); // 收集页面起始
	}
	
	public void ok(View v) {
		
		// Constants.VIP is shared state read at tap time; 0 refuses creation with a toast.
		if(Constants.VIP == 0) {
			MyToast.makeTextToast(this, "VIP会员才能创建论坛", 0).show();
			return;
		}
		
		String name = nameET.getText().toString();
		String intro = introET.getText().toString();
		// Both fields must be non-empty; otherwise the tap does nothing and shows no message.
		if(!name.isEmpty() & !intro.isEmpty()) {
			handleCreate(name, intro);
		}
		
	}

	private void handleCreate(String name, String intro) {
		String openid = Cache.getString(this, "welrofen", "openid");
		
		HashMap<String, String> map = new HashMap<String, String>();
		Community c = new Community();
		// Without a cached openid no request is sent and no feedback appears.
		if(openid != null) {
			c.setCreator(openid);
			c.setName(name);
			c.setIntro(intro);
			c.setCreate_datetime(System.currentTimeMillis());
			// A new community starts with a capacity of 5000 and the creator as its one member.
			c.setMax_member(5000);
			c.setCurrent_member(1);
			c.setIcon_url(Cache.getString(this, "welrofen", "icon_url_normal"));
			
			map.put("c", JSON.toJSONString(c));
			Net.RequestPost("http://203.0.113.10:8080/welrofen/community/add_community.do", map, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					// Any reply other than null, empty or the failure marker string counts as
					// success.
					if(response != null && !response.equals("") && !response.equals("com.welrofen.failure")) {
						MyToast.makeTextToast(PostHomeCreateActivity.this, "创建成功", 
								0).show();
						finish();
					} else {
						MyToast.makeTextToast(PostHomeCreateActivity.this, "服务器繁忙", 0).show();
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
		TCAgent.onResume(this); // 收集Session有效时长
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this); // 收集Session有效时长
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
		// Page end is reported here, pairing with the onPageStart call in onCreate.
		TCAgent.onPageEnd(this, pageName); // 收集页面结束
	}

	@Override
	public void onBackPressed() {
		// The system back key closes the screen the same way the back button handler does.
		finish();
	}

	public void back(View v) {
		finish();
	}
	
}
