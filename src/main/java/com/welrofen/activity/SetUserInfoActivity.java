/*
 * Edits five profile fields of MyApplication.select_user: name, content, email, phone and
 * district. The form is filled from that shared user, and the screen closes at once if none is
 * selected. ok requires all five fields, writes them into the shared user, then handleCreate sends
 * them to the server under the cached openid. On success it refreshes profile data through
 * MineFragment.handleUserInfo and opens MyPageActivity.
 */
package com.welrofen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.welrofen.R;
import com.welrofen.db.User;
import com.welrofen.utils.Cache;
import com.welrofen.utils.Net;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

/**
 * 设置用户资料界面
 * 
 */
public class SetUserInfoActivity extends BaseActivity {
	// 页面名称
	private final String pageName = "设置个人资料界面";
	private EditText set_userinfo_et_1, set_userinfo_et_2, set_userinfo_et_3,
			set_userinfo_et_4, set_userinfo_et_5;
	/**
	 * The values read from the five fields on the last ok tap.
	 */
	String u1 = null, u2 = null, u3 = null, u4 = null, u5 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_userinfo);

		set_userinfo_et_1 = (EditText) findViewById(R.id.set_userinfo_et_1);
		set_userinfo_et_2 = (EditText) findViewById(R.id.set_userinfo_et_2);
		set_userinfo_et_3 = (EditText) findViewById(R.id.set_userinfo_et_3);
		set_userinfo_et_4 = (EditText) findViewById(R.id.set_userinfo_et_4);
		set_userinfo_et_5 = (EditText) findViewById(R.id.set_userinfo_et_5);

		// Without a selected user the screen closes immediately, and the return also skips the
		// page-start tracking call.
		User u = MyApplication.select_user;
		if (u == null) {
			finish();
			return;
		}
		set_userinfo_et_1.setText(u.getUname() == null ? "" : u.getUname());
		set_userinfo_et_2.setText(u.getContent() == null ? "" : u.getContent());
		set_userinfo_et_3.setText(u.getEmail() == null ? "" : u.getEmail());
		set_userinfo_et_4.setText(u.getPhone() == null ? "" : u.getPhone());
		set_userinfo_et_5.setText(u.getDistrict());

		TCAgent.onPageStart(this, pageName);
	}

	/**
	 * 确定
	 * 
	 * @param v
	 */
	public void ok(View v) {
		u1 = set_userinfo_et_1.getText().toString();
		u2 = set_userinfo_et_2.getText().toString();
		u3 = set_userinfo_et_3.getText().toString();
		u4 = set_userinfo_et_4.getText().toString();
		u5 = set_userinfo_et_5.getText().toString();

		// Every field is required; any one left blank only shows a toast.
		if ("".equals(u1) || "".equals(u2) || "".equals(u3) || "".equals(u4)
				|| "".equals(u5)) {
			MyToast.makeTextToast(this, "存在未填项", Toast.LENGTH_SHORT).show();
		} else {
			// The shared user is updated before the server replies, so it keeps the new values
			// even if the request fails.
			MyApplication.select_user.setUname(u1);
			MyApplication.select_user.setContent(u2);
			MyApplication.select_user.setEmail(u3);
			MyApplication.select_user.setPhone(u4);
			MyApplication.select_user.setDistrict(u5);
			handleCreate(u1, u2, u3, u4, u5);
		}
	}

	/**
	 * 写入用户信息
	 */
	private void handleCreate(String uname, String content, String email,
			String phone, String district) {
		// Without a cached openid no request is made and no message is shown.
		String openId = Cache.getString(this, "welrofen", "openid");
		HashMap<String, String> params = new HashMap<String, String>();
		// A fresh User carries only the id and the five edited fields to the server.
		User user = new User();
		if (openId != null) {
			user.setUser_id(openId);
			user.setUname(uname);
			user.setContent(content);
			user.setEmail(email);
			user.setPhone(phone);
			user.setDistrict(district);

			params.put("user", JSON.toJSONString(user));

			Net.RequestPost("http://203.0.113.10:8080/app/user/update_user.do",
					params, new Response.Listener<String>() {

						@Override
						public void onResponse(String result) {
							// Any non-empty reply other than the failure marker is treated as
							// success.
							if (null != result && !result.equals("")
									&& !result.equals("com.welrofen.failure")) {
								MyToast.makeTextToast(SetUserInfoActivity.this,
										"修改成功", Toast.LENGTH_SHORT).show();
								// Profile data is reloaded for the cached openid before
								// MyPageActivity opens.
								MineFragment.handleUserInfo(
										SetUserInfoActivity.this,
										Cache.getString(
												SetUserInfoActivity.this,
												"welrofen",
												"openid"));
								startActivity(new Intent(
										SetUserInfoActivity.this,
										MyPageActivity.class));
								SetUserInfoActivity.this.finish();
							} else {
								MyToast.makeTextToast(SetUserInfoActivity.this,
										"服务器繁忙", Toast.LENGTH_SHORT).show();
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

	/**
	 * Back always returns to MyPageActivity rather than the previous screen.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(SetUserInfoActivity.this, MyPageActivity.class));
		finish();
	}

	public void back(View v) {
		startActivity(new Intent(SetUserInfoActivity.this, MyPageActivity.class));
		finish();
	}
}
