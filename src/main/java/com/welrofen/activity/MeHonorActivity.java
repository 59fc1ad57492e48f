package com.welrofen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welrofen.R;

/**
 * 荣誉界面：邀请好友超过4位后，在“我的”页面代替邀请分享打开，显示已邀请的人数
 */
public class MeHonorActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_honor);

		TextView number = (TextView) findViewById(R.id.count);
		number.setText("已邀请 " + MineFragment.number + " 位好友登录");
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	public void back(View v) {
		finish();
	}
}
