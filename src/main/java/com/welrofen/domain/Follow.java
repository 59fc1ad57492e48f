package com.welrofen.domain;

/**
 * A reply to a post.
 */
public class Follow {
	private String author_name;
	private String icon_url;
	private String content;
	private Long create_datetime;

	public String getAuthor_name() {
		return author_name;
	}

	public void setAuthor_name(String author_name) {
		this.author_name = author_name;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Long getCreate_datetime() {
		return create_datetime;
	}

	public void setCreate_datetime(Long create_datetime) {
		this.create_datetime = create_datetime;
	}
}
