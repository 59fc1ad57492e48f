/*
 * Holds the data for one ad statistics report: device identifiers filled in by the Context
 * constructor, and ad fields (app, network, type, tag map and third-party tracking URL lists) set
 * by callers through the setters. AdsCountReporter reads it to build its impression and click URLs
 * and to send the requests in impList and clickList. clone copies every field into a new instance,
 * but the map and both lists are shared rather than copied.
 */
package com.zentetec.controller.count;

import android.content.Context;
import android.os.Build;

import com.zentetec.util.GetUserInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class AdsCount {
	private String uuid;
	private String macid;
	private int bk;
	private int uv;
	private String vr;
	private int v;
	private String type;
	private String cn;
	private String nid;
	private String aid;
	private String dev;
	private int adtype;
	/**
	 * type拼接数组
	 */
	private LinkedHashMap<String, String> nidAndType;
	private String lc;
	private String actionTag;
	private List<String> impList;
	private List<String> clickList;
	private String thirdDomain;
	
	
	/**
	 * Leaves nidAndType null and every other field at its default; clone relies on it and then
	 * sets each field. Callers using it directly must set nidAndType before reportRib, which
	 * iterates the map without a null check.
	 */
	public AdsCount(){
		
	}
	public AdsCount(Context context){
		// Starts as an empty ordered map, so reportRib can iterate it and joins the values in
		// insertion order.
		nidAndType = new LinkedHashMap<String, String>();
		// bk starts at 0, the only value for which reportRib also sends third-party impressions.
		bk = 0;
		uuid = GetUserInfo.getDeviceID(context);
		macid = GetUserInfo.getIDByMAC(context);
		// The device model is URL-encoded here so it can go into a query string unchanged.
		dev = URLEncoder.encode(Build.MODEL);
		uv = GetUserInfo.getVersionCode(context);
		vr = "1.6.4";
		v = 338;
	}
	@Override
	public AdsCount clone() {
		AdsCount adsCount = new AdsCount();
		adsCount.setAdtype(adtype);
		adsCount.setAid(aid);
		adsCount.setBk(bk);
		adsCount.setCn(cn);
		adsCount.setDev(dev);
		adsCount.setLc(lc);
		// The map and both URL lists are passed by reference, so a change made through one copy
		// shows in the other.
		adsCount.setNidAndType(nidAndType);
		adsCount.setUuid(uuid);
		adsCount.setMacid(macid);
		adsCount.setUv(uv);
		adsCount.setV(v);
		adsCount.setVr(vr);
		adsCount.setThirdDomain(thirdDomain);
		adsCount.setImpList(impList);
		adsCount.setClickList(clickList);
		adsCount.setNid(nid);
		adsCount.setType(type);
		adsCount.setActionTag(actionTag);
		return adsCount;
	}
	public String getActionTag() {
		return actionTag;
	}
	public int getAdtype() {
		return adtype;
	}
	public String getAid() {
		return aid;
	}
	public int getBk() {
		return bk;
	}
	public List<String> getClickList() {
		return clickList;
	}
	public String getCn() {
		return cn;
	}
	public String getDev() {
		return dev;
	}
	public List<String> getImpList() {
		return impList;
	}
	public String getLc() {
		return lc;
	}
	public String getMacid() {
		return macid;
	}
	public String getNid() {
		return nid;
	}
	/**
	 * Declared as HashMap, but the object is the LinkedHashMap from the constructor or
	 * setNidAndType, so iteration keeps insertion order.
	 */
	public HashMap<String, String> getNidAndType() {
		return nidAndType;
	}
	public String getThirdDomain() {
		return thirdDomain;
	}
	public String getType() {
		return type;
	}
	public String getUuid() {
		return uuid;
	}
	public int getUv() {
		return uv;
	}
	public int getV() {
		return v;
	}
	public String getVr() {
		return vr;
	}
	public void setActionTag(String actionTag) {
		this.actionTag = actionTag;
	}
	public void setAdtype(int adtype) {
		this.adtype = adtype;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public void setBk(int bk) {
		this.bk = bk;
	}
	public void setClickList(List<String> clickList) {
		this.clickList = clickList;
	}
	public void setCn(String cn) {
		this.cn = cn;
	}
	public void setDev(String dev) {
		this.dev = dev;
	}
	public void setImpList(List<String> impList) {
		this.impList = impList;
	}
	public void setLc(String lc) {
		this.lc = lc;
	}
	public void setMacid(String macid) {
		this.macid = macid;
	}
	public void setNid(String nid) {
		this.nid = nid;
	}
	public void setNidAndType(LinkedHashMap<String, String> nidAndType) {
		this.nidAndType = nidAndType;
	}
	public void setThirdDomain(String thirdDomain) {
		this.thirdDomain = thirdDomain;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public void setUv(int uv) {
		this.uv = uv;
	}
	public void setV(int v) {
		this.v = v;
	}
	public void setVr(String vr) {
		this.vr = vr;
	}

}
