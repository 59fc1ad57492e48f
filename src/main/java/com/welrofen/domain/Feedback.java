package com.welrofen.domain;

/**
 * Feedback, a report or a request that a user sends.
 */
public class Feedback {
	private String user_id;
	private String content;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
