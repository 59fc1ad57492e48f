/*
 * Builds and sends one audience report for an app. When the config enables location, sendAudience
 * reads the last known location and stores it in the config. If the mark state allows, it also
 * reverse-geocodes that location over HTTP to fill the country code and city name. It then picks a
 * random request domain, gathers device and app details and issues the report request.
 * parseCountryCode and parseCityName read the geocoding JSON and return the empty string on any
 * parse error, and the shared MoneyNativeConfigData is updated in place.
 */
package com.zentetec.natives.audience;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;

import com.zentetec.natives.config.HttpHelper;
import com.zentetec.natives.config.MoneyNativeConfigData;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;
import com.zentetec.natives.util.MoneyRequestDomain;
import com.zentetec.natives.util.MoneyUtil;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief 
  发送audience的处理类
 */
public final class AudienceSender {
	private MoneyNativeConfigData configData;
	private Context context;

	public AudienceSender(MoneyNativeConfigData configData, Context context) {
		this.configData = configData;
		this.context = context;
	}

	/**
	 * 该方法主要是构造相应的audience信息，并且调用HttpHelper类中发送audience接口
	 * @param appId
	 */
	public final void sendAudience(String appId) {

		L.d_developer("ExampleAds SDK", "sendAudiance start");

		// A zero mark state skips both the geocode request and the final report; the location is
		// still read and stored.
		int markState = MoneyUtil.resolveMarkState(context, appId);

		if (configData.getExtra().locationOn == 1) {// open geocode
			try {
				LocationManager locationManager = ((LocationManager) context
						.getSystemService(Context.LOCATION_SERVICE));
				// GPS is tried first, and the network provider only when GPS has no cached fix;
				// neither call starts a new fix.
				Location location = locationManager
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (location == null) {
					location = locationManager
							.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				}
				if (location == null) {
					L.w("ExampleAds SDK", "location is null");
				} else {
					// Stored as "latitude,longitude", for example 30.5 and 114.3 give
					// "30.5,114.3".
					String latitudeAndlongitude = String.valueOf(location
							.getLatitude())
							+ ","
							+ String.valueOf(location.getLongitude());
					L.i("ExampleAds SDK", "Location success latitudeAndlongitude-->"
							+ latitudeAndlongitude);
					configData.setLatitudeAndlongitude(latitudeAndlongitude);

					if (markState != 0) {// send data
						String geocodeUrl = "http://maps.google.com/maps/api/geocode/json?"
								+ "latlng="
								+ latitudeAndlongitude
								+ "&sensor=false"
								+ "&language=zh-cn";
						// An empty reply leaves the country code and city name unchanged.
						HttpHelper helper = new HttpHelper(5000);// 5s
						String geocodeJsonStr = helper
								.requestContent(geocodeUrl);
						if (TextUtils.isEmpty(geocodeJsonStr)) {
							L.e("ExampleAds SDK", "exampleads geocode fail");
						} else {
							String countryCode = parseCountryCode(geocodeJsonStr);
							if (!TextUtils.isEmpty(countryCode)) {
								configData.setCountryCode(countryCode);
							}
							String cityName = parseCityName(geocodeJsonStr);
							if (!TextUtils.isEmpty(cityName)) {
								configData.setCityName(cityName);
							}
						}

					}
				}
			} catch (Exception e) {
				// Any failure in the location or geocode steps is logged, and the report still
				// goes out with whatever the config already holds.
				L.w("ExampleAds SDK","startLocationAndGeocode is Exception", e);
			}
		}

		// Example: with three domains and a draw of 7, abs(7) % 3 picks index 1.
		int random = Math.abs(new Random().nextInt())
				% MoneyRequestDomain.getDomains().size();// get domain
		String tempdomain = MoneyRequestDomain.getDomains().get(random);
		// data
		String uid = GetUserInfo.getDeviceID(context);
		String pn = GetUserInfo.getPackageName(context);
		String uv = GetUserInfo.getVersionName(context);
		String uc = GetUserInfo.getVersionCode(context) + "";
		String nt = GetUserInfo.getNetworkType(context);
		String mn = GetUserInfo.getOperators(context);
		String os = URLEncoder.encode(Build.VERSION.RELEASE);
		String dn = URLEncoder.encode(Build.MODEL);
		String si = GetUserInfo.getScreenSize(context);

		GetUserInfo.GetxCxPxUxIxnxfxox();
		String mem = GetUserInfo.getMemoryInfo(context);
		// cn is whatever country code the config holds now, whether or not this run's geocode set
		// it.
		String cn = configData.getCountryCode();
		if (configData.getCityName() != null) {
			String cityName = configData.getCityName();
		}
		if (configData.getLatitudeAndlongitude() != null) {
			String latitudeAndlongitude = configData.getLatitudeAndlongitude();
		}
		// request url
		String audiance = "http://cfg."
				+ MoneyRequestDomain.getDomainPrefix()
				+ tempdomain
				+ "/Audiance.ashx?"
				+ "aid=%s&uid=%s&vr=%s&pn=%s&uv=%s&uc=%s&nt=%s&mn=%s&os=%s&dn=%s&si=%s&ra=%s&cn=%s&utdid=%s";
		String audianceUrl = null;

		if (markState != 0) {

			// The template's fourteen placeholders are filled in order; ra carries the memory info
			// and cn the country code.
			audianceUrl = String.format(audiance, appId, uid,
					"1.6.4", pn, uv, uc, nt, mn, os,
					dn, si, mem, cn, GetUserInfo.getUtdid(context));

			HttpHelper helper = new HttpHelper();

			L.d("ExampleAds SDK", audianceUrl);

			// Only the HTTP status code is read and logged; the response body is not used.
			int statusCode = helper.requestStatusCode(audianceUrl);
			L.d_developer("ExampleAds SDK", "sendAudiance finish status code-->" + statusCode);
		} else {
			L.d_developer("ExampleAds SDK", "Do not send audianceUrl");
		}
	}

	/**
	 * 根据地理编码结果解析相应的国家代码
	 * @param cityJsonStr
	 * @return
	 */
	private static String parseCountryCode(String cityJsonStr) {
		String countryCode = "";
		try {
			JSONObject cityDictionary = new JSONObject(cityJsonStr);
			JSONArray results = cityDictionary.getJSONArray("results");

			// An empty results array makes getJSONObject(0) throw, which lands in the catch and
			// yields the empty string.
			JSONObject jsonObject = results.getJSONObject(0);

			JSONArray address_componentsArray = jsonObject
					.getJSONArray("address_components");
			for (int i = 0; i < address_componentsArray.length(); i++) {

				JSONObject object = address_componentsArray.getJSONObject(i);
				JSONArray typesArray = object.getJSONArray("types");

				// A component counts when its second type is political, and the last such
				// component wins. Example: types ["country","political"] with short_name "CN"
				// gives "cn" after lower-casing with Locale.US.
				if (typesArray.length() > 1) {
					String countryName = typesArray.getString(1);
					if (countryName.equals("political")) {
						countryCode = object.getString("short_name");
					}
				}
			}

		} catch (JSONException e) {
			L.e("ExampleAds SDK", "Caught JSONException in parseCityJsonString()", e);
			return "";
		}
		return TextUtils.isEmpty(countryCode) ? "" : countryCode.toLowerCase(Locale.US);

	}

	/**
	 * 根据地理编码结果解析相应的省份和城市
	 * 
	 * @param cityJsonStr
	 * @return
	 */
	private static String parseCityName(String cityJsonStr) {
		String provinceName = "";
		String cityName = "";

		try {
			JSONObject cityDictionary = new JSONObject(cityJsonStr);
			JSONArray results = cityDictionary.getJSONArray("results");
			JSONObject jsonObject = results.getJSONObject(0);
			JSONArray address_componentsArray = jsonObject
					.getJSONArray("address_components");
			for (int i = 0; i < address_componentsArray.length(); i++) {

				JSONObject object = address_componentsArray.getJSONObject(i);
				JSONArray typesArray = object.getJSONArray("types");
				// Only the first type is checked; an empty types array throws, and the whole
				// result becomes the empty string.
				String getName = typesArray.getString(0);
				if (getName.equals("locality")) {
					cityName = object.getString("long_name");
				} else if ((getName.equals("administrative_area_level_1"))) {
					provinceName = object.getString("long_name");
				}
			}
		} catch (JSONException e) {
			L.e("ExampleAds SDK", "Caught JSONException in parseCityJsonString()", e);
			return "";
		}
		// Both parts are required: "Hubei" and "Wuhan" give "Hubei,Wuhan", while a missing city or
		// province gives the empty string.
		return TextUtils.isEmpty(cityName)
				|| TextUtils.isEmpty(provinceName) ? "" : provinceName + ","
				+ cityName;

	}
}
