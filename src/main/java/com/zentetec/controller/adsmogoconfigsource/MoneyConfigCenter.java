/*
 * Mutable settings for one ad placement: app id, ad type, sizes, views, location and display
 * flags, plus the parsed configs and downloaded script contents. The config sources and
 * ConfigFetcher read the app id, ad type, country code and express flag from it to choose and key
 * configs. They also append parsed configs to adsMogoConfigDataList. Two static tables hold parsed
 * configs shared by all instances.
 */
package com.zentetec.controller.adsmogoconfigsource;

import android.location.Location;
import android.view.ViewGroup;

import com.zentetec.model.MoneyConfigDataList;
import com.zentetec.util.MoneyType;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 *  配置中心
 *  
 */
public class MoneyConfigCenter {
	
	private MoneyType moneyType;
	private String appid;
	private int adType;
	private int pngSize;
	private int adSize;
	private boolean expressMode;
	private int width;
	private int height;
	private ViewGroup customView;
	private List<String> mogoJs;
	private ViewGroup view;
	private String cityName;
	private String countryCode;
	private boolean manualRefresh;
	private String latitudeAndlongitude;

	private int adps = 1;
	private boolean rotateDefinedAd = false;
	private Location mogoLocation;
	private boolean sendDataed = false;
	private boolean showMask = true;
	private boolean isJsCount = false;
	
	/**
	 * mogoJs starts as an empty list, so getMogo_js returns null only after setMogo_js is given
	 * null.
	 */
	public MoneyConfigCenter() {
		mogoJs = new ArrayList<String>();
	}
	
	public int getAdSize() {
		return adSize;
	}

	public int getAdType() {
		return adType;
	}
	
	public int getAdps() {
		return adps;
	}

	public String getAppid() {
		return appid;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCountryCode() {
		return countryCode;
	}
	
	public ViewGroup getCustomView() {
		return customView;
	}
	
	public int getHeight() {
		return height;
	}
	
	public boolean getIsJsCount() {
		return isJsCount;
	}
	
	public String getLatitudeAndlongitude() {
		return latitudeAndlongitude;
	}
	
	public Location getMogoLocation() {
		return mogoLocation;
	}
	
	public List<String> getMogo_js() {
		return mogoJs;
	}
	
	public MoneyType getMoneyType() {
		return moneyType;
	}

	public int getPngSize() {
		return pngSize;
	}

	public ViewGroup getView() {
		return view;
	}

	public int getWidth() {
		return width;
	}

	public boolean isExpressMode() {
		return expressMode;
	}
	
	public boolean isManualRefresh() {
		return manualRefresh;
	}
	
	public boolean isRotate_DEFINED_AD() {
		return rotateDefinedAd;
	}
	
	public boolean isSendDataed() {
		return sendDataed;
	}
	
	public boolean isShowMask() {
   		return showMask;
   	}
	
	public void setAdSize(int adSize) {
		this.adSize = adSize;
	}
	
	public void setAdType(int adType) {
		this.adType = adType;
	}
	
	public void setAdps(int adps) {
		this.adps = adps;
	}
	
	public void setAppid(String appid) {
		// The app id is lower-cased and trimmed, so " ABC1 " becomes "abc1". Keys and asset names
		// built from it then ignore input case. Null stays null.
		this.appid = null != appid ? appid.toLowerCase().trim() : appid;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setCustomView(ViewGroup customView) {
		this.customView = customView;
	}

	public void setExpressMode(boolean expressMode) {
		this.expressMode = expressMode;
	}
	
	public void setHeight(int height) {
		this.height = height;
	}
	
	public void setIsJsCount(boolean isJsCount) {
		this.isJsCount = isJsCount;
	}
	
	public void setLatitudeAndlongitude(String latitudeAndlongitude) {
		this.latitudeAndlongitude = latitudeAndlongitude;
	}
	
	public void setManualRefresh(boolean manualRefresh) {
		this.manualRefresh = manualRefresh;
	}
	
	public void setMogoLocation(Location mogoLocation) {
		this.mogoLocation = mogoLocation;
	}
	
	/**
	 * Stores the given list reference without copying it. ConfigRefreshTask passes an empty list
	 * when any script fails to download.
	 */
	public void setMogo_js(List<String> js) {
		mogoJs = js;
	}
	
	public void setMoneyType(MoneyType moneyType) {
		this.moneyType = moneyType;
	}

	public void setPngSize(int pngSize) {
		this.pngSize = pngSize;
	}
	
	public void setRotate_DEFINED_AD(boolean rotateDefinedAd) {
		this.rotateDefinedAd = rotateDefinedAd;
	}
	
	public void setSendDataed(boolean sendDataed) {
		this.sendDataed = sendDataed;
	}

	public void setShowMask(boolean showMask) {
   		this.showMask = showMask;
   	}
	
	public void setView(ViewGroup view) {
		this.view = view;
	}
	
	public void setWidth(int width) {
		this.width = width;
	}
	
	/**
	 * Shared by every instance. OfflineConfigSource stores entries under app id + ad type +
	 * country code, so "abc1", 128 and "cn" give "abc1128cn". Hashtable methods are synchronized.
	 */
	public static Hashtable<String, MoneyConfigData> configCache = new Hashtable<String, MoneyConfigData>();
	
	public static Hashtable<String, MoneyConfigData> fallbackConfigCache = new Hashtable<String, MoneyConfigData>();
	
	/**
	 * Per-instance list that the config sources append to. ConfigRefreshTask and SplashConfigTask
	 * treat a size above zero as success.
	 */
	public MoneyConfigDataList adsMogoConfigDataList = new MoneyConfigDataList();
}
