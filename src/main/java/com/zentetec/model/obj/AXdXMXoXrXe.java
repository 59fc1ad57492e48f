package com.zentetec.model.obj;

/**
 * The type-39 network's answer: its status and ad values come in the response headers, the ad
 * markup in the body.
 */
public class AXdXMXoXrXe {
	public String status;
	public String msg;
	public String adid;
	public String sid;
	public String updateTime;
	public String awidth;
	public String aheight;
	public String refreshTime;
	public String priceType;
	public String price;
	public String clickUrl;
	public String showUrl;
	public String data;
}
