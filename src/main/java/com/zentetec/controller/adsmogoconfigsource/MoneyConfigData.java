package com.zentetec.controller.adsmogoconfigsource;

import com.zentetec.model.obj.Extra;
import com.zentetec.model.obj.Ration;

import java.util.ArrayList;
import java.util.List;

public class MoneyConfigData {
	 private Extra extra = null;

	    private ArrayList<Ration> rations = null;
	    private List<String> jsUrls = null;
	    private String text = "";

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
}
