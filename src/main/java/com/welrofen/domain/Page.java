/*
 * Holds two nullable Integer counts, count and count_end, with plain getters and setters only.
 */
package com.welrofen.domain;

public class Page {
	private Integer count;
	private Integer count_end;

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public Integer getCount_end() {
		return count_end;
	}

	public void setCount_end(Integer count_end) {
		this.count_end = count_end;
	}
}
