package com.welrofen.domain;

/**
 * A goods item of the website shop.
 */
public class Commodity {
	private String type;
	private String title;
	private Integer price;
	private Integer old_price;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getPrice() {
		return price;
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

	public Integer getOld_price() {
		return old_price;
	}

	public void setOld_price(Integer old_price) {
		this.old_price = old_price;
	}
}
