/*
 * Redeems a code entered by the user through three POST requests, each started from the previous
 * one's reply. The first sends the entered id with koomoney 200, the second sends the cached
 * openid with koomoney 200, and the third sends both ids to update_flag before returning to
 * MainActivity. Each step runs only when the previous server reply is exactly "ok"; any other
 * reply, including null, empty or the failure token, ends the chain with a server-busy toast.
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

public class KubiGetActivity extends BaseActivity {
	private EditText get_kubi_et;
	/**
	 * Set by ok and read later by the response callbacks and by update_flag, which is how the two
	 * ids travel between the chained requests.
	 */
	String openid = null, k = null;

	private final String pageName = "兑换酷币界面";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_kubi);

		get_kubi_et = (EditText) findViewById(R.id.get_kubi_et);

		TCAgent.onPageStart(this, pageName);
	}

	public void ok(View v) {
		k = get_kubi_et.getText().toString();
		// openid is the id LoginActivity caches at login or registration; if it is null,
		// k.equals(null) is false, so the check still passes and handleKubi2 later sends nothing.
		openid = Cache.getString(this, "welrofen", "openid");
		// the entered code must be non-empty and not the user's own id
		boolean flag = k.isEmpty() ? false : true;
		flag &= !k.equals(openid);
		if (flag) {
			handleKubi(k); 
		}
	}

	/**
	 * Last step. It sends the id passed in (openid) as user, with c_renzheng set to the fixed
	 * value below, and the field this.k as user2. The parameter k shadows the field, hence the
	 * explicit this.k. On "ok" it opens MainActivity, shows a success toast and closes this
	 * screen.
	 */
	private void update_flag(final String k) {
		HashMap<String, String> map = new HashMap<String, String>();
		User user = new User();
		User user2 = new User();

		if (k != null) {
			user.setUser_id(k);
			user.setC_renzheng("201509;");
			user2.setUser_id(this.k);
			map.put("user", JSON.toJSONString(user));
			map.put("user2", JSON.toJSONString(user2));

			Net.RequestPost("http://203.0.113.10:8080/welrofen/user/update_flag.do", map,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							if (response == null || response.equals("")
									|| response.equals("com.welrofen.failure")) {
								MyToast.makeTextToast(KubiGetActivity.this,
										"服务器繁忙", Toast.LENGTH_SHORT).show();
							} else if (response.equals("ok")) {
								startActivity(new Intent(KubiGetActivity.this,
										MainActivity.class));

								MyToast.makeTextToast(KubiGetActivity.this,
										"兑换成功！", Toast.LENGTH_SHORT).show();

								finish();
							} else {
								MyToast.makeTextToast(KubiGetActivity.this,
										"服务器繁忙", Toast.LENGTH_SHORT).show();
							}
						}
					});
		}
	}

	/**
	 * Second step, reached only after update_kubi2 answers "ok". It posts the given id with
	 * koomoney 200 to update_vip and, on "ok", passes openid on to update_flag.
	 */
	private void handleKubi2(String id) {
		HashMap<String, String> map = new HashMap<String, String>();
		User user = new User();

		if (id != null) {
			user.setUser_id(id);
			user.setKoomoney(200);
			map.put("user", JSON.toJSONString(user));

			Net.RequestPost("http://203.0.113.10:8080/welrofen/user/update_vip.do", map,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							if (response == null || response.equals("")
									|| response.equals("com.welrofen.failure")) {
								MyToast.makeTextToast(KubiGetActivity.this,
										"服务器繁忙", Toast.LENGTH_SHORT).show();
							} else if (response.equals("ok")) {
								update_flag(openid);
							} else {
								MyToast.makeTextToast(KubiGetActivity.this,
										"服务器繁忙", Toast.LENGTH_SHORT).show();
							}
						}
					});
		}
	}

	/**
	 * First step: posts the entered code as user id with koomoney 200 to update_kubi2; a null id
	 * sends nothing and starts no chain.
	 */
	private void handleKubi(String id) {
		HashMap<String, String> map = new HashMap<String, String>();
		User user = new User();

		if (id != null) {
			user.setUser_id(id);
			user.setKoomoney(200);
			map.put("user", JSON.toJSONString(user));

			Net.RequestPost("http://203.0.113.10:8080/welrofen/user/update_kubi2.do", map,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							if (response == null || response.equals("")
									|| response.equals("com.welrofen.failure")) {
								MyToast.makeTextToast(KubiGetActivity.this,
										"服务器繁忙", Toast.LENGTH_SHORT).show();
							} else if (response.equals("ok")) {
								handleKubi2(openid);
							} else {
								MyToast.makeTextToast(KubiGetActivity.this,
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
	
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}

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
	
	public void onBackPressed() {
		finish();
	}
	
	public void back(View v) {
		finish();
	}
}
