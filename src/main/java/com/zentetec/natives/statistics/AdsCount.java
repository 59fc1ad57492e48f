package com.zentetec.natives.statistics;

import java.util.List;

/**
 * Data holder for one ad network's result, passed to CountListener callbacks. nid, type, adn, adr
 * and ads go into the batched request report. appid, adsize, nid, type, nwid, adid and thirdDomain
 * fill the impression and click URLs.
 */
public class AdsCount {

    private String nid;
    private int type;
    private String adsize;
    private int adr;
    private List<String> ads;
    private String adid;


    private int nwid;
    private String appid;
    private int adn;
    private String name;
    /**
     * When non-null, used in report URLs instead of a randomly chosen configured domain.
     */
    private String thirdDomain;

    /**
     * Third-party URLs requested after an impression or a click. Null means none. Setters store
     * the given list itself.
     */
    private List<String> impList;
    private List<String> clickList;

    public String getAdid() {
        return adid;
    }

    public int getAdn() {
        return adn;
    }

    public int getAdr() {
        return adr;
    }

    public List<String> getAds() {
        return ads;
    }

    public String getAdsize() {
        return adsize;
    }

    public String getAppid() {
        return appid;
    }

    public List<String> getClickList() {
        return clickList;
    }

    public List<String> getImpList() {
        return impList;
    }

    public String getName() {
        return name;
    }

    public String getNid() {
        return nid;
    }

    public int getNwid() {
        return nwid;
    }

    public String getThirdDomain() {
        return thirdDomain;
    }

    public int getType() {
        return type;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setAdn(int adn) {
        this.adn = adn;
    }

    public void setAdr(int adr) {
        this.adr = adr;
    }

    public void setAds(List<String> ads) {
        this.ads = ads;
    }

    public void setAdsize(String adsize) {
        this.adsize = adsize;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setClickList(List<String> clickList) {
        this.clickList = clickList;
    }

    public void setImpList(List<String> impList) {
        this.impList = impList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setNwid(int nwid) {
        this.nwid = nwid;
    }

    public void setThirdDomain(String thirdDomain) {
        this.thirdDomain = thirdDomain;
    }

    public void setType(int type) {
        this.type = type;
    }
}
