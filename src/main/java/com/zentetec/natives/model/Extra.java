/*
 * Per-app settings, with defaults that apply until configuration overrides them. RationRotator
 * reads adFirst as the ration type to offer first on a new request, and treats improveClick as on
 * only when it equals 1.
 */
package com.zentetec.natives.model;

import java.util.ArrayList;
import java.util.List;

public class Extra {
	public int locationOn = 1;
	public String bgColor = "000000";
	public String textColor = "FFFFFF";
	public int cycleTime = 30;
	public int transition = 6;
	public int improveClick = 1;
	public String timestamp = "";
	public int version = 0;
	public String packageName = "";
	public int SDKversion = 0;
	public int adFirst = 0;
	public int closeAdOn = 0;
	public String rate = "";
	public boolean cl = true;

	public int ach = 0;// 是否开启本地缓存 0:关闭 1:打开
	public int transitionResult = 0;
	public String inbis;
	public String br;

	public int ib = 1;
	public int insc = 30;
	public int bai = 1;
	public int adn = -1;
	public int cn = 1;
	public int addownload = 0;

	public List<String> js_url = new ArrayList<String>();
}
