package com.zentetec.model.obj;

/**
 * One ad of the type-44 network: what a click on it does (act) and the app it offers.
 */
public class BXaXiXdXu {
	private int act;
	private String appName;

	public int getAct() {
		return act;
	}

	public String getAppName() {
		return appName;
	}
}
