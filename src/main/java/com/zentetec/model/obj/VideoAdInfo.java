/*
 * Carries one ad's values as private fields, each with a plain getter and setter, and implements
 * java.io.Serializable. Several accessors use names that differ from their fields, such as getLat
 * for latValue, getReward for rewardValue and getSdk_imp_url for sdkImpUrlList. setCc is
 * overloaded, so a String goes to cc and a boolean goes to hasCcFlag. No getter or setter copies
 * or checks its value, so lists are shared by reference and unset fields read back as their
 * initial values: null, 0, false, or "0" for latValue.
 */
package com.zentetec.model.obj;

import java.util.ArrayList;
import java.util.List;

/**广告信息*/
public class VideoAdInfo implements java.io.Serializable {

	private String pn;
	private String title;
	private String desc;
	private int ach;
	private int adSize;
	private int status;;
	private String clkType;
	
	private String rmHtml;
	private String sid;
	private String ssid;
	private String adid;
	private String cc;
	private String adt;
	private String dr;
	
	private String adUrl;
	private String clk;
	private String adHtml;
	/**
	 * Both laType and laType2 start at 0, so getLa_type and getLa_type2 return 0 until their
	 * setters run.
	 */
	private int laType = 0;
	private int laType2 = 0;
	private String imgUrl;
	private int type;
	
	//视频相关参数
	private String videoUrl;
	private String videoExt;
	private String videoClkUrl;
	
	
	/**
	 * All six lists start as null and stay null until their setters run, so readers must
	 * null-check before iterating.
	 */
	private ArrayList<String> impUrlList = null;
	private ArrayList<String> clkUrlList = null;
	private ArrayList<String> sdkImpUrlList = null;
	private ArrayList<String> sdkClkUrlList = null;
	private ArrayList<String> mogoAdjsUrlList = null;
	/**
	 * Holds Ration entries; because Ration.compareTo uses priority only, Collections.sort on this
	 * list puts lower priority values first.
	 */
	private ArrayList<Ration> networksList = null;
	
	/**
	 * Kept apart from the String cc: isCc and setCc(boolean) read and write this flag, while getCc
	 * and setCc(String) use cc.
	 */
	private boolean hasCcFlag = false;
	private int videoTypeValue = 0;
	private int videoClosableValue = 0;
	
	//富媒体广告相关参数
	private int rm;
	
	/**
	 * Public and also reachable through getPromptInstall and setPromptInstall, so a direct write
	 * and a setter write change the same value.
	 */
	public int promptInstall = 0;
	
	//app相关
	private String pkg;
	private String app_desc;
	private String app_icon;
	/**
	 * Public like promptInstall, so it can be replaced directly as well as through setAppImage.
	 */
	public List<String> appImage;
	
	private String bootHtmlUrl;
	private String adBootHtml;
	/**
	 * Starts as the text "0", not null, and is exposed only through getLat and setLat.
	 */
	private String latValue = "0";
	
	private String logo_l;
	private String logo_h;
	private String wh;
	/**
	 * Exposed as getReward and setReward; it starts at 0 until setReward is called.
	 */
	private double rewardValue = 0;
	private String confirm;
	private String cancel;
	private String iurl;
	private String ade;
	private String durl;
	private String rurl;
	private boolean downloadExtension = false;
	
	
	
	

	public String getPn() {
		return pn;
	}
	public void setPn(String pn) {
		this.pn = pn;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public int getAch() {
		return ach;
	}
	public void setAch(int ach) {
		this.ach = ach;
	}
	public String getLat() {
		return latValue;
	}
	/**
	 * Stores whatever is passed, so setLat(null) makes getLat return null instead of the initial
	 * "0".
	 */
	public void setLat(String Lat) {
		this.latValue = Lat;
	}
	public int getAdSize() {
		return adSize;
	}
	public void setAdSize(int adSize) {
		this.adSize = adSize;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * Reads clkType, not clk; clk has its own getClk and setClk further down.
	 */
	public String getClktype() {
		return clkType;
	}
	public void setClktype(String clkType) {
		this.clkType = clkType;
	}

	public String getRmHtml() {
		return rmHtml;
	}
	public void setRmHtml(String rmHtml) {
		this.rmHtml = rmHtml;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getSsid() {
		return ssid;
	}
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}
	public String getAdid() {
		return adid;
	}
	public void setAdid(String adid) {
		this.adid = adid;
	}
	public double getReward() {
		return rewardValue;
	}
	public void setReward(double reward) {
		this.rewardValue = reward;
	}
	public String getCc() {
		return cc;
	}
	public void setCc(String cc) {
		this.cc = cc;
	}
	public String getAdt() {
		return adt;
	}
	public void setAdt(String adt) {
		this.adt = adt;
	}
	/**
	 * Accessor names with underscores map to camel-case fields: sdk_imp_url to sdkImpUrlList, and
	 * likewise ad_url, imp_url, mogo_adjs_url, clk_url, ad_html and la_type below.
	 */
	public ArrayList<String> getSdk_imp_url() {
		return sdkImpUrlList;
	}
	/**
	 * Keeps the caller's list itself, so later changes the caller makes to that list show up here.
	 */
	public void setSdk_imp_url(ArrayList<String> sdkImpUrl) {
		this.sdkImpUrlList = sdkImpUrl;
	}
	public ArrayList<String> getSdk_clk_url() {
		return sdkClkUrlList;
	}
	public void setSdk_clk_url(ArrayList<String> sdkClkUrl) {
		this.sdkClkUrlList = sdkClkUrl;
	}
	public String getDr() {
		return dr;
	}
	public void setDr(String dr) {
		this.dr = dr;
	}
	public String getAd_url() {
		return adUrl;
	}
	public void setAd_url(String adUrl) {
		this.adUrl = adUrl;
	}
	/**
	 * Returns the stored list or null, not a copy; adding to the result changes this object's
	 * impression list.
	 */
	public ArrayList<String> getImp_url() {
		return impUrlList;
	}
	public void setImp_url(ArrayList<String> impUrl) {
		this.impUrlList = impUrl;
	}
	public ArrayList<String> getMogo_adjs_url() {
		return mogoAdjsUrlList;
	}
	public void setMogo_adjs_url(ArrayList<String> mogoAdjsUrl) {
		this.mogoAdjsUrlList = mogoAdjsUrl;
	}
	public ArrayList<String> getClk_url() {
		return clkUrlList;
	}
	public void setClk_url(ArrayList<String> clkUrl) {
		this.clkUrlList = clkUrl;
	}
	public String getAd_html() {
		return adHtml;
	}
	public void setAd_html(String adHtml) {
		this.adHtml = adHtml;
	}

	/**
	 * Reads link, whose declaration sits below these accessors; the field starts as null.
	 */
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	private String link;
	
	public int getLa_type() {
		return laType;
	}
	public void setLa_type(int laType) {
		this.laType = laType;
	}
	public int getLa_type2() {
		return laType2;
	}
	public void setLa_type2(int laType2) {
		this.laType2 = laType2;
	}
	/**
	 * Returns the stored list itself or null, so sorting the result reorders this object's entries
	 * in place.
	 */
	public ArrayList<Ration> getNetworks() {
		return networksList;
	}
	public void setNetworks(ArrayList<Ration> networks) {
		this.networksList = networks;
	}
	
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public boolean isCc() {
		return hasCcFlag;
	}
	/**
	 * Overload of setCc: setCc(true) lands here, while setCc("x") and setCc(null) go to the String
	 * version, since null cannot be a primitive boolean.
	 */
	public void setCc(boolean cc) {
		this.hasCcFlag = cc;
	}
	
	public int getVideoType() {
		return videoTypeValue;
	}
	public void setVideoType(int videoType) {
		this.videoTypeValue = videoType;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public int getVideoClosable() {
		return videoClosableValue;
	}
	public void setVideoClosable(int videoClosable) {
		this.videoClosableValue = videoClosable;
	}
	public String getVideoExt() {
		return videoExt;
	}
	public void setVideoExt(String videoExt) {
		this.videoExt = videoExt;
	}
	public int getRm() {
		return rm;
	}
	public void setRm(int rm) {
		this.rm = rm;
	}
	public String getPkg() {
		return pkg;
	}
	public void setPkg(String pkg) {
		this.pkg = pkg;
	}
	public String getApp_desc() {
		return app_desc;
	}
	public void setApp_desc(String app_desc) {
		this.app_desc = app_desc;
	}
	public String getAppIcon() {
		return app_icon;
	}
	public void setAppIcon(String app_icon) {
		this.app_icon = app_icon;
	}
	public List<String> getAppImage() {
		return appImage;
	}
	public void setAppImage(List<String> appImage) {
		this.appImage = appImage;
	}
	/**
	 * Static and returns the constant 1L; it reads no field, and the class declares no
	 * serialVersionUID, so serialization uses the computed default and adding or removing fields
	 * changes that default.
	 */
	public static long getSerialversionuid() {
		return 1L;
	}

	
	public String getBootHtmlUrl() {
		return bootHtmlUrl;
	}
	public void setBootHtmlUrl(String bootHtmlUrl) {
		this.bootHtmlUrl = bootHtmlUrl;
	}
	public String getAdBootHtml() {
		return adBootHtml;
	}
	public void setAdBootHtml(String adBootHtml) {
		this.adBootHtml = adBootHtml;
	}
	public String getLogo_h() {
		return logo_h;
	}
	public void setLogo_h(String logo_h) {
		this.logo_h = logo_h;
	}
	public String getLogo_l() {
		return logo_l;
	}
	public void setLogo_l(String logo_l) {
		this.logo_l = logo_l;
	}
	public String getWh() {
		return wh;
	}
	public void setWh(String wh) {
		this.wh = wh;
	}
	public String getConfirm() {
		return confirm;
	}
	public void setConfirm(String confirm) {
		this.confirm = confirm;
	}
	public String getCancel() {
		return cancel;
	}
	public void setCancel(String cancel) {
		this.cancel = cancel;
	}
	public String getIurl() {
		return iurl;
	}
	public void setIurl(String iurl) {
		this.iurl = iurl;
	}
	public String getAde() {
		return ade;
	}
	public void setAde(String ade) {
		this.ade = ade;
	}
	public String getDurl() {
		return durl;
	}
	public void setDurl(String durl) {
		this.durl = durl;
	}
	public String getRurl() {
		return rurl;
	}
	public void setRurl(String rurl) {
		this.rurl = rurl;
	}
	public String getClk() {
		return clk;
	}
	public void setClk(String clk) {
		this.clk = clk;
	}
	public String getVideoClkUrl() {
		return videoClkUrl;
	}
	public void setVideoClkUrl(String videoClkUrl) {
		this.videoClkUrl = videoClkUrl;
	}
	/**
	 * Starts as false until setDownloadExtension is called.
	 */
	public boolean isDownloadExtension() {
		return downloadExtension;
	}
	public void setDownloadExtension(boolean downloadExtension) {
		this.downloadExtension = downloadExtension;
	}
	
	
	/**
	 * Reads the public promptInstall field, so it also sees values written to the field directly.
	 */
	public int getPromptInstall() {
		return promptInstall;
	}
	public void setPromptInstall(int promptInstall) {
		this.promptInstall = promptInstall;
	}
	
	
}
