/*
 * Holds one parsed ad configuration: location data, a country code, extra settings, a Ration list
 * and a browser list, reached through plain getters and setters.
 */
package com.zentetec.natives.config;

import com.zentetec.natives.model.Extra;
import com.zentetec.model.obj.Ration;

import java.util.ArrayList;
import java.util.List;

public class MoneyNativeConfigData {
	private String latitudeAndLongitude;
	private String cityName;
	private String countryCode = "";
	private Extra extra = null;
	private ArrayList<Ration> rationList = null;
	private List<String> browserList = null;

	/**
	 * Extra and the Ration list start non-null, so callers such as ConfigManager can call
	 * getExtra() at once. browserList, cityName and the coordinates stay null until set, and
	 * countryCode starts empty.
	 */
	public MoneyNativeConfigData() {
		this.extra = new Extra();
		this.rationList = new ArrayList<Ration>();
	}

	public List<String> getBrowserList() {
		return browserList;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public Extra getExtra() {
		return extra;
	}

	public String getLatitudeAndlongitude() {
		return latitudeAndLongitude;
	}

	public ArrayList<Ration> getRationList() {
		return rationList;
	}

	public void setBrowserList(List<String> browserList) {
		this.browserList = browserList;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setExtra(Extra extra) {
		this.extra = extra;
	}

	public void setLatitudeAndlongitude(String latitudeAndlongitude) {
		this.latitudeAndLongitude = latitudeAndlongitude;
	}

	public void setRationList(ArrayList<Ration> rationList) {
		this.rationList = rationList;
	}
}
