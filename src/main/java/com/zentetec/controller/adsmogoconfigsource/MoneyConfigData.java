/*
 * Value object for one parsed config: an Extra block, a list of Ration entries, script URLs, text,
 * country code and a browser list. A new instance starts with an empty Extra and an empty ration
 * list. jsUrls and browserList stay null until they are set.
 */
package com.zentetec.controller.adsmogoconfigsource;

import com.zentetec.natives.model.Extra;
import com.zentetec.model.obj.Ration;

import java.util.ArrayList;
import java.util.List;

public class MoneyConfigData {
	 private Extra extra = null;

	    private ArrayList<Ration> rations = null;
	    private List<String> jsUrls = null;
	    private String text = "";
	    private String cn = "";
	    private List<String> browserList = null;

	    /**
	     * getRations and getRationList return the same list object.
	     */
	    public final ArrayList<Ration> getRations() {
	        return rations;
	    }

	    public MoneyConfigData() {
	        this.extra = new Extra();
	        this.rations = new ArrayList<Ration>();
	    }

	    public final void setExtra(Extra extra) {
	        this.extra = extra;
	    }

	    public final void setText(String text) {
	        this.text = text;
	    }

	    public final void setRations(ArrayList<Ration> rations) {
	        this.rations = rations;
	    }

	    public final void setJsUrls(List<String> jsUrls) {
	        this.jsUrls = jsUrls;
	    }

	    public final String getText() {
	        return text;
	    }

	    public final List<String> getJsUrls() {
	        return jsUrls;
	    }

	    public Extra getExtra() {
	        return extra;
	    }

	    public final ArrayList<Ration> getRationList() {
	        return rations;
	    }

	    /** Country code the config was fetched for. */
	    public final String getCn() {
	        return cn;
	    }

	    public final void setCn(String cn) {
	        this.cn = cn;
	    }

	    public final String getVersion() {
	        // Returns the Extra version as text, or "" when extra was set to null.
	        return extra == null ? "" : String.valueOf(extra.version);
	    }

	    /** Browsers (package names) that may open the ads' links, from AdConfigDialog.saveBrowserList. */
	    public final List<String> getBrowserList() {
	        return browserList;
	    }

	    public final void setBrowserList(List<String> browserList) {
	        this.browserList = browserList;
	    }

	    /**
	     * All five of these getters return browserList. A change made through any one of them is
	     * visible through the others.
	     */
	    public final List<String> getClickConfig() { return browserList; }
	    public final List<String> getImageClickList() { return browserList; }
	    public final List<String> getTrackUrls() { return browserList; }
	    public final List<String> getDownloadConfig() { return browserList; }
	    public final List<String> getPackageList() { return browserList; }
}
