/*
 * Collects a coin amount typed by the user and hands it to PayViewActivity as a kubi purchase,
 * closing this screen once the payment screen starts. Page statistics go to TCAgent: page start in
 * onCreate, page end in onDestroy and resume/pause in between, all keyed by pageName.
 */
package com.welrofen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.welrofen.R;
import com.tendcloud.tenddata.TCAgent;

public class KubiBuyActivity extends BaseActivity {
	private EditText buy_kubi_et;
	
	private final String pageName="购买酷币界面";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_kubi);
		
		buy_kubi_et = (EditText) findViewById(R.id.buy_kubi_et);
		
        TCAgent.onPageStart(this, pageName);
	}

	public void ok(View v) {
		String k = buy_kubi_et.getText().toString();
		// Empty input, text that Integer.parseInt rejects (letters, or a value beyond int range
		// such as 9999999999) and values of zero or below all return without feedback; input "50"
		// starts PayViewActivity with goods_type kubi and number 50.
		if (!k.isEmpty()) {
			Integer kubi;
			try {
				kubi = Integer.parseInt(k);
			} catch (NumberFormatException e) {
				return;
			}
			if (kubi > 0) {
				Intent intent = new Intent(this, PayViewActivity.class);
				intent.putExtra("goods_type", "kubi");
				intent.putExtra("number", kubi);
				startActivity(intent);
				finish();
			}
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
