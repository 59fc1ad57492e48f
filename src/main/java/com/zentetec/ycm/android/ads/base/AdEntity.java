/*
 * Serializable holder for one ad response: a material list, a map of AdTrack entries keyed by
 * string, and scalar fields. Every scalar except isOpenSys is kept as a String exactly as set, so
 * callers must parse numbers such as confirmWidth or confirmX themselves. Apart from isOpenSys
 * (false) and ispad (empty string), fields start as null until a setter runs. The class only
 * stores values; it has no validation or derived logic.
 */
package com.zentetec.ycm.android.ads.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class AdEntity implements Serializable {

    /**
     * The list given to setMaterialList is stored as that same reference and returned by
     * getMaterialList, so changes through either side are visible to every holder.
     */
    private ArrayList<AdMaterial> materialList;
    private String adMid;
    private String adCid;
    private String guid;
    private String lat;
    private String lng;
    private String rt;
    private String dst;
    private String clickUrl;

    private String type;
    private String mpp;
    private String aid;
    private String confirmHeight;
    private String confirmWidth;

    private String confirmX;
    private String confirmY;
    /**
     * Held as text, unlike the boolean needReset in AdInitData, so callers compare string values.
     */
    private String needReset;
    private boolean isOpenSys = false;
    /**
     * Starts as an empty string rather than null, so getIspad returns a non-null value until a
     * setter passes null.
     */
    private String ispad = "";

    /**
     * Keyed by string; like materialList, the map passed in is stored and returned by reference,
     * not copied.
     */
    private HashMap<String, AdTrack> trackList;

    public AdEntity() {
        super();
    }

    public String getAdCid() {
        return adCid;
    }

    public String getAdMid() {
        return adMid;
    }

    public String getAid() {
        return aid;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getConfirmHeight() {
        return confirmHeight;
    }

    public String getConfirmWidth() {
        return confirmWidth;
    }

    public String getConfirmX() {
        return confirmX;
    }

    public String getConfirmY() {
        return confirmY;
    }

    public String getDst() {
        return dst;
    }

    public String getGuid() {
        return guid;
    }

    public String getIspad() {
        return ispad;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public ArrayList<AdMaterial> getMaterialList() {
        return materialList;
    }

    public String getMpp() {
        return mpp;
    }

    public String getNeedReset() {
        return needReset;
    }

    public String getRt() {
        return rt;
    }

    public HashMap<String, AdTrack> getTrackList() {
        return trackList;
    }

    public String getType() {
        return type;
    }

    public boolean isOpenSys() {
        return isOpenSys;
    }

    public void setAdCid(String adCid) {
        this.adCid = adCid;
    }

    public void setAdMid(String adMid) {
        this.adMid = adMid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setConfirmHeight(String confirmHeight) {
        this.confirmHeight = confirmHeight;
    }

    public void setConfirmWidth(String confirmWidth) {
        this.confirmWidth = confirmWidth;
    }

    public void setConfirmX(String confirmX) {
        this.confirmX = confirmX;
    }

    public void setConfirmY(String confirmY) {
        this.confirmY = confirmY;
    }

    public void setDst(String dst) {
        this.dst = dst;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setIspad(String ispad) {
        this.ispad = ispad;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setMaterialList(ArrayList<AdMaterial> materialList) {
        this.materialList = materialList;
    }

    public void setMpp(String mpp) {
        this.mpp = mpp;
    }

    public void setNeedReset(String needReset) {
        this.needReset = needReset;
    }

    /**
     * The boolean property is read through isOpenSys and set here; there is no getOpenSys
     * accessor.
     */
    public void setOpenSys(boolean isOpenSys) {
        this.isOpenSys = isOpenSys;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public void setTrackList(HashMap<String, AdTrack> trackList) {
        this.trackList = trackList;
    }

    public void setType(String type) {
        this.type = type;
    }
}
