/*
 * Lets a user post a request for a technical partner: steppers adjust the share count (from 5 up
 * to 50) and the monthly fee (at least 1500), then ok validates the input and sends it as feedback
 * text. Stepper fields are still free-text EditTexts, so every handler treats empty input as a
 * reset to the minimum and ignores text that is not a number. Submitting needs a cached openid,
 * and a successful reply closes the screen.
 */
package com.welrofen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.welrofen.R;
import com.welrofen.domain.Feedback;
import com.welrofen.utils.Cache;
import com.welrofen.utils.Net;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

/**
 * 添加合伙人界面
 */
public class PartnerAddActivity extends BaseActivity{
	
	private TextView title;
	private EditText e1;
	private EditText e2;
	private EditText contact;
	private Integer n1;
	private Integer n2;
	private final String pageName = "找合伙界面";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_partner_add);
		title = (TextView)findViewById(R.id.title);
		String text = getIntent().getStringExtra("text");
		// The heading text comes from the caller through the "text" extra.
		title.setText(text);
		e1 = (EditText)findViewById(R.id.e1);
		e2 = (EditText)findViewById(R.id.e2);
		contact = (EditText)findViewById(R.id.contact);
		
		// TCAgent
		TCAgent.onPageStart(this, pageName);
	}
	
	public void add(View v) {
		String f = e1.getText().toString();
		if ("".equals(f)) {
			e1.setText("5");
			return;
		}
		try {
		// Values below 50 are raised by one: 49 becomes 50, and 50 or more stays unchanged.
		if (Integer.parseInt(f) < 50) {
			n1 = Integer.parseInt(f) + 1;
			e1.setText("" + n1);
		}
		} catch (NumberFormatException e) {
			return;
		}
	}

	public void reduce(View v) {
		String f = e1.getText().toString();
		if ("".equals(f)) {
			e1.setText("5");
			return;
		}
		try {
		// Values above 5 drop by one; 5 or anything lower is reset to 5, so 3 becomes 5.
		if (Integer.parseInt(f) > 5) {
			n1 = Integer.parseInt(f) - 1;
			e1.setText("" + n1);
		} else {
			e1.setText("5");
		}
		} catch (NumberFormatException e) {
			return;
		}
	}
	
	public void add2(View v) {
		String f = e2.getText().toString();
		if ("".equals(f)) {
			e2.setText("1500");
			return;
		}
		try {
			// Unlike the share count, the fee has no upper limit on increments.
			n2 = Integer.parseInt(f) + 1;
			e2.setText("" + n2);
		} catch (NumberFormatException e) {
			return;
		}
		
	}

	public void reduce2(View v) {
		String f = e2.getText().toString();
		if ("".equals(f)) {
			e2.setText("1500");
			return;
		}
		try {
		// 1501 becomes 1500, and 1500 or anything lower is reset to 1500.
		if (Integer.parseInt(f) > 1500) {
			n2 = Integer.parseInt(f) - 1;
			e2.setText("" + n2);
		} else {
			e2.setText("1500");
		}
		} catch (NumberFormatException e) {
			return;
		}
	}
	
	public void ok(View v){
		String f = e1.getText().toString();
		String f2 = e2.getText().toString();
		String c = contact.getText().toString();
		try {
		// Checks run in order: contact, share count, fee, then the minimums, and only the first
		// failing check shows a toast. Text that is not a number ends the check with no message.
		if("".equals(c)){
			Toast.makeText(this, "请输入联系方式", Toast.LENGTH_SHORT).show();
		}else if("".equals(f)){
			Toast.makeText(this, "请输入期权", Toast.LENGTH_SHORT).show();
		}else if("".equals(f2)){
			Toast.makeText(this, "请输入月费用", Toast.LENGTH_SHORT).show();
		}else if(Integer.parseInt(f) < 5){
			Toast.makeText(this, "期权不对", Toast.LENGTH_SHORT).show();
		}else if(Integer.parseInt(f2) < 1500){
			Toast.makeText(this, "月费用不对", Toast.LENGTH_SHORT).show();
		}else{
			//输入正确，提交发布信息
			handleFeeback("找技术合伙：" + c + "；股份：" +  f + "；月费用：" + f2);
		}
		} catch (NumberFormatException e) {
			return;
		}
	}
	
	private void handleFeeback(String content){
		String openId = Cache.getString(this, "welrofen", "openid");
		HashMap<String,String> map = new HashMap<String,String>();
		Feedback f = new Feedback();
		// With no cached openid nothing is sent and the screen gives no feedback.
		if(openId != null){
			f.setUser_id(openId);
			f.setContent(content);
			map.put("feedback", JSON.toJSONString(f));
			Net.RequestPost("http://203.0.113.10:8080/welrofen/feedback/save.do", map
					, new Response.Listener<String>() {
						@Override
						public void onResponse(String result) {
							if(result == null || result.equals("") || result.equals("com.welrofen.failure")){
								MyToast.makeTextToast(PartnerAddActivity.this, "服务器繁忙", Toast.LENGTH_SHORT).show();
							}else{
								MyToast.makeTextToast(PartnerAddActivity.this, "发布成功，1个工作日内有人联系您", Toast.LENGTH_LONG).show();
								// The screen closes only after the server confirms, so a failed
								// post keeps the input for another try.
								finish();
							}
						}
					});;
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// TCAgent
		TCAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// TCAgent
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
		// TCAgent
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
