/*
 * Lets the user type feedback and posts it with their cached openid. ok sends only non-empty text,
 * and the screen closes after the server accepts it, with a toast shown on either outcome. TCAgent
 * records the page from onCreate to onDestroy and on each resume and pause.
 */
package com.welrofen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
 * 反馈
 * 
 */

public class FeedbackActivity extends BaseActivity {

	private EditText contentET;
    /**
     * Preference file name passed to Cache for the openid lookup.
     */
    private static final String SP = "welrofen";
    private final String pageName="反馈界面";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		contentET = (EditText) findViewById(R.id.feedback_et);
		
        TCAgent.onPageStart(this, pageName);
	}
	
	public void ok(View view){
		
		String k=contentET.getText().toString();
		
		// Only a fully empty field is skipped; whitespace-only text is still sent.
		if(!k.isEmpty()){
			
			handleFeeback(k);
		}
		
	}

	
	

	private void handleFeeback(final String content) {
	    
	    final String openId=Cache.getString(FeedbackActivity.this, SP, "openid");
	    HashMap<String, String> params = new HashMap<String, String>();
	    Feedback f=new Feedback();
        
	    // Without a cached openid nothing is sent and no message is shown.
	    if(openId!=null){
	    	
	    	f.setUser_id(openId);
	    	f.setContent(content);

			params.put("feedback", JSON.toJSONString(f));
			Net.RequestPost("http://203.0.113.10:8080/app/feedback/save.do",params, new Response.Listener<String>() {

				@Override
				public void onResponse(String result) {
					
				
					// Any non-empty reply other than the failure marker counts as success.
					if(result!=null&&(!result.equals(""))&&(!result.equals("com.welrofen.failure"))){
						
						MyToast.makeTextToast(FeedbackActivity.this,"反馈成功", Toast.LENGTH_SHORT).show();
						
						finish();
						
					}else{
						
						MyToast.makeTextToast(FeedbackActivity.this,"服务器繁忙", Toast.LENGTH_SHORT).show();
						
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
		finish();
	}
	
	public void back(View v){
		
		finish();
		
	}
	
}
