/*
 * Hosts the five tab fragments in one container and switches between them by hiding and showing,
 * colouring the matching label and icon. onCreate registers this activity with MyApplication,
 * starts TCAgent, builds the fragments, fills the fragments list in tab order and asks the server
 * whether a newer app version exists. Touch events are also fanned out to registered
 * MyOnTouchListener objects before normal dispatch.
 */
package com.welrofen.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.welrofen.R;
import com.welrofen.controller.MyTextDialog;
import com.welrofen.domain.Version;
import com.welrofen.utils.Net;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends FragmentActivity {
	private int index;
	private int currentIndex;
	private TextView[] tvArray = new TextView[5];
	private ImageView[] btArray = new ImageView[5];
	private List<Fragment> fragments;
	
	HomeFragment tab1;
	ProductFragment tab2;
	PartnerFragment tab3;
	DynamicFragment tab4;
	MineFragment tab5;
	
	// 定义一个ArrayList来存放Listener
	private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<MyOnTouchListener>(
			10);

	// 遍历每一个Listener，执行onTouch
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every registered listener sees every event and their return values are ignored; the
		// event then goes on to the normal dispatch.
		for (MyOnTouchListener listener : onTouchListeners) {
			listener.onTouch(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Listeners stay in the list until unregistered, so they keep receiving events and stay
	 * referenced by this activity until then.
	 */
	public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
		onTouchListeners.add(myOnTouchListener);
	}

	public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
		onTouchListeners.remove(myOnTouchListener);
	}

	public interface MyOnTouchListener {
		public boolean onTouch(MotionEvent ev);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// mContext points at this activity until onDestroy swaps it back to the application
		// context.
		MyApplication.mContext = this;
		
		MyApplication app = (MyApplication) getApplicationContext();
		app.setTab(this);
		
		TCAgent.LOG_ON = false;
		TCAgent.init(this);
        TCAgent.setReportUncaughtExceptions(true);
		// setupView must run before setData, which copies the fragment references into the list;
		// in the reverse order the list would hold five nulls.
		setupView();
		setData();
		checkUpdate();
	}
	
	private void checkUpdate() {
		PackageManager pm = getPackageManager();
		PackageInfo pi = null;
		String version = null;
		try {
			// If the package lookup fails, version stays null and is still sent.
			pi = pm.getPackageInfo(getPackageName(), 0);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("version", version);
		
		Net.RequestPost("http://203.0.113.10:8080/welrofen/sys/update.do", map,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// A reply that is not null, empty or the failure token is parsed as a
						// Version and shown in an update dialog with its text and download URL.
						if (response != null && !response.equals("") && !response.equals("com.welrofen.failure")) {
							Version v = JSON.parseObject(response, Version.class);
							MyTextDialog.showOkAndCancelDialog(MainActivity.this, "版本更新", v.getUpdateContent(), v.getDownloadUrl());
						}
					}
             });
	}

	private void setData(){
		fragments = new ArrayList<Fragment>();
		fragments.add(tab1);
		fragments.add(tab2);
		fragments.add(tab3);
		fragments.add(tab4);
		fragments.add(tab5);
		updateUI();
	}
	
	private void setupView(){
		tab1 = new HomeFragment();
		tab2 = new ProductFragment();
		tab3 = new PartnerFragment();
		tab4 = new DynamicFragment();
		tab5= new MineFragment();
		
		// Only tabs 0 to 3 are added up front; tab5 is added the first time updateUI switches to
		// index 4.
		getSupportFragmentManager().beginTransaction().add(R.id.tab_layout,tab1)
		.add(R.id.tab_layout, tab2)
		.add(R.id.tab_layout, tab3)
		.add(R.id.tab_layout, tab4)
		
		.hide(tab2)
		.hide(tab3)
		.hide(tab4)
		
		.show(tab1)
		.commit();
		
		tvArray[0] = (TextView) findViewById(R.id.tab_0_name);
		tvArray[1] = (TextView) findViewById(R.id.tab_1_name);
		tvArray[2] = (TextView) findViewById(R.id.tab_2_name);
		tvArray[3] = (TextView) findViewById(R.id.tab_3_name);
		tvArray[4] = (TextView) findViewById(R.id.tab_4_name);
		
		btArray[4] = (ImageView) findViewById(R.id.tab_4_icon);
		btArray[3] = (ImageView) findViewById(R.id.tab_3_icon);
		btArray[2] = (ImageView) findViewById(R.id.tab_2_icon);
		btArray[1] = (ImageView) findViewById(R.id.tab_1_icon);
		btArray[0] = (ImageView) findViewById(R.id.tab_0_icon);
	}
	
	private void updateUI() {
		// index is the requested tab and currentIndex the shown one, both starting at 0, so the
		// first call from setData commits nothing because setupView already shows tab1. Switching
		// from 0 to 4 the first time hides tab1, adds tab5 and shows it.
		if (currentIndex != index) {
			FragmentTransaction trx = getSupportFragmentManager()
					.beginTransaction();
			trx.hide(fragments.get(currentIndex));
			if (!fragments.get(index).isAdded()) {
				trx.add(R.id.tab_layout, fragments.get(index));
			}
			trx.show(fragments.get(index)).commit();
		}
		currentIndex = index;

		for (int i = 0; i < tvArray.length; i++) {
			if (i == currentIndex) {
				tvArray[i].setTextColor(getResources().getColor(R.color.orange));
				btArray[i].setSelected(true);
			} else {
				tvArray[i].setTextColor(getResources().getColor(R.color.text_color));
				btArray[i].setSelected(false);
			}
		}
	}
	
	public void doClick(View view) {
		switch (view.getId()) {
		case R.id.tab_0:
			index = 0;
			break;

		case R.id.tab_1:
			index = 1;
			break;

		case R.id.tab_2:
			index = 2;
			break;

		case R.id.tab_3:
			index = 3;
			break;
			
		case R.id.tab_4:
			index = 4;
			break;
			
		// An unknown view id leaves index unchanged, so updateUI only repaints the labels and
		// icons.
		default:
			break;
		}

		updateUI();
	}
	
	public void onBackPressed() {
		finish();
	}
	
	public void back(View v) {
		finish();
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
	protected void onDestroy() {
		// Resets the shared references only if they still point here, so a newer MainActivity that
		// has already registered itself is not cleared.
		if (MyApplication.mContext == this) {
			MyApplication.mContext = getApplicationContext();
			((MyApplication) getApplicationContext()).setTab(null);
		}
		super.onDestroy();
	}
}
