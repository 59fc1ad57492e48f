/*
 * Profile tab for the signed-in user. It shows the cached name, signature and avatar at once, then
 * refreshes them from the server on every resume. Its buttons open the coin market, VIP purchase,
 * share or honors, personal page, feedback and about screens. The text and image views sit in
 * static fields, so the static handleUserInfo and showVIP, which other screens also call, can
 * update whichever view is alive; onDestroyView releases them. handleUserInfo also writes server
 * values back into Cache, MyApplication.kubi_number, Constants.VIP and the look count that decides
 * where the share button goes.
 */
package com.welrofen.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.welrofen.R;
import com.welrofen.controller.PopupView;
import com.welrofen.db.User;
import com.welrofen.utils.Cache;
import com.welrofen.utils.Constants;
import com.welrofen.utils.Net;
import com.welrofen.utils.Share;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineFragment extends Fragment implements View.OnClickListener{
	private Context context;
	private String openId;
	private ImageButton more;
	/**
	 * Static views are assigned in onCreateView and nulled in onDestroyView, so every static
	 * update checks them for null first.
	 */
	private static TextView vipIV;
	private RelativeLayout button1;
	/**
	 * Filled in onCreateView in a fixed order; all five use this fragment as their click listener.
	 */
	private LinearLayout[] button = new LinearLayout[5];
	static TextView nicknameTV, signatureTV;
	static ImageView iconIV;
	/**
	 * Look count from the latest server reply. It starts at 0, so the share button shares until a
	 * reply reports more than 4.
	 */
	static Integer number = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mine, null);
		// The application context serves Cache reads, image loading and starting activities. The
		// logout popup also casts it to MyApplication.
		context = getActivity().getApplicationContext();
		nicknameTV = (TextView)view.findViewById(R.id.user_nickname);
		signatureTV = (TextView)view.findViewById(R.id.user_qianming);
		iconIV = (ImageView)view.findViewById(R.id.user_icon_iv);
		vipIV = (TextView) view.findViewById(R.id.user_vip);

		button[0] = (LinearLayout)view.findViewById(R.id.tab3_button2);
		button[1] = (LinearLayout)view.findViewById(R.id.tab3_button3);
		button[2] = (LinearLayout)view.findViewById(R.id.tab3_button4);
		button[3] = (LinearLayout)view.findViewById(R.id.button5);
		button[4] = (LinearLayout)view.findViewById(R.id.button6);
		button1 = (RelativeLayout)view.findViewById(R.id.tab3_button1);
		
		button1.setOnClickListener(this);
		for(LinearLayout b : button){
			b.setOnClickListener(this);
		}
		// Read once per view creation; onResume refreshes with this stored value.
		openId = Cache.getString(context, "welrofen", "openid");
		
		String uname = Cache.getString(context, "welrofen", "uname");
		// Shows a placeholder until handleUserInfo fills in the name.
		if(uname == null){
			nicknameTV.setText("查询中……");
		}else{
			nicknameTV.setText(uname+"");
		}
		if(Cache.getString(context, "welrofen", "qianming")  != null) signatureTV.setText(Cache.getString(context, "welrofen", "qianming")+"");
		
		if(Cache.getString(context, "welrofen", "icon_url_normal") != null){
			// The callback checks iconIV for null because the view may be destroyed before the
			// download finishes.
			Net.downloadImage(context, Cache.getString(context, "welrofen", "icon_url_normal"), "/welrofen/", false, false, new Net.ImageCallback() {
				@Override
				public void getImage(Bitmap bitmap) {
					if (iconIV != null) iconIV.setImageBitmap(bitmap);
				}
			});
		}
		
		more = (ImageButton) view.findViewById(R.id.more);
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showPopupWindow();
			}
		});
		return view;
	}
	
	/**
	 * Builds a one-item menu. Position 0 logs out: it reports the event, clears all cached data,
	 * resets VIP, opens login and then finishes the main activity.
	 */
	private void showPopupWindow() {
		List<Map<String, Object>> moreList = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("text", "退出登录");
		map.put("icon", R.drawable.quit);
		moreList.add(map);
		PopupView.show(context, more,moreList,1,new PopupView.PopupViewCallback() {
			
			@Override
			public void onClick(int position) {
				switch (position) {
					case 0:
						TCAgent.onEvent(context, "退出登录", Cache.getString(context, "welrofen", "uname"));
						Cache.deleteCache(context);
						Constants.VIP = 0;
						startActivity(new Intent(context, LoginActivity.class));
					
						//finish()前主活动
						MyApplication app = (MyApplication) context;
						MainActivity activity = app.getTab();
						activity.finish();
						break;
				}	
			}
		});
	}
	
	@Override
	public void onResume() {
		//查询用户信息
		handleUserInfo(context, openId);
		
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// Static fields are cleared only while they still point at this fragment's view. If a
		// newer instance has already replaced them, the comparison fails and its views are kept.
		if (getView() != null && nicknameTV == getView().findViewById(R.id.user_nickname)) {
			nicknameTV = null;
			signatureTV = null;
			vipIV = null;
			iconIV = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.tab3_button2://开币市场
				go(KubiActivity.class);
				break;
			case R.id.tab3_button3://购买VIP
				go(MeBuyVIPActivity.class);
				break;
			case R.id.tab3_button4:
				// A null count or one of 4 or less shares; a count of 5 opens the honors screen
				// instead.
				if(number == null || number.intValue() <= 4){
					Share.share(getActivity(), openId);
				}else{
					go(MeHonorActivity.class);
				}
				break;
			case R.id.tab3_button1://到个人主页
				// Builds the user from cached values. Appending "" turns a missing value into the
				// text "null" rather than null.
				User u = new User();
				u.setUser_id(Cache.getString(context, "welrofen", "openid")+"");
				u.setIcon_url(Cache.getString(context, "welrofen", "icon_url_normal")+"");
				u.setContent_number(Cache.getInt(context, "welrofen", "content_number"));
				u.setUname(Cache.getString(context, "welrofen", "uname")+"");
				u.setContent(Cache.getString(context, "welrofen", "qianming")+"");
				u.setEmail(Cache.getString(context, "welrofen", "email")+"");
				u.setPhone(Cache.getString(context, "welrofen", "phone")+"");
				u.setDistrict(Cache.getString(context, "welrofen", "district")+"");
				// Handed over through a static field, which MyPageActivity reads; that page closes
				// if the field is null.
				MyApplication.select_user = u;
				go(MyPageActivity.class);
				break;
			case R.id.button5://添加反馈
				go(FeedbackActivity.class);
				break;
			case R.id.button6://关于软件
				go(AboutActivity.class);
				break;
		}
	}
	
	//待优化class和action绑定
	private void go(Class c) {
		startActivity(new Intent(getActivity().getApplicationContext(), c));
	}
		
	//查询用户信息
	public static void handleUserInfo(final Context c, String openid) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Without an openid no request is made.
		if (openid != null) {
			map.put("openid", openid);
			Net.RequestPost("http://203.0.113.10:8080/shop/user/find_by_user_id.do", map,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String result) {
							if(result == null || result.equals("")  || result.equals("com.welrofen.failure")){//null or error(error返回failure)
							}else{//success
								User user = JSON.parseObject(result, User.class);
								 Long vip_daoqi_datetime = user.getVip_daoqi_datetime();
								 number = user.getLook_number();
								 // The user counts as VIP while the expiry time in milliseconds
								 // lies after now. This only sets the flag to 1 and does not reset
								 // it.
								 if(vip_daoqi_datetime - System.currentTimeMillis() > 0){//VIP没过期
									 MineFragment.showVIP();
									 Constants.VIP = 1;
								 }
									
								// Text updates are skipped if the views were destroyed, but the
								// cache and balance below are still written.
								if (signatureTV != null && nicknameTV != null) {
								// set signature
								 if(!"".equals(user.getContent()) && user.getContent() != null){
									 signatureTV.setText(user.getContent()+"");
                                 }else signatureTV.setText("");
								// set name
								 String uname = user.getUname();
								 if(uname == null){
										nicknameTV.setText("查询中……");
									}else{
										nicknameTV.setText(uname+"");
								 }
								}
								// cache user info
								 Cache.set(c, "welrofen", "email", user.getEmail());
								 Cache.set(c, "welrofen", "uname", user.getUname());
								 Cache.set(c, "welrofen", "phone", user.getPhone());
								 Cache.set(c, "welrofen", "kubi", user.getKoomoney());
								 Cache.set(c, "welrofen", "qianming", user.getContent());
								 Cache.set(c, "welrofen", "icon_url_normal", user.getIcon_url());
								 Cache.set(c, "welrofen", "content_number", user.getContent_number());
								 Cache.set(c, "welrofen", "district", user.getDistrict());
								 // Overwrites the coin balance that queryKubi in MeBuyVIPActivity
								 // compares prices against.
								 MyApplication.kubi_number = user.getKoomoney();
								// set icon
								 Net.downloadImage(c, user.getIcon_url(), "/welrofen/", false, false, new Net.ImageCallback() {
									 @Override
									 public void getImage(Bitmap bitmap) {
										 if (iconIV != null) iconIV.setImageBitmap(bitmap); 
									 }
								 });
							}
						}
					});
		}
	}

	/**
	 * Turns the name red and reveals the VIP badge. It is a no-op when either view is gone.
	 */
	public static void showVIP() {
		// set vip
		if (nicknameTV == null || vipIV == null) return;
		nicknameTV.setTextColor(Color.RED);
		vipIV.setVisibility(View.VISIBLE);
	}

}
