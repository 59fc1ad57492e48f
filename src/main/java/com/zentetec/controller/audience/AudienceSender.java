package com.zentetec.controller.audience;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;
import com.zentetec.util.MoneyRequestDomain;
import com.zentetec.util.MoneyUtilTool;

import java.net.URLEncoder;

/**
 * Sends the audience report (Audiance.ashx: the device, the app and where it runs) once the
 * config is in, at most once an hour per app id (MoneyUtilTool.checkMark).
 */
public final class AudienceSender {
	private MoneyConfigInterface configInterface;

	public AudienceSender(MoneyConfigInterface configInterface) {
		this.configInterface = configInterface;
	}

	public final void sendAudience() {
		Activity activity = configInterface.getActivityReference().get();
		MoneyConfigCenter configCenter = configInterface.getMoneyConfigCenter();
		if (activity == null || configCenter == null) {
			return;
		}
		String appid = configCenter.getAppid();
		int markState = MoneyUtilTool.checkMark(activity, appid);
		if (markState == 0) {
			L.d_developer("Money SDK", "Do not send audianceUrl");
			return;
		}
		try {
			if (configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().locationOn == 1) {
				LocationManager lm = (LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE);
				Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (location == null) {
					location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				}
				if (location != null) {
					configCenter.setMogoLocation(location);
					configCenter.setLatitudeAndlongitude(location.getLatitude() + "," + location.getLongitude());
				}
			}
		} catch (Exception e) {
			L.w("Money SDK", "audience location err:" + e);
		}
		String city = configCenter.getCityName() == null ? "" : configCenter.getCityName();
		String ll = configCenter.getLatitudeAndlongitude() == null ? "" : configCenter.getLatitudeAndlongitude();
		String url = MoneyRequestDomain.firstCfgDomain + MoneyRequestDomain.getSecondDomain()
				+ MoneyRequestDomain.getThirdDomain()
				+ String.format(MoneyRequestDomain.urlAudiance, appid, GetUserInfo.getDeviceID(activity), "1.6.4",
						GetUserInfo.getPackageName(activity), GetUserInfo.getVersionName(activity),
						GetUserInfo.getVersionCode(activity), GetUserInfo.getNetworkType(activity),
						GetUserInfo.getOperators(activity), URLEncoder.encode(Build.VERSION.RELEASE),
						URLEncoder.encode(Build.MODEL), GetUserInfo.getScreenSize(activity), "",
						GetUserInfo.getMemoryInfo(activity), configCenter.getCountryCode(),
						URLEncoder.encode(city), ll, markState, GetUserInfo.getImei(activity),
						GetUserInfo.getAndroidId(activity), GetUserInfo.getIDByMAC(activity).replace(":", ""),
						GetUserInfo.getUtdid(activity));
		int code = new MoneyNetWorkHelper().getStatusCodeByGetType(url);
		L.d_developer("Money SDK", "sendAudiance finish status code-->" + code);
	}
}
