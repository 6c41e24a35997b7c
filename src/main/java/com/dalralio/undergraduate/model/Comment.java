/*
 * Serializable holder of one course comment as strings. The getters are named for display (getId,
 * getUserName, getAvatarUrl, getContent, getTime), while the setters keep the field names.
 */
package com.dalralio.undergraduate.model;

import java.io.Serializable;

/**
 * A comment on a course.
 */
public class Comment implements Serializable {

	private String commentId;
	private String uid;
	private String nickname;
	private String avatar;
	private String message;
	/**
	 * The time as given text; it is not parsed or formatted here.
	 */
	private String timestamp;

	public String getId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserName() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatarUrl() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getContent() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTime() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
