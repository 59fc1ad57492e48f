/*
 * Profile page for the user placed in MyApplication.select_user before launch; it closes at once
 * if none was set. When that user's id equals the cached openid, an edit link appears and the
 * integrity and hire views are hidden. Otherwise hire opens a dialog that copies a contact number.
 * The page shows name, intro, district and content count, and loads the icon from the network with
 * rounded corners.
 */
package com.welrofen.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrofen.R;
import com.welrofen.controller.MyTextDialog;
import com.welrofen.db.User;
import com.welrofen.utils.Cache;
import com.welrofen.utils.IO;
import com.welrofen.utils.Net;
import com.welrofen.utils.Text;

public class MyPageActivity extends BaseActivity {
	private TextView title, integrity, intro, address, money, edit;
	private ImageView logo;
	private Button hire;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_page);
		title = (TextView) findViewById(R.id.title);
		integrity = (TextView) findViewById(R.id.integrity);
		intro = (TextView) findViewById(R.id.intro);
		address = (TextView) findViewById(R.id.address);
		money = (TextView) findViewById(R.id.money);
		logo = (ImageView) findViewById(R.id.logo);
		edit = (TextView) findViewById(R.id.edit);
		hire = (Button) findViewById(R.id.hire);
		
		final User u = MyApplication.select_user;
		if (u == null) {
			finish();
			return;
		}

		// Compares against the cached openid to decide whether this is the viewer's own page.
		if (u.getUser_id().equals(Cache.getString(this, "welrofen", "openid"))) {
			edit.setVisibility(View.VISIBLE);
			integrity.setVisibility(View.GONE);
			hire.setVisibility(View.GONE);
		}
		
		if(u != null){
			title.setText(u.getUname()+"");
			intro.setText(u.getContent()+"");
			address.setText(u.getDistrict()+"");
			// Shows the content count with a currency prefix, e.g. 12 becomes "¥ 12".
			money.setText("¥ "+ (u.getContent_number()));
		}
		
		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opening the editor also closes this page, so after editing the user does not
				// return to the old values.
				startActivity(new Intent(MyPageActivity.this,SetUserInfoActivity.class));
				MyPageActivity.this.finish();
			}
		});
		//用户logo
		Net.downloadImage(this, u.getIcon_url(), "/welrofen/", true, false, new Net.ImageCallback() {
			 @Override
			 public void getImage(Bitmap bitmap) {
				// The downloaded bitmap is cropped round before display.
				logo.setImageBitmap(IO.toRoundBitmap(bitmap));
			 }
		 });
	}
	
	/**
	 * Public with a single View parameter, the form used by layout click handlers.
	 */
	public void hire(View v){
		MyTextDialog.showOkDialog3(this, "接单秘书QQ号", "123456789", "复制", new MyTextDialog.DialogCallback() {
			@Override
			public void click(String where) {
				Text.copy(MyPageActivity.this, "123456789");
			}
		});
	}


	@Override
	public void onBackPressed() {
		finish();
	}
	
	public void back(View v){
		finish();
	}
}
