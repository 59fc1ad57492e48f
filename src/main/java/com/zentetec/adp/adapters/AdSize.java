/*
 * Holds a banner size as width and height strings; the constructor ignores its arguments and sets
 * inputWidth to 320, so the first branch always yields 320 by 48.
 */
package com.zentetec.adp.adapters;

class AdSize {
	private String width = "320";

	private String height = "48";

	private int inputWidth = -1;

	public AdSize(AnMobAPIAdapter anMobAPIAdapter, int width) {

		// 传入的宽度不使用，固定按320计算
		inputWidth = 320;
		if (inputWidth < 468) {
			this.width = "320";
			this.height = "48";
		} else if (inputWidth < 728) {
			this.width = "468";
			this.height = "60";
		} else if (inputWidth >= 728) {
			this.width = "728";
			this.height = "90";
		}
	}

	public String getWidth() {
		return this.width;
	}

	public String getHeight() {
		return this.height;
	}

}
