/*
 * Holds one ad platform entry's settings in public fields, with a copy method and an ordering by
 * priority. clone makes a new Ration and assigns each field in turn, and compareTo looks only at
 * priority, so sorting a list of entries puts lower priority values first.
 */
package com.zentetec.model.obj;

/**单个广告平台信息*/
public class Ration implements Comparable<Ration> {
	// 广告代码
	public String nid = "";
	// 广告平台ID
	public int type = 0;
	// 名称
	public String name = "";
	// 权重
	public double weight = 0;
	// 密钥
	public String key = "";
	// 优先级
	public int priority = 0;
	// 是否是测试模式
	public boolean testmodel = false;

	public boolean isClicked = false;
	//标签
	public String tag = "";
	//是否是S2S
	public boolean isS2s = false;

	public boolean isCc = false;
	public String cc = "";

	public int videoend = 0;
	public int isVideo = 0;
	public String videoplaytime = "";
	public int timeOut = 0;
	public String thirdDomain = "";
	public int ate = -1;
	public boolean isS2sVideo = false;
	public int ve = 2;


	/**
	 * Builds a fresh instance and copies every field one by one; a field added to the class must
	 * also be added here, or copies keep its default.
	 */
	@Override
	public Ration clone() {
		Ration r = new Ration();
		r.nid = this.nid;
		r.type = this.type;
		r.name = this.name;
		r.weight = this.weight;
		r.key = this.key;
		r.priority = this.priority;
		r.testmodel = this.testmodel;
		r.isClicked = this.isClicked;
		r.tag = this.tag;
		r.isS2s = this.isS2s;

		r.isCc = this.isCc;
		r.cc = this.cc;
		r.videoend = this.videoend;
		r.isVideo = this.isVideo;
		r.videoplaytime = this.videoplaytime;
		r.isS2sVideo = this.isS2sVideo;
		r.ve = this.ve;

		r.timeOut = this.timeOut;
		r.thirdDomain = this.thirdDomain;
		r.ate = this.ate;
		return r;
	}

	/**
	 * Orders by priority alone: priority 3 against 5 gives -1, 5 against 3 gives 1, and equal
	 * priorities give 0 even when the other fields differ.
	 */
	@Override
	public int compareTo(Ration another) {
		int j = another.priority;
		return this.priority < j ? -1 : (this.priority == j) ? 0 : 1;
	}
}
