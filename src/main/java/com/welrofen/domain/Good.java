package com.welrofen.domain;

/**
 * A line of the bill on the pay screen: what is bought, its icon, how many and the unit price in yuan.
 */
public class Good {
	private String name;
	private int icon;
	private int count;
	private int price;

	public Good(String name, int icon, int count, int price) {
		this.name = name;
		this.icon = icon;
		this.count = count;
		this.price = price;
	}

	public String getName() {
		return name;
	}

	public int getIcon() {
		return icon;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getPrice() {
		return price;
	}
}
