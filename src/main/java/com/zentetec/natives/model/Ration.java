/*
 * Describes one ad source. clone copies every field into a new instance, and compareTo orders
 * instances by priority.
 */
package com.zentetec.natives.model;

public class Ration implements Comparable<Ration> {
	public String nid = "";
	public int type = 0;
	public String name = "";
	public double weight = 0;
	public String key = "";
	public int priority = 0;
	public boolean testmodel = false;

	public boolean isClicked = false;
	public String tag = ""; // 广告机会标记，相同tag值的广告一次展示机会；时间戳
	public boolean isS2s = false; // 是否服务器对服务器的，服务器域名
	public boolean isCc = false; // 是否点击成功的
	public String cc = ""; // 点击域名
	public int videoend = 0; // 视频播放进度
	public int isVideo = 0; // 是否视频类型，1：是，0：图片
	public String videoplaytime = ""; // 视频时长
	public int timeOut = 0; // 展示时间
	public String thirdDomain = ""; // 第三方监测域名
	public int ate = -1; // 上次是否请求成功

	/**
	 * Copies field by field; the String fields refer to the same String objects as the original.
	 */
	@Override
	public Ration clone() {
		Ration ration = new Ration();
		ration.nid = this.nid;
		ration.type = this.type;
		ration.name = this.name;
		ration.weight = this.weight;
		ration.key = this.key;
		ration.priority = this.priority;
		ration.testmodel = this.testmodel;
		ration.isClicked = this.isClicked;
		ration.tag = this.tag;
		ration.isS2s = this.isS2s;
		ration.isCc = this.isCc;
		ration.cc = this.cc;
		ration.videoend = this.videoend;
		ration.isVideo = this.isVideo;
		ration.videoplaytime = this.videoplaytime;
		ration.timeOut = this.timeOut;
		ration.thirdDomain = this.thirdDomain;
		ration.ate = this.ate;
		return ration;
	}

	/**
	 * Orders by ascending priority: priority 2 against 5 gives -1, so sorting places lower
	 * priorities first.
	 */
	@Override
	public int compareTo(Ration another) {
		int diff = another.priority;
		if (this.priority < diff)
			return -1;
		else if (this.priority > diff) {
			return 1;
		} else
			return 0;
	}

}
