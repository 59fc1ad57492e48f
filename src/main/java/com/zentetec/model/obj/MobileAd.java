package com.zentetec.model.obj;

import java.util.ArrayList;

/**
 * One ad of the type-115 network's answer, with its display and click tracking URLs.
 */
public class MobileAd {
	private int ad_type;
	private String img;
	private String backgroundcolor;
	private String adtext;
	private String iconurl;
	private String body;
	private int click_type;
	private String url;
	private String appname;
	private String sms_tel;
	private String sms_text;
	private ArrayList<String> display_count = new ArrayList<String>();
	private ArrayList<String> click_count = new ArrayList<String>();

	public int getAd_type() {
		return ad_type;
	}

	public void setAd_type(int ad_type) {
		this.ad_type = ad_type;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getBackgroundcolor() {
		return backgroundcolor;
	}

	public void setBackgroundcolor(String backgroundcolor) {
		this.backgroundcolor = backgroundcolor;
	}

	public String getAdtext() {
		return adtext;
	}

	public void setAdtext(String adtext) {
		this.adtext = adtext;
	}

	public String getIconurl() {
		return iconurl;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public int getClick_type() {
		return click_type;
	}

	public void setClick_type(int click_type) {
		this.click_type = click_type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getSms_tel() {
		return sms_tel;
	}

	public void setSms_tel(String sms_tel) {
		this.sms_tel = sms_tel;
	}

	public String getSms_text() {
		return sms_text;
	}

	public void setSms_text(String sms_text) {
		this.sms_text = sms_text;
	}

	public ArrayList<String> getDisplay_count() {
		return display_count;
	}

	public ArrayList<String> getClick_count() {
		return click_count;
	}
}
