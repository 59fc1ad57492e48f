package com.zentetec.model.obj;

import java.util.ArrayList;
import java.util.List;

/**
 * A house ad (types 9, 27, 45, 48, 54) as the custom ad server describes it: creative, link,
 * app offer, pop-up texts, rich-media resource and tracking URLs.
 */
public class CustomAdInfo {
	public String cid = "";
	public int type;
	public String ad_size = "";
	public String imageLink = "";
	public String imageLink1 = "";
	public String adText = "";
	public String link = "";
	public int linkType;
	public int launchType;
	public int promptInstall;
	public int pw;
	public int ph;
	public int cW;
	public int cH;
	public String dR = "1";
	public int ach;
	public String adt = "";
	public String ade = "";
	public ArrayList<String> ad_js_list = new ArrayList<String>();

	public String cpapkg = "";
	public String cparurl = "";
	public String cpadurl = "";
	public String cpaiurl = "";

	public boolean isDialog;
	public String title;
	public String desc;
	public String logo_h;
	public String logo_l;
	public String confirm;
	public String cancel;
	public String clk;
	public int clktype;

	public int ad_res_type;
	public String ad_res_url;
	public int ad_res_closable;
	public String ad_res_ext;
	public String ad_res_clkUrl = "";

	public int al;
	public String pn;
	public String appName;
	public String iconLink;
	public String appDes;
	public List<String> imageUrlList;

	public String impUrlStrings;
	public ArrayList<String> impUrls = new ArrayList<String>();
	public String clickUrlStrings;
	public ArrayList<String> clickUrls = new ArrayList<String>();

	public boolean isCc;
	public String cc = "";
	public boolean isRm;
	public boolean isExtend;
}
