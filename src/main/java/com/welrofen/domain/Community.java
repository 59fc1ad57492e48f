package com.welrofen.domain;

/**
 * A forum; count and count_end ask for a page of its posts.
 */
public class Community extends Page {
	private String creator;
	private String name;
	private String intro;
	private String icon_url;
	private Long create_datetime;
	private Integer max_member;
	private Integer current_member;

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public Long getCreate_datetime() {
		return create_datetime;
	}

	public void setCreate_datetime(Long create_datetime) {
		this.create_datetime = create_datetime;
	}

	public Integer getMax_member() {
		return max_member;
	}

	public void setMax_member(Integer max_member) {
		this.max_member = max_member;
	}

	public Integer getCurrent_member() {
		return current_member;
	}

	public void setCurrent_member(Integer current_member) {
		this.current_member = current_member;
	}
}
