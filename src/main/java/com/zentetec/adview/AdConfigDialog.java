/*
 * Keeps ad configuration and a browser list in SharedPreferences, and shows a full-screen
 * translucent dialog around an ad view. The static methods store config JSON under a key built
 * from name, ration and country, and turn that JSON into an Extra and a sorted list of Ration
 * objects. Each config field has a short key and a long key to try, then a default. The instance
 * methods share the package fields adapter, cancelEnabled, cancelCount and backPressCount with the
 * back-key, close-button and cancel listeners. Call setAdapter before showDialogWithView so the
 * cancel listener is attached, and call showDialogWithView before show.
 */
package com.zentetec.adview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.zentetec.adapter.AdapterFactory;
import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigData;
import com.zentetec.natives.config.MoneyNativeConfigData;
import com.zentetec.natives.model.Extra;
import com.zentetec.model.obj.Ration;
import com.zentetec.util.MoneyRequestDomain;
import com.zentetec.util.MoneyUtilTool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigDialog {
	
	private Activity activity;
	
	private int status;
	
	private Handler handler;
	
	private Dialog dialog = null;
	
	/**
	 * Package-visible so the three listener classes can read it; it is only assigned through
	 * setAdapter.
	 */
	MoneyAdapter adapter;

	public AdConfigDialog(Activity activity){
		this.activity = activity;
		this.status = 0;
		this.handler = new Handler(activity.getMainLooper());
	}
	
	/**
	 * Reads the same key that saveConfig writes, e.g. name "ad", ration "1", country "CN" gives
	 * key "ad1CNconfig" in the preferences file "ad". Returns null when nothing is stored or the
	 * country is empty; otherwise the parsing is done by AdapterFactory.
	 */
	public static MoneyConfigData loadConfig(Context context,String name,String ration,String counrty){
		String jsonStr = null;
		
		SharedPreferences preferences = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		jsonStr = preferences.getString(name + ration + counrty + "config", "");
		if(!TextUtils.isEmpty(jsonStr) && !TextUtils.isEmpty(counrty)){
			return AdapterFactory.parseConfigData(jsonStr,counrty);
		}else{
			return null;
		}	
	}
	
	/**
	 * Tries the short node names "app" and "rts" first, then "extra" and "rations". If both names
	 * of a node are missing, the second lookup throws JSONException, which the outer catch turns
	 * into a null result. Empty input, or a NullPointerException while parsing, also gives null.
	 */
	public static MoneyNativeConfigData parseConfig(String parseJson,String countryCode) {
		MoneyNativeConfigData configData = new MoneyNativeConfigData();
		ArrayList<Ration> rationlist = null;
		Extra extra = null;
		if(TextUtils.isEmpty(parseJson) || TextUtils.isEmpty(countryCode)){
			com.zentetec.util.L.i("AdsMOGO SDK", "parseConfigurationString json or countryCode is null");
			return null;
		}
		try {
			com.zentetec.util.L.d_developer("AdsMOGO SDK", "parseJson is :" + parseJson +" \n countryCode is :"+countryCode);
			JSONObject json = new JSONObject(parseJson);
			try{
				extra = AdConfigDialog.parseExtra(json.getJSONObject("app"));
			}catch(Exception e){
				extra = AdConfigDialog.parseExtra(json.getJSONObject("extra"));
			}
			//fetch <Rations>
			try{
				rationlist = AdConfigDialog.parseRationList(json.getJSONArray("rts"));
			}catch(Exception e){
				rationlist = AdConfigDialog.parseRationList(json.getJSONArray("rations"));
			}
			if(extra == null || rationlist == null || countryCode == null){
				configData = null;
			}else{
				configData.setExtra(extra);
				configData.setRationList(rationlist);
				configData.setCountryCode(countryCode);
			}
		} catch (JSONException e) {
			com.zentetec.util.L.e("AdsMOGO SDK","Unable to parse response from JSON. This may or may not be fatal.", e);
			configData = null;
		}catch (NullPointerException e) {
			com.zentetec.util.L.e("AdsMOGO SDK","Unable to parse response from JSON. This may or may not be fatal.", e);
			configData = null;
		}
		return configData;
	}
	
	/**
	 * Each field has its own try block, so a missing or mistyped key only affects that field: it
	 * tries the short key, then the long key, then a fixed default. Because of this a partly
	 * broken object still yields a filled Extra.
	 */
	public static Extra parseExtra(JSONObject json){
		Extra extra = new Extra();
		try{
			
			// insc
			try {
				extra.insc = json.getInt("insc");
			} catch (Exception e) {
				try{
					// When "insc" is absent this reads "c", the same key cycleTime tries first. A
					// config with only "c":60 therefore sets both insc and cycleTime to 60.
					extra.insc = json.getInt("c");
				}catch(Exception e1){
					extra.insc = 30;
				}
			}
			// adn
			try {
				extra.adn = json.getInt("adn");
			} catch (Exception e) {
				extra.adn = -1;
			}
			// transitionResult
			try {
				extra.transitionResult = json.getInt("tr");
			} catch (Exception e1) {
				extra.transitionResult = 0;
			}
			// ib
			try {
				extra.ib = json.getInt("ib");
			} catch (Exception e) {
				extra.ib = 1;
			}
			// ach
			try {
				// The stored value is 1000 times the JSON value, e.g. "ach":5 gives 5000; a
				// missing key gives 0.
				extra.ach = json.getInt("ach")*1000;
			} catch (Exception e) {
				com.zentetec.util.L.w("AdsMOGO SDK", "No ach node");
				extra.ach = 0;
			}
			// cn
			try {
				extra.cn = json.getInt("cn");
			} catch (Exception e) {
				extra.cn = 1;
			}
			// inbis
			try {
				extra.inbis = json.getString("inbis");
			} catch (Exception e) {
				extra.inbis = "";
			}
			// js_url
			try { 
				// Elements are appended to whatever js_url already holds. A non-string element
				// throws a ClassCastException that ends the loop; elements added before it stay.
				JSONArray jsArr = json.getJSONArray("jsurl");
				for(int i=0;i<jsArr.length();i++){
					extra.js_url.add((String)jsArr.get(i));
				}
			}catch (Exception e) {
				com.zentetec.util.L.w("AdsMOGO SDK", "jsurl");
			}
			// cycleTime
			try {
				extra.cycleTime = json.getInt("c");
			} catch (Exception e) {
				try{
					extra.cycleTime = json.getInt("cycle_time");
				}catch(Exception e1){
					extra.cycleTime = 30;
				}
			}

			// bai
			try{
				extra.bai = json.getInt("bai");
			}catch (Exception e){
				extra.bai = 1;
			}

			// locationOn
			try {
				extra.locationOn = json.getInt("l");
			} catch (Exception e) {
				try{
					extra.locationOn = json.getInt("location_on");
				}catch(Exception e1){
					extra.locationOn = 1;
				}
			}
			// transition
			try {
				extra.transition = json.getInt("t");
			} catch (Exception e) {
				try{
					extra.transition = json.getInt("transition");
				}catch(Exception e1){
					extra.transition = 6;
				}
			}
			// improveClick
			try {
				extra.improveClick = json.getInt("clk");
			} catch (Exception e) {
				try{
					extra.improveClick = json.getInt("improve_click");
				}catch(Exception e1){
					extra.improveClick = 1;
				}
			}
			// closeAdOn
			try {
				extra.closeAdOn = json.getInt("clo");
			} catch (Exception e) {
				try{
					extra.closeAdOn = json.getInt("closead_on");
				}catch(Exception e1){
					extra.closeAdOn = 0;
				}

			}
			// adFirst
			try {
				extra.adFirst = json.getInt("adf");
			} catch (Exception e) {
				extra.adFirst = 0;
			}
			// timestamp
			try {
				extra.timestamp = json.getString("ts");
			} catch (Exception e) {
				try{
					extra.timestamp = json.getString("timestamp");
				}catch(Exception e1){
					extra.timestamp = "";
				}
			}
			// version
			try {
				// An empty "ver" gives -1. A non-numeric "ver" throws NumberFormatException, so
				// "version" is tried next even though "ver" was present. Example: "ver":"12" gives
				// 12.
				if(TextUtils.isEmpty(json.getString("ver"))){
					extra.version = -1;
				}else{
					extra.version = Integer.valueOf(json.getString("ver"));
				}
				
			} catch (Exception e) {
				try{
					if(TextUtils.isEmpty(json.getString("version"))){
						extra.version = -1;
					}else{
						extra.version = Integer.valueOf(json.getString("version"));
					}						
				}catch(Exception e1){
					extra.version = -1;
				}
			}
			//SDKversion
			try {
				// Same pattern as version, with default 0 instead of -1.
				if(TextUtils.isEmpty(json.getString("sdk"))){
					extra.SDKversion = 0;
				}else{
					extra.SDKversion = Integer.valueOf(json.getString("sdk"));
				}
			} catch (Exception e) {
				try{
					if(TextUtils.isEmpty(json.getString("sdkver"))){
						extra.SDKversion = 0;
					}else{
						extra.SDKversion = Integer.valueOf(json.getString("sdkver"));
					}						
				}catch(Exception e1){
					extra.SDKversion = 0;
				}
			}
			//packageName
			try {
				extra.packageName = json.getString("pk");
			} catch (Exception e) {
				try{
					extra.packageName = json.getString("package");
				}catch(Exception e1){
					extra.packageName = "";
				}	
			}
			//bgColor
			try {
				// A "bc" string is used as is. Otherwise "background_color_rgb" is read as a
				// string, parsed again as JSON, and its red, green and blue are packed into six
				// hex digits, e.g. 255,128,0 gives "FF8000".
				extra.bgColor = json.getString("bc"); 
			} catch (Exception e) {
				try {
					String bgColorJson = json.getString("background_color_rgb");
					JSONObject bgColorObj = new JSONObject(bgColorJson);
					extra.bgColor = AdConfigDialog.toHexColor((bgColorObj.getInt("red")),
							bgColorObj.getInt("green"), bgColorObj.getInt("blue"));
					com.zentetec.util.L.i("AdsMOGO SDK", "background_color is :" + extra.bgColor);
				} catch (Exception e1) {
					extra.bgColor = "000000";
				}
			}
			
			//textColor
			try {
				extra.textColor = json.getString("tc");
			} catch (Exception e) {
				try {
					String textColorJson = json.getString("text_color_rgb");
					JSONObject textColorObj = new JSONObject(textColorJson);
					extra.textColor = AdConfigDialog.toHexColor(textColorObj.getInt("red"),
							textColorObj.getInt("green"), textColorObj.getInt("blue"));
					com.zentetec.util.L.i("AdsMOGO SDK", "text_color is :" + extra.textColor);
				} catch (Exception e1) {
					extra.textColor = "FFFFFF";
				}
			
			}
			//显示close
			try{
				// The close flag is false only when "cl" is exactly 0; a missing or non-integer
				// value gives true.
				if(json.getInt("cl") == 0){
					extra.cl = false;
				}else{
					extra.cl = true;
				}
			}catch(Exception e){
				extra.cl = true;
			}
			//browser 
			try{
				extra.br = json.getString("br");
			}catch(Exception e){
				extra.br ="";
			}
		}catch (Exception e) {
			com.zentetec.util.L.e("AdsMOGO SDK","Exception in parsing config.extra JSON. This may or may not be fatal.", e);
			return extra;
		}
		return extra;
	}
	
	/**
	 * Masks to the low 8 bits and left-pads to two uppercase hex digits. For example, 10 gives
	 * "0A", 300 gives 300&0xFF=44 and then "2C", and -1 gives "FF".
	 */
	private static String toHexByte(int value){
		String theHex = "00";
		try{
			StringBuilder stringbuilder = new StringBuilder(Integer.toHexString(value&0xFF));
			while(stringbuilder.length() < 2){
				stringbuilder.insert(0, "0");
			}
			theHex = stringbuilder.toString().toUpperCase();
		}catch(Exception e){
		}
		return theHex;
	}
	
	/**
	 * Digits come in red, green, blue order with no "#" prefix, matching the "000000" and "FFFFFF"
	 * defaults.
	 */
	private static String toHexColor(int r, int g, int b){
		return ((String)(AdConfigDialog.toHexByte(r)+AdConfigDialog.toHexByte(g)+AdConfigDialog.toHexByte(b)));
	}
	
	/**
	 * The fields ate (-1), testmodel (false) and timeOut (left as the Ration default) are
	 * optional. id/nid, type, name, weight, priority and key are required: if both names are
	 * missing, the JSONException leaves the whole loop. Rations parsed before that point are kept,
	 * and later ones are dropped. The result is sorted with Ration's own compareTo.
	 */
	public static ArrayList<Ration> parseRationList(JSONArray json_rationarray){
		ArrayList<Ration> returnRationList = new ArrayList<Ration>();
		
		try {
			
			for (int i = 0; i < json_rationarray.length(); i++) {
				

				JSONObject jsonVector = json_rationarray.getJSONObject(i);
				if (jsonVector != null) {{
					Ration tempRation = new Ration();
					// fetch <Ration>
					// fetch ate
					try {
						tempRation.ate = jsonVector.getInt("ate");
					} catch (Exception e) {
						tempRation.ate = -1;
					}
					// fetch nid
					try {
						tempRation.nid = jsonVector.getString("id");
					} catch (Exception e) {
						tempRation.nid = jsonVector.getString("nid");
					}
					// fetch type
					int ratype = 0;
					try {
						ratype = jsonVector.getInt("ty");
					} catch (Exception e) {
						ratype = jsonVector.getInt("type");
					}
					// Types in the range [1000, 1500) are flagged isS2s, e.g. 1200 is flagged and
					// 1500 is not.
					if (ratype >= 1000 && ratype < 1500) {
						tempRation.isS2s = true;
					}
					tempRation.type = ratype;
					
					// nname
					try{
					tempRation.name = jsonVector.getString("n");
					}catch (Exception e) {
						tempRation.name = jsonVector.getString("nname");
					}
					// weight
					try {
						tempRation.weight = jsonVector.getInt("w");
					} catch (Exception e) {
						tempRation.weight = jsonVector.getInt("weight");
					}
					// priority
					try {
						tempRation.priority = jsonVector.getInt("p");
					} catch (Exception e) {
						tempRation.priority = jsonVector.getInt("priority");
					}
					// testmodel
					try {
						tempRation.testmodel = jsonVector.getInt("t") != 0;
					} catch (Exception e) {
						try{
							tempRation.testmodel = jsonVector.getInt("testmodel") != 0;
						}catch(Exception e1){
							tempRation.testmodel = false;
						}
					}
					// key
					try{
					tempRation.key = jsonVector.getString("k");
					}catch (Exception e) {
						tempRation.key = jsonVector.getString("key");
					}
					// ration timeout
					try{
						// The "to" value is multiplied by 1000, e.g. 3 becomes 3000.
						tempRation.timeOut = jsonVector.getInt("to") * 1000;
					}catch(Exception e){
						
					}
					
					returnRationList.add(tempRation);
				}
			}
		}
		} catch (JSONException e) {
			com.zentetec.util.L.e("AdsMOGO SDK","JSONException in parsing config.rations JSON. This may or may not be fatal.",e);
		}

		Collections.sort(returnRationList);

		return returnRationList;
	}
	
	/**
	 * Reads the layout saveBrowserList writes: "size" and then br_0 to br_{size-1}. Returns null
	 * when size is 0 or missing; a missing entry becomes "".
	 */
	public static List<String> loadBrowserList(Context context){
		List<String> browserList = null;
		
		com.zentetec.util.L.i("AdsMOGO SDK", "读取浏览器列表");
		try{
			SharedPreferences preferences = context.getSharedPreferences("browserlist",Context.MODE_PRIVATE);
			int size = preferences.getInt("size", 0);
			if(size > 0){
				browserList = new ArrayList<String>();
			}else{
				return null;
			}
			
			for(int i=0;i<size;i++){
				browserList.add(preferences.getString("br_"+i, ""));
				com.zentetec.util.L.i("AdsMOGO SDK", preferences.getString("br_"+i, ""));
			}
			
		}catch(Exception e){
			com.zentetec.util.L.e("AdsMOGO SDK",
					e.getMessage());
		}
		return browserList;
	}
	
	/**
	 * 读取输入流中的数据，保存至字符串列表中
	 * @param browserIn 输入流
	 * @return 字符串列表
	 */
	 
	public static List<String> readLines(InputStream browserIn) {
        // Decodes as GBK and drops whitespace-only lines; kept lines are not trimmed. After a read
        // error, an empty list is returned. The stream is not closed here.
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(browserIn,"gbk");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader br = new BufferedReader(isr);
        List<String> list = new ArrayList<String>();
        String line = null;
        try {
            while ((line = br.readLine()) != null) {
                if(!line.trim().equals(""))
                	list.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            list.clear();
        }
        return list;
    }
	/**
	 * 保存兼容浏览器列表
	 * @param context
	 * @param dateStr
	 */
	public static void saveBrowserList(Context context,String dateStr){
		// dateStr acts as a version tag. The file urlBrowserList + dateStr + ".txt" is downloaded
		// only when dateStr differs from the stored "date". If the download fails or has no
		// non-blank lines, the old list and date are kept, so a later call tries again.
		com.zentetec.util.L.i("AdsMOGO SDK", "写入浏览器列表");
		if(dateStr == null || dateStr.trim().equals("")){
			return;
		}
		SharedPreferences preferences = context.getSharedPreferences("browserlist",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		//先读取版本号
		String localDate = preferences.getString("date", "");
		int size = preferences.getInt("size", 0);
		
		if(!localDate.equals(dateStr.trim())){
			//从服务器更新
			String fileNameStr = MoneyRequestDomain.urlBrowserList+dateStr+".txt";
			URL browserUrl;
			InputStream browserIn = null;
			List<String> browserList;
			try{
				browserUrl = new URL(fileNameStr);
				URLConnection urlCon = browserUrl.openConnection();
				browserIn = urlCon.getInputStream();
				browserList = readLines(browserIn);
				if(browserList.size() > 0){
					// Old entries br_0 to br_{oldSize-1} are removed first so that a shorter new
					// list leaves no stale entries past its end.
					for(int i=0;i<size;i++){
						editor.remove("br_"+i);
					}
					editor.remove("size");
					editor.putInt("size", browserList.size());
					for(int i=0;i<browserList.size();i++){
						editor.putString("br_"+i, browserList.get(i));
						com.zentetec.util.L.i("AdsMOGO SDK", browserList.get(i));
					}
					editor.remove("date");
					editor.putString("date", dateStr);
					// Size, entries and date are written in one commit, so the stored date only
					// changes together with the list it describes.
					editor.commit();
				}
			}catch(Exception e){
				com.zentetec.util.L.e("AdsMOGO SDK",
						e.getMessage());
			}finally{
				// The stream is closed here because readLines leaves it open.
				if(browserIn != null){
					try{
						browserIn.close();
					}catch(IOException e){
					}
				}
			}
		}
	}
	
	/**
	 * 将包含各个广告平台配置信息的json串保存至SharedPreferences中
	 */
	public static void saveConfig(Context context,String name,String ration,String counrty,String configString){
		// This overwrites any earlier string for the same name, ration and country; loadConfig
		// builds the same key.
		SharedPreferences preferences = context.getSharedPreferences(name,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(name + ration + counrty + "config", configString);
		editor.commit();
	}
	
	/**
	 * 展示弹出广告页
	 */
	public final void show() {
		// Does nothing until showDialogWithView has built a dialog. It also does nothing after
		// dismiss has cleared the dialog, while the activity is finishing, or while the dialog is
		// already showing.
		if (this.activity != null && !this.activity.isFinishing() && this.dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}
	
	/**
	 * Cached on the instance, so the PNG is decoded once and reused by every dialog this object
	 * builds.
	 */
	private BitmapDrawable closeIcon;
	
	/**
	 * Builds the dialog but does not show it; show must be called afterwards. Each call with a
	 * non-null view replaces the dialog field. A null view leaves the previous dialog unchanged.
	 */
	public final void showDialogWithView(View view,boolean showCloseButton){
		if(view != null){
			dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			RelativeLayout layout = new RelativeLayout(activity);
			layout.setBackgroundColor(Color.TRANSPARENT);
			layout.addView(view,new android.widget.RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
			if(showCloseButton){
				try {
					ImageButton closeButton = new ImageButton(this.activity);

					// The button is sized to the bitmap width of the cached icon in every dialog.
					if (closeIcon == null) {
						// Looks for the icon as a classpath resource first and falls back to the
						// app's assets. Any failure here is caught, and the dialog is still built,
						// just without a close button.
						InputStream inputStream = getClass()
								.getResourceAsStream(
										"/com/zentetec/assets/mg_rm_closeBtn.png");
						if(null == inputStream){
							inputStream = MoneyUtilTool.openAsset(activity,"mg_rm_closeBtn.png");
						}
						closeIcon = new BitmapDrawable(inputStream);
						inputStream.close();
					}
					// The button is square: both sides use the icon's bitmap width. It is placed
					// in the top-right corner of the layout.
					int closeButtonIconSize = closeIcon.getBitmap().getWidth();

					RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(
							closeButtonIconSize, closeButtonIconSize);
					closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					closeButton.setBackgroundDrawable(closeIcon);
					closeButton
							.setOnClickListener(new CloseButtonListener(this));

					layout.addView(closeButton, closeButtonParams);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			this.dialog.setContentView(layout);
			this.dialog.setOnKeyListener(new AdConfigBackKeyListener(this));
			if(adapter != null){
				// This listener is attached only when an adapter is already set at build time;
				// setting the adapter later does not add it.
				this.dialog.setOnCancelListener(new DialogCancelListener(this));
			}
		}
	}
	
	public final void setAdapter(MoneyAdapter adapter){
		this.adapter = adapter;
	}
	
	/**
	 * Starts true. dismiss and DialogCancelListener set it to false, and nothing in this code sets
	 * it back.
	 */
	boolean cancelEnabled = true;// 广告的可取消性
	
	/**
	 * DialogCancelListener resets this to 0 when the dialog is cancelled.
	 */
	int cancelCount;

	/**
	 * cancel() runs the attached OnCancelListener, so the adapter is told the ad closed. The
	 * dialog is cleared only if it was showing; a dialog that was built but never shown is kept
	 * for a later show.
	 */
	public final void dismiss() {
		if (dialog != null) {
			if (cancelEnabled) {
				cancelEnabled = false;
			}
			if (dialog != null ? dialog.isShowing() : false) {
				dialog.cancel();
				dialog = null;
			}
		}
	}
	
	/**
	 * Shared by every dialog this instance builds; showDialogWithView does not reset it.
	 */
	int backPressCount = 0;	// 后退键返回计数，防止下层响应两次返回事件
}
