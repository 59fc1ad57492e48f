/*
 * Runs on the scheduler to fetch an ad for AnMobAPIAdapter in two HTTP steps. It builds a signed
 * parameter map from device, screen, network and location data and posts it through sendRequest to
 * get the ad metadata. If the status is "0", it posts a second signed request with the returned ad
 * id, sid and update time to fetch the HTML body. Results land in the adapter's shared adResponse;
 * failures go to notifyResult, and success posts a ClickRunnable to the config interface's
 * handler.
 */
package com.zentetec.adp.adapters;

import android.app.Activity;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.zentetec.controller.telephony.TelephonyInfoManager;
import com.zentetec.util.MoneyUtilTool;
import com.zentetec.model.obj.Ration;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;
import com.zentetec.natives.util.MoneyScreenCalc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class AnMobRequestTask implements Runnable {

	/**
	 * handle() passes the same adapter for both fields; only ClickRunnable receives the second
	 * one.
	 */
	private AnMobAPIAdapter adapter;
	private Ration ration;
	private AnMobAPIAdapter anmobAdapter;
	
	public AnMobRequestTask(AnMobAPIAdapter sAdaper,
			AnMobAPIAdapter anmobAPIAdapter, Ration ration) {
		super();
		this.adapter = sAdaper;
		this.anmobAdapter = anmobAPIAdapter;
		this.ration = ration;
	}
	public final void run() {
		String appkey = ration.key;
		Activity activity = adapter.activity;
		try {
			// Without an activity nothing is sent and nothing is reported, because the final check
			// finds no "0" status.
			if (activity != null) {
				String requestUrl = "";
					// The ration's testmodel flag selects the test server instead of the live one.
					if(
							adapter.getRation().testmodel){
						requestUrl = "http://sapi.admore.cc";	
					}
					else{
						requestUrl = "http://sapi.suizong.com";
					}
					if (TextUtils.isEmpty(AnMobAPIAdapter.ipAddress)) {
						AnMobAPIAdapter.ipAddress = GetUserInfo.getIpAddress();
					}
					// aw and ah are read from this helper, built for a width of 320.
					adapter.sizeHelper = new AdSize(adapter, 320);
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("appkey", AnMobAPIAdapter.urlEncode(appkey));
					params.put("uuid", AnMobAPIAdapter.urlEncode(GetUserInfo.getDeviceID(adapter.activity)));
					params.put("client", "android");
					params.put("ip", AnMobAPIAdapter.urlEncode(AnMobAPIAdapter.ipAddress));
					params.put("os_ver", AnMobAPIAdapter.urlEncode(Build.VERSION.RELEASE));
					// Sent without urlEncode; it is the adapter's density as a number string such
					// as "2.0".
					params.put("density", "" + adapter.density);
					int[] screenSize = MoneyScreenCalc.getWidthAndHeight(adapter.activity);
					params.put("aw", adapter.sizeHelper.getWidth());
					params.put("ah", adapter.sizeHelper.getHeight());
					if (screenSize.length >= 2) {
						params.put("pw", "" + screenSize[0]);
						params.put("ph", "" + screenSize[1]);
					}
					else{ //获取不到屏幕宽高时传空值
						params.put("pw", "");
						params.put("ph", "");
					}
					params.put("sdk_ver", AnMobAPIAdapter.urlEncode("MONGO_1.6.4"));
					// "1" only when the reported network type is "2", otherwise "0".
					params.put("net", GetUserInfo.getNetworkType(adapter.activity).equals("2") ? "1":"0");
					// pcheck 为参数的 SHA1 签名, icheck 为 pcheck 加密钥后的 MD5
					String pcheck = AnMobAPIAdapter.computeParamSign(params);
					// pcheck is encoded before it is both sent and hashed, so icheck is the MD5 of
					// the encoded form plus the secret key.
					pcheck = AnMobAPIAdapter.urlEncode(pcheck);
					params.put("pcheck", pcheck);
					params.put("icheck", AnMobAPIAdapter.urlEncode(MoneyUtilTool.md5(pcheck
							+ adapter.secretKey)));
					params.put("device", AnMobAPIAdapter.urlEncode(Build.MODEL));
					params.put("imei", AnMobAPIAdapter.urlEncode(GetUserInfo.getImei(adapter.activity)));
					// Takes the first five characters of the IMSI; a shorter value makes substring
					// throw, which the outer catch reports as a failure.
					params.put("operator", AnMobAPIAdapter.urlEncode(GetUserInfo.getImsi(adapter.activity).substring(0,
							5)));
					params.put("Mac", AnMobAPIAdapter.urlEncode(GetUserInfo.getIDByMAC(adapter.activity)));
				    String  latitudeAndlongitude = adapter.configCenter.getLatitudeAndlongitude();
				    if(!TextUtils.isEmpty(latitudeAndlongitude)){
				    	// The config string is read as "lat,lon", so the first element is latitude
				    	// and the second longitude.
				    	String[] ll = latitudeAndlongitude.split(",");
				    	if(ll.length > 1){
				    		params.put("lon", ll[1]);
				    		params.put("lat", ll[0]);
				    	}
				    }
				    try {
				    	// The location JSON is built once and cached statically; only a fix with
				    	// both coordinates above zero is copied into the telephony info.
				    	if(TextUtils.isEmpty(AnMobAPIAdapter.locationStr)){
				    		Location location = adapter.configCenter.getMogoLocation();
				    		TelephonyInfoManager tm = new TelephonyInfoManager(adapter.activity);
				    		if(location != null 
				    				&& location != null && location.getLatitude() > 0 && location.getLongitude() > 0){//将获取到的经纬度设置到TelephonyManager中
				    			tm.getInfo().location = location;
				    		}
				    		AnMobAPIAdapter.locationStr = tm.getInfo().toJson().toString();
				    		tm.clear();
				    	}
			        } catch (Exception e) {
				       L.e("AdsMOGO SDK","anmob MogoLocationManager err:"+e);
			        }
				    if(!TextUtils.isEmpty(AnMobAPIAdapter.locationStr)){
				    	L.v("AdsMOGO SDK","anmob locationStr:"+AnMobAPIAdapter.locationStr);
				    	params.put("location", AnMobAPIAdapter.locationStr);
				    }
				// HashMap order is unspecified, so form fields go out in arbitrary order; the
				// signature was computed from fixed keys and does not depend on it.
				Iterator it = params.entrySet().iterator();
				ArrayList<NameValuePair> arrayList = new ArrayList<NameValuePair>();
				NameValuePair pair = null;
				while (it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
					pair = new BasicNameValuePair(entry.getKey().toString(),
							entry.getValue().toString());
					arrayList.add(pair);
				}
				adapter.requestUrl = requestUrl + "/libra-node-ads-frontend/union/webapi/get";
				adapter.sendRequest(arrayList, "request");
				L.d("AdsMOGO SDK", "anmob reauest status is "+ adapter.adResponse.status);
				if(!adapter.adResponse.status.equals("0")){
					L.d("AdsMOGO SDK", "Anmob Fail : request status not is 0");
					adapter.notifyResult(false, null);
				}
				else{
					HashMap<String, String> params2 = new HashMap<String, String>();
					params2.put("adid", adapter.adResponse.adid);
					params2.put("sid", adapter.adResponse.sid);
					params2.put("updatetime", adapter.adResponse.updateTime);
					// Unlike the first request, these values skip urlEncode, and the form entity
					// encodes them once. A missing adid, sid or update time makes the toString()
					// call below throw, which ends in a failure report.
					String pcheck2 = AnMobAPIAdapter.computeCheckSum(params2);
					String icheck = MoneyUtilTool.md5(pcheck2 + adapter.secretKey);
					params2.put("pcheck", pcheck2);
					params2.put("icheck", icheck);
					
					Iterator it2 = params2.entrySet().iterator();
					ArrayList<NameValuePair> arrayList2 = new ArrayList<NameValuePair>();
					NameValuePair pair2 = null;
					while (it2.hasNext()) {
						Map.Entry entry2 = (Map.Entry) it2.next();
						pair2 = new BasicNameValuePair(entry2.getKey().toString(),
								entry2.getValue().toString());
						arrayList2.add(pair2);
					}
					adapter.requestUrl = requestUrl + "/libra-node-ads-frontend/union/webapi/new/getbody";
					adapter.sendRequest(arrayList2, "getbody");
				}
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "anmob request err:" + e);
			adapter.notifyResult(false, null);
			return;
		}
		// A failed body fetch sets status to "1", so the ClickRunnable is posted only when both
		// requests succeeded.
		if(adapter.adResponse != null && "0".equals(adapter.adResponse.status) && adapter.configInterface != null){
			Handler handelr = adapter.configInterface.getHandler();
			if(handelr != null)
				handelr.post(new ClickRunnable(adapter,anmobAdapter));
		}
	}
}
