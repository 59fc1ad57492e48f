package com.welrofen.domain;

/**
 * A demand (order) that a user publishes; count and count_end ask the server for a page of them.
 */
public class Order extends Page {
	private Integer id;
	private Integer type;
	private String title;
	private String _describe;
	private Long price_start;
	private Long price_end;
	private Long shareOption;
	private String contact;
	private Long datetime;
	private String provider;
	private String state;
	private String address;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String get_describe() {
		return _describe;
	}

	public void set_describe(String _describe) {
		this._describe = _describe;
	}

	public Long getPrice_start() {
		return price_start;
	}

	public void setPrice_start(Long price_start) {
		this.price_start = price_start;
	}

	public Long getPrice_end() {
		return price_end;
	}

	public void setPrice_end(Long price_end) {
		this.price_end = price_end;
	}

	public Long getShareOption() {
		return shareOption;
	}

	public void setShareOption(Long shareOption) {
		this.shareOption = shareOption;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public Long getDatetime() {
		return datetime;
	}

	public void setDatetime(Long datetime) {
		this.datetime = datetime;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
