/*
 * Fetches one interstitial ad on a Runnable. run builds a JSON body from device, network, location
 * and orientation data, signs it with MD5, posts it to the live or sandbox endpoint, and parses
 * the first ad in the reply. Results go back through the shared adapter. Failures call
 * sendInterstitialRequestResult(false). A parsed ad is stored in adapter.appcoach and handed to
 * AppcoachDisplayRunnable on the handler from configInterface. buildRequestBody also sets
 * adapter.landscape from the current screen orientation as a side effect.
 */
package com.zentetec.adp.adapters;

import android.os.Handler;
import android.text.TextUtils;

import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.util.MoneyUtilTool;
import com.zentetec.encryption.SHA1;
import com.zentetec.model.obj.Appcoach;
import com.zentetec.mriad.util.MoneyScreenCalc;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class AppcoachRequestTask implements Runnable {
	private AppcoachSInterstitalAdapter adapter;
	private String appcoachUrl;
	private String sandboxUrl;
	private String userAgent;
	private String siteId;
	private String signKey;
	
	public AppcoachRequestTask(AppcoachSInterstitalAdapter adapter, String userAgent, String siteId,String signKey) {  
        this.adapter = adapter;
        this.appcoachUrl = "http://api.appcoachs.net/v1/showads";
        this.sandboxUrl = "http://api.sandbox.appcoachs.net/v1/showads";
        this.userAgent = userAgent;
        this.siteId = siteId;
        this.signKey = signKey;
	}
	
	/**
	 * Returns the first entry of ads.ad mapped into an Appcoach, or null when content is empty or
	 * ads.count is zero or less. A JSON error is only printed, and the object built so far is
	 * returned. So a key missing after count has been read yields a partly filled, non-null
	 * Appcoach rather than null.
	 */
	private Appcoach parseResponse(String content){
		Appcoach appcoach = new Appcoach();
		try {
			if(TextUtils.isEmpty(content)){
				L.e("NimbusKit", "content is null");
				appcoach = null;
			}else{
				JSONObject tempObject = new JSONObject(content);
				JSONObject adsObject = tempObject.getJSONObject("ads");
				int count = adsObject.getInt("count");
				if(count > 0){
					JSONArray adArray = adsObject.getJSONArray("ad");
					JSONObject adObject = adArray.getJSONObject(0);
					appcoach.setActionType(adObject.getInt("actionType"));
					appcoach.setImgeUrl(adObject.getString("image_url"));
					appcoach.setClickUrl(adObject.getString("click_url"));
					appcoach.setTrackUrl(adObject.getString("tracking_url"));
					appcoach.setHeight(adObject.getInt("height"));
					appcoach.setWidth(adObject.getInt("width"));
					appcoach.setDescription(adObject.getString("description"));
					appcoach.setName(adObject.getString("name"));
					appcoach.setPkgName(adObject.getString("pkgName"));
				}else{
					appcoach = null;
					L.e("NimbusKit", "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appcoach;
	}
	private String buildRequestBody(){
		JSONObject request = new JSONObject();
		try {
			// Device identifiers leave the device only as SHA1 hashes of the Android id and the
			// IMEI.
			String android_id_sha1 = SHA1.SHA(GetUserInfo.getAndroidId(adapter.activity));
			String imei_sha1 = SHA1.SHA(GetUserInfo.getImei(adapter.activity));
			String ip = GetUserInfo.getIpAddress();
			String language = GetUserInfo.getLanguage();
			// Maps the numeric network type to ctype: 3 gives 2G, 4 gives 3G, 5 gives 4G, and any
			// other value keeps wifi. A non-numeric string throws NumberFormatException, which the
			// catch below turns into a null return.
			int netWorkType = Integer.parseInt(GetUserInfo.getS2sNetworkType(adapter.activity));
			String ctype = "wifi";
			switch(netWorkType){
			case 3:
				ctype = "2G";
				break;
			case 4:
				ctype = "3G";
				break;
			case 5:
				ctype = "4G";
				break;
			}
			
			JSONObject site = new JSONObject().put("id", siteId);
			String latitudeAndlongitude = adapter.configCenter.getLatitudeAndlongitude();
			float latitude = 0f;
			float longitude = 0f;
			adapter.landscape = MoneyScreenCalc.getScreenIsHorizontal(adapter.activity);
			int opt = adapter.landscape ? 1 : 0;
			// Location comes as a "lat,lng" string, so "39.9,116.4" yields latitude 39.9 and
			// longitude 116.4. An empty string, or one with no comma, leaves both values at 0.
			if(!TextUtils.isEmpty(latitudeAndlongitude)){
				String[]lat_lon = latitudeAndlongitude.split(",");
				if(lat_lon.length > 1){
					latitude = Float.parseFloat(lat_lon[0]);
					longitude = Float.parseFloat(lat_lon[1]);
				}
			}
			if(TextUtils.isEmpty(ip)){
				ip = "0.0.0.0";
			}
			// Landscape requests slot 2 and portrait requests slot 3. The same flag is sent as
			// device.ot, 1 or 0, and the impression asks for a single ad.
			int slotid = opt == 1 ? 2:3;
			JSONArray impression = new JSONArray().put(new JSONObject().put("ads", 1).put("slotid", slotid));
			JSONObject device = new JSONObject().put("android", new JSONObject().put("id", android_id_sha1).put("imei", imei_sha1)).
					put("ip", ip).put("ua", userAgent).put("locale", language).put("ctype", ctype).put("ot", opt).
						put("geo", new JSONObject().put("lat", latitude).put("lng", longitude));
			request.put("site", site);
			request.put("impression", impression);
			request.put("device", device);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception while gathering device data returns null, and run then reports failure
			// without contacting the server.
			return null;
		}
		return request.toString();
	}
	  @Override
	  public final void run()
	    {
	        	String content = buildRequestBody();
	        	if(content == null){
	        		adapter.sendInterstitialRequestResult(false);
	        		return;
	        	}
	        	// One timestamp feeds both the signature input and the X-AppcoachS-Timestamp
	        	// header, so the two always agree.
	        	long timestamp = System.currentTimeMillis();
	        	String requestUrl = this.appcoachUrl;
	        	if(adapter.getRation().testmodel)
	        		requestUrl = sandboxUrl;
	        	// The signature is the MD5 of signKey, the exact body string and the timestamp,
	        	// concatenated. For example, key "k", body "{}" and time 1000 sign "k{}1000". The
	        	// body posted below must be this same content string.
	        	String tempStr = signKey+content+timestamp;
	        	Map<String,String> headers = new HashMap<String, String>();
	        	headers.put("Content-Type", "application/json;charset=UTF-8");
	        	headers.put("X-Forwarded-For", "1.1.1.1,2.2.2.2");
	        	headers.put("X-AppcoachS-Site", siteId);
	        	headers.put("X-AppcoachS-Timestamp", timestamp+"");
	        	headers.put("X-Response-Format", "json");
	        	headers.put("X-AppcoachS-Sign", MoneyUtilTool.md5(tempStr));
	        	// A blocking POST bounded by the adapter's TIMEOUT_TIME. A null or empty reply
	        	// falls to the else branch and reports failure.
	        	String respStr = new MoneyNetWorkHelper(AppcoachSInterstitalAdapter.TIMEOUT_TIME).getContentByPostType(requestUrl, content,headers);
	        	L.i("NimbusKit","request content:"+respStr);
	        	if (!TextUtils.isEmpty(respStr))
	        	{
	        		// The parsed ad is kept on the adapter, where the display runnable and later
	        		// adapter code can reach it.
	        		adapter.appcoach = parseResponse(respStr);
	        		if(adapter.appcoach == null){
	        			adapter.sendInterstitialRequestResult(false);
	        			return;
	        		}
	        		// Display is posted to the config interface's handler thread. A missing
	        		// handler reports failure. With no configInterface at all, neither success nor
	        		// failure is sent from here.
	        		if (adapter.configInterface != null) {
	        			Handler adsMogoHandler = adapter.configInterface.getHandler();
	        			if (adsMogoHandler == null)
	        				{
	        					adapter.sendInterstitialRequestResult(false);
	        					return;
	        				}
	        			adsMogoHandler.post(new AppcoachDisplayRunnable(adapter, adapter.appcoach));
	        		}
	        	}else{
	        		adapter.sendInterstitialRequestResult(false);
	        	}
	    }
}
