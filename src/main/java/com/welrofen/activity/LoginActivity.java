/*
 * Signs a user in or registers a new account against the server, and on success caches the account
 * id and profile fields under the welrofen cache and opens MainActivity. Both paths read and trim
 * the two fields, validate them locally, replace the password with its MD5 digest from
 * Guard.getResult, and post a JSON-serialised User. Server replies are plain strings: fixed
 * failure tokens map to toasts, while success is a User JSON object for login and "ok" for
 * register. The look toggle only changes how the password field is shown.
 */
package com.welrofen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.welrofen.R;
import com.welrofen.db.User;
import com.welrofen.utils.Cache;
import com.welrofen.utils.Guard;
import com.welrofen.utils.Net;
import com.welrofen.utils.Text;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

public class LoginActivity extends BaseActivity {
	private EditText usernameET, passwordET;

	private ImageView lookBN;

	private String username, password;

	private final String pageName = "登录与注册界面";

	/**
	 * Alternates on each look tap. While true, the next tap switches the icon to view_ and hides
	 * the password; while false, it restores the view icon and shows the password.
	 */
	private boolean look = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		TCAgent.onPageStart(this, pageName);

		usernameET = (EditText) findViewById(R.id.username);
		passwordET = (EditText) findViewById(R.id.password);
		lookBN = (ImageView) findViewById(R.id.look);
	}

	public void look(View v) {
		if (look) {
			lookBN.setBackgroundResource(R.drawable.view_);
			Text.pswHide(passwordET);
			look = false;
		} else {
			lookBN.setBackgroundResource(R.drawable.view);
			Text.pswVisible(passwordET);
			look = true;
		}
	}

	public void login(View v) {
		username = usernameET.getText().toString().trim();
		password = passwordET.getText().toString().trim();

		if ("".equals(username)) {
			Toast.makeText(LoginActivity.this, "用户名不能为空",
					Toast.LENGTH_SHORT).show();
		} else if ("".equals(password)) {
			Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_SHORT)
					.show();
		} else {
			// Only the digest is sent. The password field is overwritten here, but each tap
			// re-reads the EditText, so a repeated tap never hashes twice.
			password = Guard.getResult("MD5", password);

			HashMap<String, String> map = new HashMap<String, String>();
			User user = new User();
			user.setUser_id(username);
			user.setPword(password);
			user.setType("Welrofen");
			map.put("user", JSON.toJSONString(user));

			Net.RequestPost("http://203.0.113.10:8080/welrofen/user/login.do", map,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							// Any reply other than the three tokens is treated as a User in JSON;
							// if fastjson yields null, the attempt counts as a busy server and
							// nothing is cached.
							if (response != null) {
								if (response.equals("com.welrofen.failure")) {
									Toast.makeText(LoginActivity.this, "服务器繁忙",
											Toast.LENGTH_SHORT).show();
								} else if (response.equals("com.welrofen.admincode")) {
									Toast.makeText(LoginActivity.this, "用户未注册",
											Toast.LENGTH_SHORT).show();
								} else if (response.equals("com.welrofen.password")) {
									Toast.makeText(LoginActivity.this, "密码错误",
											Toast.LENGTH_SHORT).show();
								} else {
									User user = JSON.parseObject(response,
											User.class);
									if (user == null) {
										Toast.makeText(LoginActivity.this, "服务器繁忙",
												Toast.LENGTH_SHORT).show();
										return;
									}
									// openid and uname both receive the typed username, which
									// KubiGetActivity later reads back as openid. Concatenating
									// the icon URL with "" stores the text "null" when the server
									// sends no icon.
									Cache.set(LoginActivity.this, "welrofen",
											"openid", username);
									Cache.set(LoginActivity.this, "welrofen",
											"uname", username);
									Cache.set(LoginActivity.this, "welrofen",
											"phone", user.getPhone());
									Cache.set(LoginActivity.this, "welrofen",
											"email", user.getEmail());
									Cache.set(LoginActivity.this, "welrofen",
											"icon_url_normal", user.getIcon_url()+"");
									startActivity(new Intent(
											LoginActivity.this,
											MainActivity.class));
									LoginActivity.this.finish();
								}
							} else {
								Toast.makeText(LoginActivity.this, "服务器繁忙",
										Toast.LENGTH_SHORT).show();
							}
						}
					});
		}
	}

	public void register(View v) {
		username = usernameET.getText().toString().trim();
		password = passwordET.getText().toString().trim();

		// Checks run in this order and stop at the first failure: username empty, username under 4
		// characters, password empty, password under 6, then the mix rule. For example, username
		// "abcd" with password "abcd12" passes the length checks but fails because the password
		// contains the username.
		if ("".equals(username))
			Toast.makeText(LoginActivity.this, "用户名不能为空", Toast.LENGTH_SHORT)
					.show();
		else if (username.length() < 4)
			Toast.makeText(LoginActivity.this, "用户名不能少于4位",
					Toast.LENGTH_SHORT).show();
		else if ("".equals(password))
			Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_SHORT)
					.show();
		else if (password.length() < 6)
			Toast.makeText(LoginActivity.this, "密码不能少于6位", Toast.LENGTH_SHORT)
					.show();
		else if (password.contains(username) || Text.isAZ(password)
				|| Text.isAZ2(password) || Text.isNumeric1(password))
			Toast.makeText(LoginActivity.this, "请输入字母、数字混合的密码，不能包含用户名",
					Toast.LENGTH_LONG).show();
		else {
			// Hashing happens only after validation, so the length and mix rules apply to the
			// plain password.
			password = Guard.getResult("MD5", password);

			HashMap<String, String> map = new HashMap<String, String>();
			User user = new User();
			user.setUser_id(username);
			// The new account starts with these default profile values, zero counters and koomoney
			// 0; the register time comes from the device clock in milliseconds.
			user.setRegister_datetime(System.currentTimeMillis());
			user.setC_renzheng("n");
			user.setType("Welrofen");
			user.setUname(username);
			user.setPword(password);
			user.setIcon_url("http://images.example/img/logo_78.png");
			user.setSex("未填写");
			user.setDistrict("未填写");
			user.setLook_number(0);
			user.setVip_daoqi_datetime(0l);
			user.setContent("Hello, world !");
			user.setKoomoney(0);
			user.setContent_number(0);
			map.put("user", JSON.toJSONString(user));

			Net.RequestPost("http://203.0.113.10:8080/welrofen/user/register.do", map,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							if (response != null) {
								if (response.equals("com.welrofen.failure")) {
									Toast.makeText(LoginActivity.this, "服务器繁忙",
											Toast.LENGTH_SHORT).show();
								} else if (response.equals("com.welrofen.admincode")) {
									Toast.makeText(LoginActivity.this, "用户已注册",
											Toast.LENGTH_SHORT).show();
								} else if (response.equals("ok")) {
									// After registration the cached icon is this fixed logo URL
									// rather than the one sent in the User, and phone and email
									// are not cached.
									Cache.set(LoginActivity.this, "welrofen",
											"openid", username);
									Cache.set(LoginActivity.this, "welrofen",
											"uname", username);
									Cache.set(LoginActivity.this, "welrofen",
											"icon_url_normal",
											"http://images.example/img/logo_100.png");
									Intent intent = new Intent(LoginActivity.this,
											MainActivity.class);
									startActivity(intent);
									LoginActivity.this.finish();
								} else {
									Toast.makeText(LoginActivity.this, "服务器繁忙",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(LoginActivity.this, "服务器繁忙",
										Toast.LENGTH_SHORT).show();
							}
						}
					});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TCAgent.onPageEnd(this, pageName);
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
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
