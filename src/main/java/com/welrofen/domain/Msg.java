package com.welrofen.domain;

/**
 * A private message (站内信) between two users.
 */
public class Msg {
	private Integer id;
	private String type;
	private String from_user_id;
	private String from_name;
	private String to_user_id;
	private String icon_url;
	private String content;
	private Long create_datetime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFrom_user_id() {
		return from_user_id;
	}

	public void setFrom_user_id(String from_user_id) {
		this.from_user_id = from_user_id;
	}

	public String getFrom_name() {
		return from_name;
	}

	public void setFrom_name(String from_name) {
		this.from_name = from_name;
	}

	public String getTo_user_id() {
		return to_user_id;
	}

	public void setTo_user_id(String to_user_id) {
		this.to_user_id = to_user_id;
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
