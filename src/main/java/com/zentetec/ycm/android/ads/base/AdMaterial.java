/*
 * Serializable description of one ad creative: type, path, size, inline HTML, URLs and layout, all
 * stored as Strings exactly as given, plus two flags. Width and height are text, so layout code
 * has to parse them. isMraid starts false and isTrans starts true, and each changes only through
 * its setter. The class has no logic beyond get and set.
 */
package com.zentetec.ycm.android.ads.base;

import java.io.Serializable;

public class AdMaterial implements Serializable {

    private String cType;
    private String cPath;
    /**
     * Kept as strings; a null or non-numeric value is left for the reader to handle when parsing.
     */
    private String cWidth;
    private String cHeight;
    private String cHtmlData;
    private String cUrl;
    private String cTargetUrl;

    private String cLayout;

    /**
     * Set through setIsMraid and read through isMraid; it stays false unless a caller sets it.
     */
    private boolean isMraid = false;
    // 素材是否是透明的
    private boolean isTrans = true;

    public AdMaterial() {
        super();
    }

    public String getcHeight() {
        return cHeight;
    }

    public String getcHtmlData() {
        return cHtmlData;
    }

    public String getcLayout() {
        return cLayout;
    }

    public String getcPath() {
        return cPath;
    }

    public String getcTargetUrl() {
        return cTargetUrl;
    }

    public String getcType() {
        return cType;
    }

    public String getcUrl() {
        return cUrl;
    }

    public String getcWidth() {
        return cWidth;
    }

    public boolean isMraid() {
        return isMraid;
    }

    public boolean isTrans() {
        return isTrans;
    }

    public void setIsMraid(boolean isMraid) {
        this.isMraid = isMraid;
    }

    /**
     * Setting false overrides the default true; a new material counts as transparent until this
     * runs.
     */
    public void setTrans(boolean isTrans) {
        this.isTrans = isTrans;
    }

    public void setcHeight(String cHeight) {
        this.cHeight = cHeight;
    }

    public void setcHtmlData(String cHtmlData) {
        this.cHtmlData = cHtmlData;
    }

    public void setcLayout(String cLayout) {
        this.cLayout = cLayout;
    }

    public void setcPath(String cPath) {
        this.cPath = cPath;
    }

    public void setcTargetUrl(String cTargetUrl) {
        this.cTargetUrl = cTargetUrl;
    }

    public void setcType(String cType) {
        this.cType = cType;
    }

    public void setcUrl(String cUrl) {
        this.cUrl = cUrl;
    }

    public void setcWidth(String cWidth) {
        this.cWidth = cWidth;
    }
}
